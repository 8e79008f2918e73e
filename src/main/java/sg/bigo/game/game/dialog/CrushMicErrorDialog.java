package sg.bigo.game.game.dialog;

import android.os.Bundle;
import android.view.ViewGroup;

import sg.bigo.common.DisplayUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.widget.SystemDialog;

/**
 * Tells the player voice chat can't use the mic. Argument "fatal": the mic is refused for good
 * (the permission is denied), so the player is sent to the app's settings to allow it.
 */
public class CrushMicErrorDialog extends SystemDialog {

    @Override
    public void setView() {
        Bundle args = getArguments();
        boolean fatal = args != null && args.getBoolean("fatal");
        setWidth(DisplayUtils.dpToPx(290.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentStr(ResourceHelper.getString(fatal ? sg.bigo.game.R.string.error_mic_fatal_true : sg.bigo.game.R.string.error_mic_fatal_false));
        setPositiveStr(ResourceHelper.getString(sg.bigo.game.R.string.ok));
        setOnButtonClickListener(new MicErrorButtonListener(fatal));
        super.setView();
    }
}
