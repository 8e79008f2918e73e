/*
 * Routes taps in LanguageSelectDialog by view id. Each of the three rows stores its language code
 * in the dialog, redraws all three rows so that only it looks selected, and reports a tap event.
 * The next-step button stores the numeric code in prefs, switches the app locale through
 * LocaleSwitcher, reports a confirm event, and then calls the dialog's listener if one is set.
 */
package sg.bigo.game.settings.guide;

import android.view.View;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.locale.LocaleSwitcher;
import sg.bigo.game.settings.R;
import sg.bigo.game.ui.common.ButtonTouchListener;

class LanguageSelectTouchListener extends ButtonTouchListener {
    final LanguageSelectDialog languageDialog;

    LanguageSelectTouchListener(LanguageSelectDialog languageDialog, boolean needFeedbackUI) {
        super(needFeedbackUI);
        this.languageDialog = languageDialog;
    }

    @Override
    public void onButtonClick(View v) {
        // Every row case sets all three icons and backgrounds explicitly, so what the user sees
        // depends only on the last row tapped, not on earlier taps.
        switch (v.getId()) {
            case R.id.cl_english:
                languageDialog.mLanguage = "en";
                languageDialog.mIvEnglish.setImageResource(sg.bigo.game.R.drawable.ic_common_selected);
                languageDialog.mIvIndian.setImageResource(sg.bigo.game.R.drawable.ic_common_unselected);
                languageDialog.mIvIndonesian.setImageResource(sg.bigo.game.R.drawable.ic_common_unselected);
                languageDialog.mRootEnglish.setBackgroundDrawable(ResourceHelper.getDrawable(sg.bigo.game.R.drawable.bg_dialog_item_selected));
                languageDialog.mRootIndian.setBackgroundDrawable(ResourceHelper.getDrawable(sg.bigo.game.R.drawable.bg_dialog_item_normal));
                languageDialog.mRootIndoIndonesian.setBackgroundDrawable(ResourceHelper.getDrawable(sg.bigo.game.R.drawable.bg_dialog_item_normal));

                // "1" tags a row tap and "2" tags the confirmation; each is sent with the current
                // code.
                languageDialog.notifyLanguageSelect("1", languageDialog.mLanguage);
                break;
            case R.id.cl_indian:
                languageDialog.mLanguage = "hi";
                languageDialog.mIvEnglish.setImageResource(sg.bigo.game.R.drawable.ic_common_unselected);
                languageDialog.mIvIndian.setImageResource(sg.bigo.game.R.drawable.ic_common_selected);
                languageDialog.mIvIndonesian.setImageResource(sg.bigo.game.R.drawable.ic_common_unselected);
                languageDialog.mRootEnglish.setBackgroundDrawable(ResourceHelper.getDrawable(sg.bigo.game.R.drawable.bg_dialog_item_normal));
                languageDialog.mRootIndian.setBackgroundDrawable(ResourceHelper.getDrawable(sg.bigo.game.R.drawable.bg_dialog_item_selected));
                languageDialog.mRootIndoIndonesian.setBackgroundDrawable(ResourceHelper.getDrawable(sg.bigo.game.R.drawable.bg_dialog_item_normal));
                languageDialog.notifyLanguageSelect("1", languageDialog.mLanguage);
                break;
            case R.id.cl_indonesian:
                languageDialog.mLanguage = "in";
                languageDialog.mIvEnglish.setImageResource(sg.bigo.game.R.drawable.ic_common_unselected);
                languageDialog.mIvIndian.setImageResource(sg.bigo.game.R.drawable.ic_common_unselected);
                languageDialog.mIvIndonesian.setImageResource(sg.bigo.game.R.drawable.ic_common_selected);
                languageDialog.mRootEnglish.setBackgroundDrawable(ResourceHelper.getDrawable(sg.bigo.game.R.drawable.bg_dialog_item_normal));
                languageDialog.mRootIndian.setBackgroundDrawable(ResourceHelper.getDrawable(sg.bigo.game.R.drawable.bg_dialog_item_normal));
                languageDialog.mRootIndoIndonesian.setBackgroundDrawable(ResourceHelper.getDrawable(sg.bigo.game.R.drawable.bg_dialog_item_selected));
                languageDialog.notifyLanguageSelect("1", languageDialog.mLanguage);
                break;
            case R.id.tv_sure:
                // A null code ends the tap with nothing stored, switched or reported.
                if (languageDialog.mLanguage == null) return;
                // The numeric code is saved before the locale switch, so it is already in AppPrefs
                // whatever switchLanguage does with the activity.
                languageDialog.cacheLanguageCode();
                //switch language
                LocaleSwitcher.getInstance().switchLanguage(languageDialog.getActivity(), languageDialog.mLanguage);
                languageDialog.notifyLanguageSelect("2", languageDialog.mLanguage);
                if (languageDialog.mGenderSelectListener != null)
                    languageDialog.mGenderSelectListener.onSelect(languageDialog.getDialog());
                break;
            default:
                break;
        }
    }
}
