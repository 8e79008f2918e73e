/*
 * Splash screen that initialises the Venus SDK and logs GPU capabilities, then opens the home
 * screen after an optional settings and gender flow. It stays on screen at least MIN_SHOW_TIME
 * milliseconds from creation. When it is not its task's root it finishes at once without running
 * any of that. The launch flow is a chain of dialog callbacks: settings if LocaleSwitcher asks for
 * them, then gender settings if the stored sex is negative, then checkResUpdate, which goes home.
 */
package sg.bigo.game.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import sg.bigo.common.HandlerUtils;
import sg.bigo.game.R;
import sg.bigo.game.launch.LaunchFlags;
import sg.bigo.game.locale.LocaleSwitcher;
import sg.bigo.game.dynamicfeature.plugin.PluginFeatureFactory;
import sg.bigo.game.dynamicfeature.settings.ISettingsFeature;
import sg.bigo.game.dynamicfeature.settings.SettingsFeatureFactory;
import sg.bigo.game.navigation.Navigation;
import sg.bigo.game.prefs.UserPrefs;
import sg.bigo.game.report.LaunchReporter;
import sg.bigo.game.venus.VenusSdk;
import sg.bigo.log.Logger;

public class LaunchActivity extends AppBaseActivity {

    private static final String TAG = "LaunchActivity";
    private static final String TAG_GPU_INFO = "GPU_INFO";
    /**
     * Minimum splash duration in milliseconds, measured from mStartTime.
     */
    private static final int MIN_SHOW_TIME = 1000;

    /**
     * Set in onCreate after the task-root check; getDelayTime measures elapsed time from it.
     */
    private long mStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes immediately when this is not the first activity in its task, skipping SDK init
        // and navigation.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        VenusSdk.init(this);
        mStartTime = System.currentTimeMillis();
        initView();
        launchStrategy();
        LaunchReporter.scheduleReports();
        PluginFeatureFactory.getFeature().prepare();
    }

    private void launchStrategy() {
        Logger.info(TAG, "launchStrategy");
        if (LocaleSwitcher.needsSettings()) {
            // Flag set before the settings dialog appears; the dialog's listener dismisses it and
            // continues to launchGenderSettings.
            LaunchFlags.genderSettingPending = true;
            ISettingsFeature feature = SettingsFeatureFactory.getFeature();
            feature.showSettingsWithListener(getSupportFragmentManager(), (dialog) -> {
                dialog.dismiss();
                launchGenderSettings();
            });
        } else {
            checkResUpdate();
        }
    }

    private void launchGenderSettings() {
        // Only a negative stored sex shows the settings dialog from the launch entry point; either
        // branch ends in checkResUpdate.
        if (UserPrefs.getInstance().getSex() < 0) {
            ISettingsFeature feature = SettingsFeatureFactory.getFeature();
            feature.showSettingsFrom(getSupportFragmentManager(), (dialog) -> {
                dialog.dismiss();
                checkResUpdate();
            }, ISettingsFeature.From.FROM_LAUNCH);
        } else {
            checkResUpdate();
        }
    }

    private void initView() {
        setContentView(R.layout.activity_launch);
        logGpuInfo();
    }

    private void checkResUpdate() {
        // Hands off directly to goHome with no resource check of its own.
        goHome();
    }

    private void goHome() {
        // Both opening home and finishing are delayed by getDelayTime, so the splash meets its
        // minimum time.
        HandlerUtils.runDelayed(() -> {
            Navigation.openHome((Context) this);
            finish();
        }, getDelayTime());
    }

    private void goLoading() {
        HandlerUtils.runDelayed(() -> {
            Navigation.openLoading((Context) this);
            finish();
        }, getDelayTime());
    }

    private long getDelayTime() {
        // For example, 300 ms after start the delay is 700; 1500 ms after start the remainder is
        // -500 and the delay is 0.
        long remainder = MIN_SHOW_TIME - (System.currentTimeMillis() - mStartTime);
        return remainder >= 0 ? remainder : 0;
    }

    private int getLaunchFrom() {
        Intent startIntent = getIntent();
        if (startIntent != null) {
            // A nonzero key_launch_from extra wins; otherwise 1 is returned for an intent with the
            // launcher category and 0 for anything else, including a null intent.
            int launchFrom = startIntent.getIntExtra("key_launch_from", 0);
            if (launchFrom != 0) {
                return launchFrom;
            } else {
                Set<String> categories = startIntent.getCategories();
                if (categories != null) {
                    if (categories.contains(Intent.CATEGORY_LAUNCHER)) {
                        launchFrom = 1;
                    }
                }
                return launchFrom;
            }
        } else {
            return 0;
        }
    }

    private void logGpuInfo() {
        final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is ES 2.0 and
        // 0x30000 is ES 3.0.
        final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
        final boolean supportsEs3 = configurationInfo.reqGlEsVersion >= 0x30000;
        Logger.verbose(TAG_GPU_INFO, "support es2:" + supportsEs2 + " support es3:" + supportsEs3);

        // A 1x1 view is enough to get a GL surface and context created, so the renderer can query
        // the driver strings.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(1, 1);

        DemoGLSurfaceView view = new DemoGLSurfaceView(this);
        view.setLayoutParams(params);

        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        rootView.addView(view);
    }

    @Override
    protected String tag() {
        return TAG;
    }

    public class DemoGLSurfaceView extends GLSurfaceView {

        GpuInfoRenderer renderer;

        public DemoGLSurfaceView(Context context) {
            super(context);
            // Asks for 8 bits each of red, green, blue and alpha with no depth or stencil buffer.
            setEGLConfigChooser(8, 8, 8, 8, 0, 0);
            renderer = new GpuInfoRenderer();
            setRenderer(renderer);
        }

    }


    public class GpuInfoRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onDrawFrame(GL10 gl) {

        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Runs on the GL thread once the surface exists; this is the only renderer callback
            // that does any work.
            Logger.verbose(TAG_GPU_INFO, "GL_RENDERER = " + gl.glGetString(GL10.GL_RENDERER));
            Logger.verbose(TAG_GPU_INFO, "GL_VENDOR = " + gl.glGetString(GL10.GL_VENDOR));
            Logger.verbose(TAG_GPU_INFO, "GL_VERSION = " + gl.glGetString(GL10.GL_VERSION));
            Logger.verbose(TAG_GPU_INFO, "GL_EXTENSIONS = " + gl.glGetString(GL10.GL_EXTENSIONS));
        }
    }
}
