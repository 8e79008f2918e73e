package sg.bigo.game.wallet.pay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.common.AppContext;
import sg.bigo.game.utils.AssetUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 11: a diamond pack bought from the store stand-in is never paid, so no diamonds are granted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DiamondPurchaseTest {

    @Test
    public void purchaseIsNotGranted() {
        AppContext.attach(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        List<RechargeProduct> products = new ArrayList<>();
        List<Integer> failures = new ArrayList<>();
        boolean[] paid = {false};
        long diamondsBefore = AssetUtils.getDiamond();

        PayManager.PayCallback callback = new PayManager.PayCallback() {
            @Override
            public void onInitialized(boolean success) {
            }

            @Override
            public void onProducts(List<RechargeProduct> list) {
                products.addAll(list);
            }

            @Override
            public void onPaySuccess(RechargeProduct product) {
                paid[0] = true;
            }

            @Override
            public void onPayFailed(RechargeProduct product, int code) {
                failures.add(code);
            }
        };
        PayManager manager = PayManager.getInstance(null, callback);
        manager.init(null, callback);
        assertTrue(manager.isInitialized());
        manager.queryProducts();
        assertFalse(products.isEmpty());

        manager.purchase(products.get(0));

        assertFalse(paid[0]);
        assertEquals(1, failures.size());
        assertEquals(diamondsBefore, AssetUtils.getDiamond());
    }
}
