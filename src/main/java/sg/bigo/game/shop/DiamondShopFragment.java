/*
 * Shows a pull-to-refresh list of recharge products and starts purchases through a shared
 * PayManager. onCreate subscribes to two bus actions, onCreateView builds the list, and
 * onViewCreated sets up the pay manager before the first product query. onGetRechargeInfo stops
 * the spinner and fills the adapter. Item clicks either open the guest dialog or start a purchase.
 * paySuccess reports the sale, refreshes the balance and the list, and may close the shop through
 * the ShopCallback. onDestroy releases the pay manager and the bus subscription, and
 * onActivityResult forwards results to the third-party and pay managers.
 */
package sg.bigo.game.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import sg.bigo.common.ToastUtils;
import sg.bigo.entframework.ui.EntBaseFragment;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.shop.stat.ShopReporter;
import sg.bigo.game.ui.common.refresh.MaterialRefreshLayout;
import sg.bigo.game.ui.common.refresh.RefreshListener;
import sg.bigo.game.usersystem.info.UserInfoManager;
import sg.bigo.game.utils.AssetUtils;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.utils.eventbus.listener.EventBusListener;
import sg.bigo.game.wallet.pay.PayManager;
import sg.bigo.game.wallet.pay.RechargeProduct;
import sg.bigo.thirdpartlib.ThirdPartyManager;
import sg.bigo.log.Logger;

public class DiamondShopFragment extends EntBaseFragment implements CoinShopAdapter.OnCoinShopListener, RefreshListener, EventBusListener {
    private static final String TAG = "CoinShopFragment";
    public static String KEY_PAY_SUCCESS_BALANCE = "key_pay_success_balance";
    boolean isFirstTip = true;
    CoinShopAdapter mAdapter;
    private RecyclerView mCoinRV;
    private ShopCallback mShopCallBack;
    PayManager mPayManager;
    /**
     * One callback instance per fragment, passed to both PayManager.getInstance and init so the
     * same object is registered either way.
     */
    private PayManager.PayCallback mPayCallback = new DiamondPayCallback(this);
    private MaterialRefreshLayout mRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received for the whole
        // fragment lifetime, including times when no view exists.
        EventBus.getInstance().register((EventBusListener) this, "sg.bigo.happycrush.action.ACTION_BALANCE_CHANGE", "sg.bigo.happycrush.action.FETCHED_FB_PROFILE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = ResourceHelper.inflate(getActivity(), R.layout.fragment_coin_shop, container, false);
        intView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPlay runs before queryProduct; if isInitialized still reports false afterwards,
        // queryProduct calls initPlay again and stops the spinner instead of querying.
        initPlay();
        queryProduct();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mPayManager != null) {
            // A failure in destroy is only printed, so the bus unregistration below still runs;
            // nulling the field makes onItemClick and onActivityResult skip the manager
            // afterwards.
            try {
                this.mPayManager.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mPayManager = null;
        }
        EventBus.getInstance().unregister(this);
    }

