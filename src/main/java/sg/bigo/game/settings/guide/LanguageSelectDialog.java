/*
 * Shows a language picker with three rows and a next-step button. Taps go to one
 * LanguageSelectTouchListener, which updates mLanguage and the row visuals on this dialog. setView
 * styles the title and makes "en" the starting choice, bindView finds the views and attaches the
 * listener, and cacheLanguageCode turns the chosen code into a number stored in AppPrefs. Taps are
 * reported through notifyLanguageSelect, and leaving the dialog is reported through
 * getExitStatParams and exitEventId.
 */
package sg.bigo.game.settings.guide;

import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import sg.bigo.common.DisplayUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.dynamicfeature.settings.ISettingsFeature;
import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.game.settings.R;
import sg.bigo.game.stat.StatReporter;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.widget.CommonDialog;

public class LanguageSelectDialog extends CommonDialog implements DialogInterface.OnKeyListener {

    ImageView mIvEnglish, mIvIndian, mIvIndonesian;
    protected ConstraintLayout mRootEnglish, mRootIndian, mRootIndoIndonesian;
    protected TextView mTvNextStep;

    /**
     * Receives the underlying Dialog once the next-step button confirms a choice; it may stay
     * null.
     */
    ISettingsFeature.DialogSelectListener mGenderSelectListener;

    /**
     * The language code chosen so far: "en", "hi" or "in", as set by the listener. setView starts
     * it at "en".
     */
    String mLanguage;

    public static LanguageSelectDialog newInstance() {
        return new LanguageSelectDialog();
    }

    @Override
    public void setContentView(ViewGroup container) {
        View contentView = mInflater.inflate(R.layout.dialog_select_language, container, false);
        container.addView(contentView);
    }

    public void show(FragmentManager manager) {
        show(manager, "multi_language");
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        setOnKeyListener(this);
        mIvEnglish = (ImageView) view.findViewById(R.id.iv_func_english);
        mIvIndian = (ImageView) view.findViewById(R.id.iv_func_indian);
        mIvIndonesian = (ImageView) view.findViewById(R.id.iv_func_indonesian);
        mRootEnglish = (ConstraintLayout) view.findViewById(R.id.cl_english);
        mRootIndian = (ConstraintLayout) view.findViewById(R.id.cl_indian);
        mRootIndoIndonesian = (ConstraintLayout) view.findViewById(R.id.cl_indonesian);
        mTvNextStep = (TextView) view.findViewById(R.id.tv_sure);
        mRootEnglish.setOnTouchListener(onButtonClickListener);
        mRootIndian.setOnTouchListener(onButtonClickListener);
        mTvNextStep.setOnTouchListener(onButtonClickListener);
        // The one listener instance serves all four views and tells them apart by view id.
        mRootIndoIndonesian.setOnTouchListener(onButtonClickListener);
    }

    @Override
    protected int getWidth() {
        return DisplayUtils.dp2px(305.0F);
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getExitBtnVisibility() {
        return View.GONE;
    }

    @Override
    protected float getDimAmount() {
        // Dims the window behind the dialog to 0.7 on the 0–1 scale.
        return 0.7f;
    }


    ButtonTouchListener onButtonClickListener = new LanguageSelectTouchListener(this, true);

    @Override
    public void setView() {
        super.setView();


        mTvTitle.setText(ResourceHelper.getString(R.string.dialog_select_language_title));
        // dp2px already returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it twice; for example, 20dp is 60px on a density-3 screen.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(20.0F));
        mTvTitle.setGravity(Gravity.CENTER);

        // This is the default choice, so confirming without tapping a row goes ahead with "en".
        mLanguage = "en";
    }



    @Override
    public void initPresenter() {

    }

    public void setGenderSelectListener(ISettingsFeature.DialogSelectListener genderSelectListener) {
        mGenderSelectListener = genderSelectListener;
    }

    /**
     * Enables the next-step button and turns its text white, but only when the button is currently
     * disabled.
     */
    public void enableSendButton() {
        if (!mTvNextStep.isEnabled()) {
            mTvNextStep.setEnabled(true);
            mTvNextStep.setTextColor(ResourceHelper.getColor(sg.bigo.game.R.color.white));
        }

    }

    final void notifyLanguageSelect(String eventId, String language) {
        StatReporter.reportLanguageSelect(eventId, "0", language, null);
    }


    /**
     * Maps the code to a stored number: "en" → 1, "hi" → 2, "in" → 3. An empty or null code, or
     * any other code, leaves the stored value unchanged.
     */
    final void cacheLanguageCode() {
        if(TextUtils.isEmpty(this.mLanguage)) return;
        switch (mLanguage) {
            case "en":
                AppPrefs.getInstance().setLanguageCode(1);
                break;
            case "hi":
                AppPrefs.getInstance().setLanguageCode(2);
                break;
            case "in":
                AppPrefs.getInstance().setLanguageCode(3);
                break;
            default:
                break;
        }
    }


    @Override
    public Map<String, String> getExitStatParams() {
        // The stay time is sent as a decimal string.
        return StatReporter.getLanguageExitParams(String.valueOf(getStayTime()));
    }

    @Override
    public String exitEventId() {
        return "0102001";
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for the back key on both its down and up events, so back does not cancel
        // the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
