/*
 * Handles taps inside GenderSelectDialog by view id. The two rows set the dialog's mGender and
 * redraw which row looks selected. The confirm button saves the gender and a random default avatar
 * in prefs, sends both through the account feature, reports a stat event, and then calls the
 * dialog's listener if one is set.
 */
package sg.bigo.game.settings.guide;

import android.view.View;

import sg.bigo.entframework.ui.avatar.LocalAvatarUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.dynamicfeature.account.AccountFeatureFactory;
import sg.bigo.game.prefs.UserPrefs;
import sg.bigo.game.settings.R;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.log.Logger;

class GenderSelectTouchListener extends ButtonTouchListener {
    final GenderSelectDialog genderDialog;
    GenderSelectTouchListener(GenderSelectDialog genderDialog, boolean needFeedbackUI) {
        super(needFeedbackUI);
        this.genderDialog = genderDialog;
    }

    @Override
    public void onButtonClick(View v) {
        // Each row case sets the icon and background of both rows, so repeated switching always
        // leaves exactly one row highlighted.
        switch (v.getId()) {
            case R.id.cl_gender_male:
                genderDialog.enableSendButton();
                genderDialog.mGender = 1;
                genderDialog.mIvMale.setImageResource(sg.bigo.game.R.drawable.ic_common_selected);
                genderDialog.mIvFemale.setImageResource(sg.bigo.game.R.drawable.ic_common_unselected);
                genderDialog.mRootMale.setBackgroundDrawable(ResourceHelper.getDrawable(sg.bigo.game.R.drawable.bg_dialog_item_selected));
                genderDialog.mRootFemale.setBackgroundDrawable(ResourceHelper.getDrawable(sg.bigo.game.R.drawable.bg_dialog_item_normal));
                // Event "1" marks a row tap; "2" in the confirm case marks the confirmation.
                genderDialog.notifyGenderSelect("1", genderDialog.mGender);
                break;
            case R.id.cl_gender_female:
                genderDialog.enableSendButton();
                genderDialog.mGender = 2;
                genderDialog.mIvMale.setImageResource(sg.bigo.game.R.drawable.ic_common_unselected);
                genderDialog.mIvFemale.setImageResource(sg.bigo.game.R.drawable.ic_common_selected);
                genderDialog.mRootMale.setBackgroundDrawable(ResourceHelper.getDrawable(sg.bigo.game.R.drawable.bg_dialog_item_normal));
                genderDialog.mRootFemale.setBackgroundDrawable(ResourceHelper.getDrawable(sg.bigo.game.R.drawable.bg_dialog_item_selected));
                genderDialog.notifyGenderSelect("1", genderDialog.mGender);
                break;
            case R.id.tv_sure:
                // The avatar is chosen from mGender, so it matches the last row tapped. The same
                // URL goes to prefs and to updateGender, so the two agree.
                final String randomUrl = LocalAvatarUtils.getRandomLocalAvatarUrl(genderDialog.mGender);
                Logger.log("GenderSelectDialog", "updateSex, sex=" + genderDialog.mGender + " ,uid: " + UserUtil.getCurrentUid());
                Logger.log("GenderSelectDialog", "updateSex, sex=" + genderDialog.mGender + " ,uid: " + UserUtil.getCurrentUid());
                UserPrefs.getInstance().setSex(genderDialog.mGender);
                UserPrefs.getInstance().setDefaultAvatar(randomUrl);
                AccountFeatureFactory.getFeature().updateGender(genderDialog.getActivity(), genderDialog.mGender, randomUrl);
                genderDialog.notifyGenderSelect("2", genderDialog.mGender);
                // The listener is optional. Without it, confirming still saves and reports the
                // gender, but this code does nothing more to the dialog.
                if (genderDialog.mGenderSelectListener != null)
                    genderDialog.mGenderSelectListener.onSelect(genderDialog.getDialog());
                break;
            default:
                break;
        }
    }
}
