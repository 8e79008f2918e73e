/*
 * Receives button callbacks from the logout tips dialog; its cancel callback logs out through the
 * account feature, and it keeps the FunctionClickListener that created it.
 */
package sg.bigo.game.settings;

import sg.bigo.game.dynamicfeature.account.AccountFeatureFactory;
import sg.bigo.game.widget.SystemDialog;

class LogoutDialogListener extends SystemDialog.ButtonClickListener {

    final FunctionClickListener functionListener;

    LogoutDialogListener(FunctionClickListener functionListener) {
        this.functionListener = functionListener;
    }

    @Override
    public void onCancel(SystemDialog systemDialog) {
        AccountFeatureFactory.getFeature().logout();
    }
}
