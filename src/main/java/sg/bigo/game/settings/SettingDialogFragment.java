/*
 * Full-screen settings dialog showing sound, music and vibration toggles, a language picker, a
 * login/logout row, function rows and the app version. bindView sets the view state from AppPrefs,
 * LanguageManager and the session's login type, then wires shared touch listeners. The fragment is
 * registered on the EventBus from onCreate to onDestroy, so login and logout events refresh the
 * login row label while it exists. Activity results are passed on to ThirdPartyManager.
 */
package sg.bigo.game.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import sg.bigo.common.AppInfo;
import sg.bigo.common.DisplayUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.language.LanguageManager;
import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.game.settings.feedback.FeedbackDialog;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.usersystem.UserSessionManager;
import sg.bigo.game.utils.DebugConfig;
import sg.bigo.game.utils.ViewUtils;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.utils.eventbus.listener.EventBusListener;
import sg.bigo.game.widget.CommonDialog;
import sg.bigo.log.Logger;
import sg.bigo.thirdpartlib.ThirdPartyManager;

public class SettingDialogFragment extends CommonDialog implements EventBusListener {
    public static final String TAG = "SettingDialogFragment";
    /**
     * Set in initView from AppPrefs.getInstance(); supplies the initial toggle states.
     */
    AppPrefs appPref;
    ImageView iv_settings_btn_sound;
    ImageView iv_settings_btn_music;
    ImageView iv_settings_btn_vibration;
    ImageView iv_settings_language_english;
    ImageView iv_settings_language_india;
    ImageView iv_settings_language_indonesian;
    TextView tv_settings_language_english;
    TextView tv_settings_language_india;
    TextView tv_settings_language_indonesian;
    private TextView tv_settings_function_fb_login;
    private TextView tv_setting_version;
    /**
     * One instance shared by the debug label and the four function rows.
     */
    ButtonTouchListener onButtonClickAnimationListener = new FunctionClickListener(this, true);
    /**
     * One instance shared by the three toggles and the three language icons.
     */
    ButtonTouchListener onButtonClickListener = new SoundLanguageClickListener(this);
    FeedbackDialog mFeedbackDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Neither the back key nor an outside tap cancels this dialog.
        Dialog result = new sg.bigo.game.ui.common.ThemedDialog(getActivity(), sg.bigo.game.R.style.FullScreenDialog);
        result.setCancelable(false);
        result.setCanceledOnTouchOutside(false);
        return result;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arriving between the two reach
        // onBusEvent.
        registerBusEvent();
    }

    @Override public void setContentView(ViewGroup viewGroup) {
        // Inflated without attaching, then added to viewGroup explicitly.
        View rootView = ResourceHelper.inflate(getActivity(), R.layout.fragment_setting, viewGroup, false);
        viewGroup.addView(rootView);
    }

    @Override public void bindView(View rootView) {
        super.bindView(rootView);
        // initView runs after the parent's bindView, and it also writes the inherited mTvTitle.
        initView(rootView);
    }

    private void initView(View root) {
        appPref = AppPrefs.getInstance();

        iv_settings_btn_sound = (ImageView) ViewUtils.findViewOrThrow(root, R.id.iv_settings_btn_sound);

        iv_settings_btn_music = (ImageView) ViewUtils.findViewOrThrow(root, R.id.iv_settings_btn_music);
        iv_settings_btn_vibration = (ImageView) ViewUtils.findViewOrThrow(root, R.id.iv_settings_btn_vibration);
        tv_settings_function_fb_login = (TextView) ViewUtils.findViewOrThrow(root, R.id.tv_settings_function_fb_login);
        iv_settings_language_english = (ImageView) ViewUtils.findViewOrThrow(root, R.id.iv_settings_language_english);
        iv_settings_language_india = (ImageView) ViewUtils.findViewOrThrow(root, R.id.iv_settings_language_india);
        iv_settings_language_indonesian = (ImageView) ViewUtils.findViewOrThrow(root, R.id.iv_settings_language_indonesian);
        tv_settings_language_english = (TextView) ViewUtils.findViewOrThrow(root, R.id.tv_settings_language_english);
        tv_settings_language_india = (TextView) ViewUtils.findViewOrThrow(root, R.id.tv_settings_language_india);
        tv_setting_version = (TextView) ViewUtils.findViewOrThrow(root, R.id.tv_setting_version);
        tv_settings_language_indonesian = (TextView) ViewUtils.findViewOrThrow(root, R.id.tv_settings_language_indonesian);

        // debug
        TextView debugView = (TextView) ViewUtils.findViewOrThrow(root, R.id.tv_settings_debug);
        // The debug label becomes visible and touchable only when isDebugOrRelease() returns
        // false; otherwise it keeps its layout visibility.
        if (!DebugConfig.isDebugOrRelease()) {
            debugView.setVisibility(View.VISIBLE);
            debugView.setOnTouchListener(onButtonClickAnimationListener);
        }
        // debug end

        iv_settings_btn_sound.setSelected(appPref.isSoundEnabled());

        // Toggle selected states mirror the stored preferences only when the view is built; later
        // preference changes are not re-read here.
        iv_settings_btn_music.setSelected(appPref.isMusicEnabled());

        iv_settings_btn_vibration.setSelected(appPref.isVibrationEnabled());

        // Three independent checks against the codes "en", "hi" and "in": for a match, the icon is
        // selected and its text label hidden. Example: current "hi" selects the India icon and
        // hides its label, while a code outside the three leaves every icon unselected and every
        // label shown.
        if (LanguageManager.isCurrentLanguage("en")) {
            iv_settings_language_english.setSelected(true);
            tv_settings_language_english.setVisibility(View.GONE);
        }
        if (LanguageManager.isCurrentLanguage("hi")) {
            iv_settings_language_india.setSelected(true);
            tv_settings_language_india.setVisibility(View.GONE);
        }
        if (LanguageManager.isCurrentLanguage("in")) {
            iv_settings_language_indonesian.setSelected(true);
            tv_settings_language_indonesian.setVisibility(View.GONE);
        }

        // Login type 1 shows the logout string and any other type shows the login string;
        // onBusEvent repeats this expression, so both must change together.
        tv_settings_function_fb_login.setText(UserSessionManager.getInstance().getUserInfo().getLoginType() == 1
                ? ResourceHelper.getString(R.string.str_settings_function_fb_logout)
                : ResourceHelper.getString(sg.bigo.game.R.string.str_settings_function_fb_login));

        iv_settings_btn_sound.setOnTouchListener(onButtonClickListener);
        iv_settings_btn_music.setOnTouchListener(onButtonClickListener);
        iv_settings_btn_vibration.setOnTouchListener(onButtonClickListener);
        iv_settings_language_english.setOnTouchListener(onButtonClickListener);
        iv_settings_language_india.setOnTouchListener(onButtonClickListener);
        iv_settings_language_indonesian.setOnTouchListener(onButtonClickListener);
        ViewUtils.findViewOrThrow(root, R.id.rl_settings_function_fb_login).setOnTouchListener(onButtonClickAnimationListener);
        ViewUtils.findViewOrThrow(root, R.id.tv_settings_function_rules).setOnTouchListener(onButtonClickAnimationListener);
        ViewUtils.findViewOrThrow(root, R.id.tv_settings_function_feedback).setOnTouchListener(onButtonClickAnimationListener);
        ViewUtils.findViewOrThrow(root, R.id.tv_settings_function_privacy).setOnTouchListener(onButtonClickAnimationListener);

        mTvTitle.setText(ResourceHelper.getString(R.string.dialog_setting_title));

        // Version shown as name, hyphen, code; for example, name "1.4.2" with code 57 gives
        // "1.4.2-57".
        tv_setting_version.setText(AppInfo.getVersionName() + "-" + AppInfo.getVersionCode());
    }

    @Override
    protected int getWidth() {
        // Fixed 307 dp width, converted to pixels for the current screen density.
        return DisplayUtils.dpToPx(307);
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters after super.onDestroy, undoing the registration made in onCreate.
        EventBus.getInstance().unregister(this);
    }

    private void registerBusEvent() {
        // The registered actions are the same three strings that onBusEvent handles; adding one
        // here needs a matching case there.
        EventBus.getInstance().register(this,
                "sg.bigo.happycrush.action.LOGIN_GUEST_SUCCESS",
                "sg.bigo.happycrush.action.LOGIN_SUCCESS",
                "sg.bigo.happycrush.action.LOGOUT_SUCCESS");
    }

    @Override
    public void onBusEvent(String event, Bundle extras) {
        // All three events take one path: re-read the login type, update the login row label and
        // log, while any other event is ignored.
        switch (event) {
            case "sg.bigo.happycrush.action.LOGIN_GUEST_SUCCESS":
            case "sg.bigo.happycrush.action.LOGIN_SUCCESS":
            case "sg.bigo.happycrush.action.LOGOUT_SUCCESS":
                tv_settings_function_fb_login.setText(UserSessionManager.getInstance().getUserInfo().getLoginType() == 1
                        ? ResourceHelper.getString(R.string.str_settings_function_fb_logout)
                        : ResourceHelper.getString(sg.bigo.game.R.string.str_settings_function_fb_login));
                Logger.info(TAG, "onBusEvent() called with: event = [" + event + "], extras = [" + extras + "]");
                break;
            default:
                //do nothing
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the default handling, every result is forwarded to ThirdPartyManager.
        ThirdPartyManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String enterEventId() {
        // Fixed identifier, the same for every instance.
        return "0106001";
    }

}
