/*
 * Builds a CommonSystemDialog with only a positive button, labelled from R.string.ok, and the
 * given text; it is 290 dp wide (converted to pixels) and as tall as its content.
 */
package sg.bigo.game.utils;

import android.view.ViewGroup;

import sg.bigo.common.DisplayUtils;
import sg.bigo.common.ResourceUtils;
import sg.bigo.entframework.R;
import sg.bigo.game.ui.common.CommonSystemDialog;

public class DialogUtils {

    public static CommonSystemDialog createOkDialog(String content) {
        CommonSystemDialog systemDialog = new CommonSystemDialog.Builder()
                .withPositiveText(ResourceUtils.getString(R.string.ok))
                .withWidth(DisplayUtils.dpToPx(290))
                .withHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .withContent(content)
                .build();
        return systemDialog;
    }
}
