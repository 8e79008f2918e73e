/*
 * Settings dialog with two toggles, sound and vibration, whose selected state mirrors values in
 * AppPrefs. newGameSettingDialog stores whether the user is a viewer. bindView builds both rows
 * from the same row layout, and for viewers it hides the vibration row and its divider.
 * switchSound and switchVibration each flip the stored preference, report the change and update
 * their icon. Both read fields set in bindView, so they must only run after it. Dismissing the
 * dialog hides the status bar again.
 */
package sg.bigo.game.game.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.stat.GamePkStatisticHelper;
import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.utils.immersive.DimenUtils;
import sg.bigo.game.utils.immersive.ImmersiveHelper;
import sg.bigo.game.widget.CommonDialog;

public class GameSettingDialog extends CommonDialog {

    public static final String TAG = "GameSettingDialog";
    /**
     * Argument key for the viewer flag; bindView treats a missing key as false.
     */
    private static final String KEY_IS_VIEWER = "key_is_viewer";

    @NonNull
    public static GameSettingDialog newGameSettingDialog(boolean isViewer) {
        GameSettingDialog dialog = new GameSettingDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_VIEWER, isViewer);
        dialog.setArguments(args);
        // Every dialog made by this factory gets setSdkPlayVoice(true) before it is returned.
        dialog.setSdkPlayVoice(true);
        return dialog;
    }

    ImageView mSoundIV;
    ImageView mVibrationIV;

    /**
     * One listener, built with this dialog and the flags false and true, serves both toggle icons.
     */
    ButtonTouchListener onButtonClickListener = new GameSettingClickListener(this, false, true);

    @Override
    public void setContentView(ViewGroup rootView) {
        rootView.addView(ResourceHelper.inflate(this.getContext(), R.layout.dialog_game_setting, rootView, false));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);

        LinearLayout llSoundSetting = rootView.findViewById(R.id.ll_sound_setting);
        ((TextView) llSoundSetting.findViewById(R.id.tv_title)).setText(sg.bigo.game.R.string.Sound);
        mSoundIV = (ImageView) llSoundSetting.findViewById(R.id.iv_setting);
        mSoundIV.setOnTouchListener(onButtonClickListener);
        // Selected means the setting is on, matching the current preference.
        mSoundIV.setSelected(AppPrefs.getInstance().isSoundEnabled());

        LinearLayout llVibrationSetting = rootView.findViewById(R.id.ll_vibration_setting);
        ((TextView) llVibrationSetting.findViewById(R.id.tv_title)).setText(sg.bigo.game.R.string.Vibration);
        mVibrationIV = (ImageView) llVibrationSetting.findViewById(R.id.iv_setting);
        mVibrationIV.setOnTouchListener(onButtonClickListener);
        mVibrationIV.setSelected(AppPrefs.getInstance().isVibrationEnabled());

        mTvTitle.setText(sg.bigo.game.R.string.Settings);

        // Without arguments the viewer check is skipped and both rows stay visible.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        boolean isViewer = args.getBoolean(KEY_IS_VIEWER, false);
        if (isViewer) {
            // Viewers get no vibration setting, and the divider is hidden along with it.
            rootView.findViewById(R.id.v_divider).setVisibility(View.GONE);
            llVibrationSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDialogDismiss(DialogInterface dialog) {
        super.onDialogDismiss(dialog);

        // Hides the status bar again once the dialog has closed.
        ImmersiveHelper.hideStatusBar(getActivity());
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWidth() {
        return DimenUtils.dp2px(305);
    }

    final void switchSound() {
        // Reads the current value and stores its inverse under the sound key. It reports "0" when
        // sound turns on and "1" when it turns off, so turning sound off writes false and reports
        // "1".
        boolean isSoundOn = AppPrefs.getInstance().isSoundEnabled();
        AppPrefs.getInstance().setBoolean("setting_key_sound", !isSoundOn);
        GamePkStatisticHelper.reportSimpleAction("0104004", !isSoundOn ? "0" : "1");
        // The icon is set from the computed value rather than being re-read from the preferences.
        mSoundIV.setSelected(!isSoundOn);
    }

    final void switchVibration() {
        // Same pattern for vibration, with codes "2" for on and "3" for off: turning vibration on
        // writes true and reports "2".
        boolean isVibrationOn = AppPrefs.getInstance().isVibrationEnabled();
        AppPrefs.getInstance().setBoolean("setting_key_vibration", !isVibrationOn);
        GamePkStatisticHelper.reportSimpleAction("0104004", !isVibrationOn ? "2" : "3");
        mVibrationIV.setSelected(!isVibrationOn);
    }
}