    private void intView(View view) {
        this.mRefreshLayout = view.findViewById(R.id.material_refresh_layout);
        // Only pull-to-refresh is used, which is why onLoadMore is empty.
        this.mRefreshLayout.setLoadMoreEnable(false);
        this.mRefreshLayout.setRefreshListener((RefreshListener) this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        this.mCoinRV = recyclerView;
        recyclerView.addItemDecoration(new DiamondItemDecoration(this));
        LayoutManager layoutManager = new LayoutManager(getContext());
        this.mCoinRV.setLayoutManager(layoutManager);
        this.mAdapter = new CoinShopAdapter(getContext());
        this.mCoinRV.setAdapter(this.mAdapter);
        this.mAdapter.setListener(this);
    }

    private void showProgress() {
    }

    final void hideProgress() {
    }

    /**
     * Gets the manager once and calls init only while it reports not initialized, so repeated
     * calls from queryProduct do not re-initialize a ready manager.
     */
    final void initPlay() {
        Logger.i("tag_shop", "initPlay");
        if (this.mPayManager == null) {
            this.mPayManager = PayManager.getInstance(getActivity(), this.mPayCallback);
        }
        if (!this.mPayManager.isInitialized()) {
            Logger.i("tag_shop", "initPlay[initial]");
            this.mPayManager.init(getActivity(), this.mPayCallback);
        }
    }

    final void queryProduct() {
        Logger.i("tag_shop", "queryProduct");
        // When the manager is not ready, no query is sent and the current list is kept; the
        // spinner is stopped so a pull-to-refresh does not hang.
        if (this.mPayManager == null || !this.mPayManager.isInitialized()) {
            initPlay();
            this.mRefreshLayout.setRefreshing(false);
            return;
        }
        this.mPayManager.queryProducts();
    }

    @Override
    public void onRefresh() {
        queryProduct();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * productList must be non-null because toString is called on it; the activity title changes
     * only when PayManager.TITLE is non-empty and the fragment is attached.
     */
    final void onGetRechargeInfo(List<RechargeProduct> productList) {
        this.mRefreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(PayManager.TITLE) && getActivity() != null) {
            getActivity().setTitle(PayManager.TITLE);
        }
        Logger.i("tag_shop", StringFormatter.format("onGetRechargeInfo[productList=%s]", productList.toString()));
        this.mAdapter.setData(productList);
    }

    private void getSelfDiamond() {
        if (this.mShopCallBack != null) {
            this.mShopCallBack.getSelfDiamond();
        }
    }

    @Override
    public void onEmptyClick() {
        queryProduct();
    }

    @Override
    public void onItemClick(RechargeProduct product) {
        // The click is reported before the login check, so guest clicks are counted too.
        ShopReporter.reportAction("1", "2", AssetUtils.getCoins(), AssetUtils.getDiamonds(), AssetUtils.getVitality());
        // Any login type other than 1 gets the dialog instead of a purchase.
        if (UserInfoManager.getInstance().getLoginInfo().getLoginType() != 1) {
            new GuestJumpShopDialog().setOnButtonClickListener(new DiamondGuestJumpListener(this)).show(getFragmentManager(), "guest_jump_shop_tips");
        } else if (LinkdStateMonitor.isConnected() && this.mPayManager != null && this.mPayManager.isInitialized()) {
            showProgress();
            this.mPayManager.purchase(product);
        }
    }

    /**
     * Not called within this class. It reports, toasts, posts PAY_DIAMOND_SUCCESS, asks for the
     * diamond balance, reloads products and then records the stat; the shop closes only when the
     * origin is 3.
     */
    final void paySuccess() {
        ShopReporter.reportAction("2", "2", AssetUtils.getCoins(), AssetUtils.getDiamonds(), AssetUtils.getVitality());
        ToastUtils.show(ResourceHelper.getString(R.string.toast_recharge_buy_success));
        EventBus.getInstance().post("sg.bigo.happycrush.action.PAY_DIAMOND_SUCCESS", null);
        getSelfDiamond();
        queryProduct();
        ShopStat.reportShop(getFrom(), 1);
        if (getFrom() == 3) {
            dismissShop();
        }
    }

    @Override
    public void onBusEvent(String event, Bundle data) {
        // Only the profile event triggers a reload; balance changes are ignored here.
        if (event.equals("sg.bigo.happycrush.action.FETCHED_FB_PROFILE")) {
            queryProduct();
        }
    }

    private int getFrom() {
        // With no callback set, the origin is 0, so paySuccess never dismisses the shop.
        if (this.mShopCallBack == null) {
            return 0;
        }
        return this.mShopCallBack.getFrom();
    }

    private void dismissShop() {
        if (this.mShopCallBack != null) {
            this.mShopCallBack.dismissShop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult is call: requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Every result goes to both managers regardless of requestCode; each must ignore codes it
        // does not own.
        ThirdPartyManager.getInstance().onActivityResult(requestCode, resultCode, data);
        if (this.mPayManager != null) {
            this.mPayManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Until this is set, balance refresh and dismissal are skipped and getFrom reports 0.
     */
    public void setShopCallBack(ShopCallback shopCallBack) {
        this.mShopCallBack = shopCallBack;
    }
}
