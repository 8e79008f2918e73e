/*
 * Either button, onConfirm or onCancel, only dismisses the dialog; nothing else happens, so
 * closing it any way leaves the shop as it was.
 */
package sg.bigo.game.shop;

import sg.bigo.game.widget.SystemDialog;

/** The exchange-succeeded dialog: its button closes it. */
class CoinShopDismissListener extends SystemDialog.ButtonClickListener {
    private final CoinShopFragment fragment;

    CoinShopDismissListener(CoinShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(SystemDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(SystemDialog dialog) {
        dialog.dismiss();
    }
}
