/*
 * Shows a fixed-width dialog with two gender rows and a confirm button, and sends every tap to one
 * GenderSelectTouchListener that edits this dialog's fields directly. newInstance stores where the
 * dialog was opened from, and bindView reads that back to decide whether the top tip is shown. The
 * listener keeps the choice in mGender, calls back into enableSendButton and notifyGenderSelect,
 * and on confirm hands the dialog to mGenderSelectListener. onKey swallows the back key, so back
 * does not close the dialog.
 */
package sg.bigo.game.settings.guide;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.dynamicfeature.settings.ISettingsFeature;
import sg.bigo.game.settings.R;
import sg.bigo.game.stat.StatReporter;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.utils.immersive.DimenUtils;
import sg.bigo.game.widget.CommonDialog;

public class GenderSelectDialog extends CommonDialog  implements DialogInterface.OnKeyListener {

    private static final String KEY_FROM = "key_from";

    private static final String TAG = "GenderSelectDialog";
    ImageView mIvMale, mIvFemale;
    protected ConstraintLayout mRootMale, mRootFemale;
    protected TextView mTvSend;

    ISettingsFeature.DialogSelectListener mGenderSelectListener;

    /**
     * The gender chosen so far, written by the touch listener: 1 after a tap on the male row and 2
     * after a tap on the female row. It stays 0 until either row is tapped.
     */
    int mGender;

    public static GenderSelectDialog newInstance(ISettingsFeature.From from){
        GenderSelectDialog ret = new GenderSelectDialog();

        Bundle bd = new Bundle();
        // The source is kept as its int in the fragment arguments, so bindView can still read it
        // after the system recreates the dialog.
        bd.putInt(KEY_FROM, from.getF());
        ret.setArguments(bd);

        return ret;
    }


    public void show(FragmentManager manager) {
        show(manager, "gender_select");
    }

    @Override
    protected int getWidth() {
        return DimenUtils.dpToPx(305);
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
    public void setContentView(ViewGroup container) {
        View contentView = mInflater.inflate(R.layout.dialog_setting_gender, container, false);
        container.addView(contentView);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);


        setOnKeyListener(this);
        mTvTitle.setText(ResourceHelper.getString(R.string.str_setting_gender));
        mIvMale = (ImageView) view.findViewById(R.id.iv_func_male);
        mIvFemale = (ImageView) view.findViewById(R.id.iv_func_female);
        mRootMale = (ConstraintLayout) view.findViewById(R.id.cl_gender_male);
        mRootFemale = (ConstraintLayout) view.findViewById(R.id.cl_gender_female);
        mTvSend = (TextView) view.findViewById(R.id.tv_sure);

        //init view
        int src = getArguments().getInt(KEY_FROM, -1);
        int fromHome = ISettingsFeature.From.FROM_HOME.getF();
        if(src == fromHome ){
            //from home
            View v = view.findViewById(R.id.tv_tip_top);
            v.setVisibility(View.VISIBLE);
        }

        mRootMale.setOnTouchListener(onButtonClickListener);
        mRootFemale.setOnTouchListener(onButtonClickListener);
        mTvSend.setOnTouchListener(onButtonClickListener);
    }


    /**
     * Built as a field initializer, so it already exists when bindView attaches it. The one
     * instance serves all three views and tells them apart by view id.
     */
    ButtonTouchListener onButtonClickListener = new GenderSelectTouchListener(this, true);

    public void setGenderSelectListener(ISettingsFeature.DialogSelectListener genderSelectListener) {
        mGenderSelectListener = genderSelectListener;
    }

    /**
     * Acts only on the first call. Later row taps find the button already enabled and skip setting
     * the background again.
     */
    public void enableSendButton(){
        if(!mTvSend.isEnabled()) {
            mTvSend.setEnabled(true);
            mTvSend.setBackgroundResource(sg.bigo.game.R.drawable.btn_red);
        }

    }

    final void notifyGenderSelect(String eventId, int gender) {
        StatReporter.reportGenderSelect(eventId, gender, null);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public Map<String, String> getExitStatParams() {
        // The stay time is sent as a decimal string; for example, 1500 becomes "1500".
        return StatReporter.getGenderExitParams(String.valueOf(getStayTime()));
    }

    @Override
    public String exitEventId() {
        return "0102002";
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for the back key marks both its down and up events as handled, so back
        // does not cancel the dialog. Other keys return false and pass through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
