/*
 * Button callback for DebugActivity's level input dialog. Positive wraps the typed text into an
 * operationinfo array and passes it to toMapActivity; negative passes null so the built-in level
 * is used. Both then dismiss the dialog and hide the keyboard.
 */
package sg.bigo.game.debug;

import sg.bigo.game.ui.common.MDDialog;
import sg.bigo.game.utils.keyboard.KeyboardUtils;

class MapDialogListener implements MDDialog.ButtonCallback {

    final DebugActivity debugActivity;

    MapDialogListener(DebugActivity debugActivity) {
        this.debugActivity = debugActivity;
    }

    @Override
    public void onPositive(MDDialog dialog) {
        String operation = dialog.getInputEditText().getText().toString().trim();
        // For example, input {'level':3} becomes {"operationinfo":[{'level':3}],
        // "operationtype":1}; empty input gives an empty array rather than the default level.
        String jsonInfo = "{\"operationinfo\":[" + operation + "], \"operationtype\":1}";
        debugActivity.toMapActivity(jsonInfo);
        dialog.dismissAllowingStateLoss();
        KeyboardUtils.hideKeyboard(dialog.getInputEditText());
    }

    @Override
    public void onNegative(MDDialog mdDialog) {
        debugActivity.toMapActivity(null);
        mdDialog.dismissAllowingStateLoss();
        KeyboardUtils.hideKeyboard(mdDialog.getInputEditText());
    }
}
