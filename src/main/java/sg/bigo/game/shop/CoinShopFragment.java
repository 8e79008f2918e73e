/*
 * Shows the diamond exchange offers for one asset type and lets the user buy them with diamonds
 * through confirmation dialogs. onCreate reads the asset type and obtains ShopViewModel.
 * onViewCreated observes the list and failure LiveData and then starts a load, and pull-to-refresh
 * repeats that load. Tapping an item reports the click, compares the diamond balance with the
 * price, and shows either a not-enough dialog or a confirm dialog. confirmExchange treats result
 * code 200 as success: it shows a success dialog, posts an update event and asks the ShopCallback
 * to refresh balances.
 */
package sg.bigo.game.shop;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sg.bigo.common.DisplayUtils;
import sg.bigo.entframework.ui.EntBaseFragment;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.shop.model.ShopViewModel;
import sg.bigo.game.shop.stat.ShopReporter;
import sg.bigo.game.ui.common.refresh.MaterialRefreshLayout;
import sg.bigo.game.ui.common.refresh.RefreshListener;
import sg.bigo.game.utils.AssetUtils;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.game.wallet.protocol.exchange.ExchangeInfo;
import sg.bigo.game.widget.SystemDialog;
import sg.bigo.log.Logger;

/**
 * Use the {@link CoinShopFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CoinShopFragment extends EntBaseFragment implements RefreshListener {
    private static final String ASSETTYPE = "AssetType";
    /**
     * Asset type 5 is the default, and it is kept when there are no arguments or the key is
     * absent. The code maps 5 to the coin stat type and 4 to the vitality stat type.
     */
    private int mAssetType = 5;
    private ShopViewModel mShopViewModel;
    private MaterialRefreshLayout mRefreshLayout;
    private RecyclerView mDiamondRV;
    private ShopItemAdapter mAdapter;

    /**
     * This field is optional and is set through setShopCallBack. Every use checks it for null
     * first, so a missing callback only skips balance refreshes and makes getFrom return 0.
     */
    ShopCallback mShopCallBack;

    public CoinShopFragment() {
        // Required empty public constructor
    }

    /**
     * The asset type is stored in the arguments Bundle rather than a field, because the framework
     * restores arguments when it recreates the fragment.
     */
    public static CoinShopFragment newInstance(int assetType) {
        CoinShopFragment fragment = new CoinShopFragment();
        Bundle args = new Bundle();
        args.putInt(ASSETTYPE, assetType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mAssetType = args.getInt(ASSETTYPE, 5);
        }
        initViewModel();
    }

    private void initViewModel() {
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so the same instance
        // survives configuration changes.
        mShopViewModel = ViewModelProviders.of(this).get(ShopViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = ResourceHelper.inflate(
                getActivity(), R.layout.fragment_diamond_shop, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.material_refresh_layout);
        // Only pull-to-refresh is used. Load-more is disabled, which is why onLoadMore does
        // nothing.
        mRefreshLayout.setLoadMoreEnable(false);
        mRefreshLayout.setRefreshListener(this);

        mDiamondRV = view.findViewById(R.id.recycler_view);
        mDiamondRV.addItemDecoration(new CoinShopItemDecoration(this));

        LayoutManager layoutManager = new LayoutManager(getContext());
        mDiamondRV.setLayoutManager(layoutManager);

        mAdapter = new ShopItemAdapter(getContext());
        // An item tap hands that item's ExchangeInfo to exchange(), which decides which dialog to
        // show.
        mAdapter.setOnItemClickListener((itemView, data) -> {
            exchange(data);
        });
        mDiamondRV.setAdapter(mAdapter);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observation is bound to this fragment's lifecycle. Each emitted list replaces the
        // adapter data and stops the refresh spinner.
        mShopViewModel.getExchangeInfoList().observe(this, tcExchangeInfos -> {
            Logger.log("tag_shop",
                    StringFormatter.format("onViewCreated[getexchangeInfo success, exchangeInfos=%s]",
                            new Object[]{tcExchangeInfos.toString()}));
            mAdapter.setData(tcExchangeInfos);
            mRefreshLayout.setRefreshing(false);
        });
        // A failure only stops the spinner and logs the code. The list already shown stays in
        // place.
        mShopViewModel.getExchangeInfoFailure().observe(this, resCode -> {
            Logger.log("tag_shop",
                    StringFormatter.format("onViewCreated[getexchangeInfo failed, resCode=%d]",
                            new Object[]{resCode}));
            mRefreshLayout.setRefreshing(false);
        });
        // The initial load is requested after both observers are registered.
        getExchangeInfo();
    }

    private void getExchangeInfo() {
        mShopViewModel.loadExchangeInfo(mAssetType);
    }

    /** 类型字符串：“0”代表金币，“1”代表体力。 */
    private String getStatTypeByAssetType() {
        // 0 金币
        if (mAssetType == 5) {
            return "0";
        }

        // 1 体力
        if (mAssetType == 4) {
            return "1";
        }

        // Asset types other than 5 and 4 produce an empty stat type string.
        return "";
    }

    /**
     * Click type "1" is reported before the null check, so a tap is counted even when data is
     * null.
     */
    private void exchange(ExchangeInfo data) {
        // 点击充值选项次数
        ShopReporter.reportAction(
                "1",
                getStatTypeByAssetType(),
                AssetUtils.getGameCoin(),
                AssetUtils.getDiamond(),
                AssetUtils.getVitality()
        );

        if (data == null) {
            return;
        }

        // The purchase is allowed when the balance is equal to or greater than the price. For
        // example, 50 diamonds against a price of 80 shows the not-enough dialog, while a price of
        // 50 goes to the confirm dialog.
        if (AssetUtils.getDiamond() < data.price) {
            Logger.log("tag_shop",
                    StringFormatter.format("exchange[exchangeInfo=%s, self diamond=%d]",
                            new Object[]{data.toString(), AssetUtils.getDiamond()}));
            showDiamondNotEnoughDialog();
        } else {
            showConfirmExchangeDialog(data);
        }
    }

    private void showDiamondNotEnoughDialog() {
        FragmentActivity activity = getActivity();
        // With no attached activity there is no FragmentManager, so no dialog is shown.
        if (activity == null) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        final String DIALOG_TAG = "DiamondNotEnoughDialog";
        // A dialog already registered under this tag is reused. Otherwise a new one is built.
        SystemDialog dialog = (SystemDialog) fm.findFragmentByTag(DIALOG_TAG);
        if (null == dialog) {
            dialog = new SystemDialog.DialogBuilder()
                    .setContent(ResourceHelper.getString(R.string.diamond_not_enough))
                    .setPositive(ResourceHelper.getString(sg.bigo.game.R.string.confirm))
                    .setNegative(ResourceHelper.getString(sg.bigo.game.R.string.cancel))
                    .setWidth(DisplayUtils.dpToPx(290f))
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setButtonClickListener(new CoinShopTabListener(this))
                    .build();
        }

        dialog.show(fm, DIALOG_TAG);
    }

    private void showConfirmExchangeDialog(ExchangeInfo data) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        final String DIALOG_TAG = "ConfirmExchangeDialog";
        SystemDialog dialog = (SystemDialog) fm.findFragmentByTag(DIALOG_TAG);
        if (null == dialog) {
            dialog = new SystemDialog.DialogBuilder()
                    .setPositive(ResourceHelper.getString(sg.bigo.game.R.string.confirm))
                    .setNegative(ResourceHelper.getString(sg.bigo.game.R.string.cancel))
                    .setWidth(DisplayUtils.dpToPx(290f))
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setButtonClickListener(new CoinExchangeListener(this, data))
                    .build();
        }
        // The content text is set on every call, even for a reused dialog, so it shows the current
        // item's amount and price. Asset types other than 5 and 4 get no content text.
        if (mAssetType == 5) {
            dialog.setContentStr(
                    ResourceHelper.getString(R.string.diamond_exchange_coin, data.amount, data.price)
            );
        } else if (mAssetType == 4){
            dialog.setContentStr(
                    ResourceHelper.getString(R.string.diamond_exchange_vitality, data.amount, data.price)
            );
        }

        dialog.show(fm, DIALOG_TAG);
    }

    /**
     * Each call observes a fresh LiveData returned by exchange(data.id) for the given offer id.
     */
    final void confirmExchange(ExchangeInfo data) {
        Logger.log("tag_shop", StringFormatter.format("exchange[exchangeInfo=%s]", new Object[]{data.toString()}));
        mShopViewModel.exchange(data.id)
                .observe(this, resCode -> {
                    Logger.log("tag_shop", StringFormatter.format("exchange[resCode=%d]", new Object[]{resCode}));
                    // Null is checked first because resCode is boxed, and unboxing null for the !=
                    // 200 comparison would throw. Any code other than 200 counts as failure.
                    if (resCode == null || resCode != 200) {
                        showExchangeFiledDialog();
                    } else {
                        showExchangeSuccessDialog(data);
                    }
                });
    }

    private void showExchangeSuccessDialog(ExchangeInfo data) {
        // Success type "2" is reported before the activity check, so it is counted even if the
        // fragment has been detached.
        ShopReporter.reportAction(
                "2",
                getStatTypeByAssetType(),
                AssetUtils.getGameCoin(),
                AssetUtils.getDiamond(),
                AssetUtils.getVitality()
        );

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        final String DIALOG_TAG = "ExchangeSuccessDialog";
        SystemDialog dialog = (SystemDialog) fm.findFragmentByTag(DIALOG_TAG);
        if (null == dialog) {
            dialog = new SystemDialog.DialogBuilder()
                    .setPositive(ResourceHelper.getString(sg.bigo.game.R.string.confirm))
                    .setWidth(DisplayUtils.dpToPx(290f))
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setButtonClickListener(new CoinShopDismissListener(this))
                    .build();
        }

        // Content text depends on the asset type, in the same way as the confirm dialog.
        if (mAssetType == 5) {
            dialog.setContentStr(
                    ResourceHelper.getString(R.string.diamond_exchange_coin_success, data.amount)
            );
        } else if (mAssetType == 4) {
            dialog.setContentStr(
                    ResourceHelper.getString(R.string.diamond_exchange_vitality_success, data.amount)
            );
        }

        dialog.show(fm, DIALOG_TAG);

        // After the dialog is shown, the update event is posted and the coin and diamond balances
        // are re-requested through the callback.
        EventBus.getInstance().post("sg.bigo.happycrush.action.UPDATE_PAY_SUCCESS", null);

        // 常规数据更新
        getSelfGameCoin();
        getSelfDiamond();
    }

    private void showExchangeFiledDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        final String DIALOG_TAG = "ExchangeFiledDialog";
        SystemDialog dialog = (SystemDialog) fm.findFragmentByTag(DIALOG_TAG);
        if (null == dialog) {
            dialog = new SystemDialog.DialogBuilder()
                    .setContent(ResourceHelper.getString(R.string.exchange_failed))
                    .setPositive(ResourceHelper.getString(sg.bigo.game.R.string.confirm))
                    .setWidth(DisplayUtils.dpToPx(290f))
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setButtonClickListener(new CoinShopDismissCallback(this))
                    .build();
        }

        dialog.show(fm, DIALOG_TAG);
    }

    @Override
    public void onLoadMore() {
        // no-op
    }

    @Override
    public void onRefresh() {
        // Refresh reloads offers for the same asset type, and the results arrive through the
        // observers set up in onViewCreated.
        getExchangeInfo();
    }

    private void getSelfGameCoin() {
        if (mShopCallBack != null) {
            mShopCallBack.getSelfGameCoin();
        }
    }

    private void getSelfDiamond() {
        if (mShopCallBack != null) {
            mShopCallBack.getSelfDiamond();
        }
    }

    /**
     * Returns 0 when no callback has been set.
     */
    private int getFrom() {
        if (mShopCallBack == null) {
            return 0;
        }
        return mShopCallBack.getFrom();
    }

    public void setShopCallBack(ShopCallback shopCallBack) {
        mShopCallBack = shopCallBack;
    }


}
