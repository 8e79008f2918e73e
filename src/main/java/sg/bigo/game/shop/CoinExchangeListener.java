package sg.bigo.game.shop;

import sg.bigo.game.wallet.protocol.exchange.ExchangeInfo;
import sg.bigo.game.widget.SystemDialog;

/**
 * The confirm dialog of an exchange: its positive button ("confirm", reported as onCancel) buys the
 * offer, the negative one closes.
 */
class CoinExchangeListener extends SystemDialog.ButtonClickListener {
    private final CoinShopFragment fragment;
    private final ExchangeInfo data;

    CoinExchangeListener(CoinShopFragment fragment, ExchangeInfo data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onCancel(SystemDialog dialog) {
        dialog.dismiss();
        fragment.confirmExchange(data);
    }

    @Override
    public void onConfirm(SystemDialog dialog) {
        dialog.dismiss();
    }
}
