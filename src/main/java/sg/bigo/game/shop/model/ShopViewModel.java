package sg.bigo.game.shop.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import bolts.Task;
import sg.bigo.game.wallet.WalletManager;
import sg.bigo.game.wallet.protocol.exchange.ExchangeHelper;
import sg.bigo.game.wallet.protocol.exchange.ExchangeInfo;
import sg.bigo.game.wallet.protocol.exchange.ExchangeRes;
import sg.bigo.game.wallet.protocol.exchange.GetExchangeInfoRes;

/**
 * The diamond offers of one shop tab and the exchanges made there. A failed load posts the
 * server's resCode (-1 when no answer came) to getExchangeInfoFailure().
 */
public class ShopViewModel extends ViewModel {

    private final MutableLiveData<List<ExchangeInfo>> exchangeInfoList = new MutableLiveData<>();
    private final MutableLiveData<Integer> exchangeInfoFailure = new MutableLiveData<>();

    public LiveData<List<ExchangeInfo>> getExchangeInfoList() {
        return exchangeInfoList;
    }

    public LiveData<Integer> getExchangeInfoFailure() {
        return exchangeInfoFailure;
    }

    public void loadExchangeInfo(int assetType) {
        ExchangeHelper.getExchangeInfo(assetType).continueWith(task -> {
            GetExchangeInfoRes res = task.getResult();
            if (res != null && res.resCode == 200) {
                exchangeInfoList.setValue(res.infos);
            } else {
                exchangeInfoFailure.setValue(res != null ? res.resCode : -1);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** The resCode of the exchange (-1 when no answer came); on 200 the balances are fetched again. */
    public LiveData<Integer> exchange(int id) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        ExchangeHelper.exchange(id).continueWith(task -> {
            ExchangeRes res = task.getResult();
            int resCode = res != null ? res.resCode : -1;
            if (resCode == 200) {
                WalletManager.getInstance().refresh();
            }
            result.setValue(resCode);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
        return result;
    }
}
