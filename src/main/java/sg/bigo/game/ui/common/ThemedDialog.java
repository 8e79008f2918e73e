package sg.bigo.game.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;

/**
 * The window of the app's fragment dialogs: a plain Dialog drawn with the theme the fragment names.
 */
public class ThemedDialog extends Dialog {

    public ThemedDialog(Context context, @StyleRes int theme) {
        super(context, theme);
    }
}
