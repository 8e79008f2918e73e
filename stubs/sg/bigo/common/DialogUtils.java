// Stand-in for the Bigo common library's DialogUtils (window setup for the app's dialogs).
package sg.bigo.common;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public final class DialogUtils {
    private DialogUtils() {
    }

    /** No title bar and a transparent window, so the dialog's own layout draws the frame. */
    public static void setupWindow(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
