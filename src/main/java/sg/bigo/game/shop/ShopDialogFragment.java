/*
 * Shows a full-screen shop with three pages (coins, lives, diamonds) in a ViewPager, each with a
 * tab header. changeTabStatus keeps the tab highlight in step whether the page changes by a tab
 * touch, a swipe or a child page's switchTab call. The coin and diamond counters follow wallet
 * changes through AssetBalanceListener and the balance-change bus event. mCurrentCoin holds the
 * last coin value shown; when a payment raises the balance above it, an SVGA animation plays and
 * AddCoinAnimCallback counts the view up to the new balance. The listeners registered in onCreate
 * are removed in onDestroy.
 */
package sg.bigo.game.shop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.util.List;

import sg.bigo.common.DisplayUtils;
import sg.bigo.game.assets.vitality.VitalityComponent;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.shop.stat.ShopReporter;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.ui.common.BaseDialog;
import sg.bigo.game.utils.AssetUtils;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.utils.eventbus.listener.EventBusListener;
import sg.bigo.game.utils.res.DialogAnimConfig;
import sg.bigo.game.wallet.WalletManager;
import sg.bigo.game.wallet.listener.AssetListener;
import sg.bigo.game.widget.VitalityItemView;
import sg.bigo.log.Logger;

public class ShopDialogFragment extends BaseDialog implements ShopCallback, EventBusListener {
    /**
     * Values for the from argument of newInstance; the dialog stores the value and hands it back
     * through getFrom.
     */
    public static final int FROM_HOME = 1;
    public static final int FROM_PROFILE = 2;
    private static final String TAG = "Recharge-Payment";
    public static final int FROM_CHATROOM = 3;
    /**
     * Page positions in the pager, indexes into mFragments and the cases changeTabStatus switches
     * on; they must stay 0..2 to match getCount and the array size.
     */
    public static final int INDEX_COIN = 0;
    public static final int INDEX_VITALITY = 1;
    public static final int INDEX_DIAMOND = 2;
    /**
     * Argument keys for the initial tab and the from value, written in newInstance and read in
     * onCreate.
     */
    private static final String INDEX = "index";
    private static final String FROM = "from";

    private int mFrom;
    /**
     * Tab used when no arguments are set; every changeTabStatus call overwrites it.
     */
    private int mCurTab = INDEX_COIN;

    private ConstraintLayout mRootCL;
    private ConstraintLayout mContentFL;
    private ViewGroup mAnimRootView;
    SVGAImageView mAddCoinIV;
    private SVGAImageView mAddDiamondIV;

    private ConstraintLayout mCoinTabCl, mVitalityTabCl, mDiamondTabCl;
    private TextView mCoinTitleTV, mVitalityTitleTV, mDiamondTitleTV;

    private AnimatorSet mReceivedAnim;

    /**
     * Coin value last shown in mGameCoinView, narrowed to int. It is the baseline that decides
     * whether a balance change animates, and the starting point of AddCoinAnimCallback's count-up.
     */
    int mCurrentCoin;

    ViewPager mViewPager;
    private ShopPagerAdapter mAdapter;
    /**
     * One page per index, filled lazily by the adapter and walked by onActivityResult; an entry
     * stays null until its page is created.
     */
    private Fragment[] mFragments = new Fragment[3];
    private List<View> mGoldAnimViews;
    VitalityItemView mGameCoinView;
    VitalityItemView mDiamondView;

    /**
     * Added to WalletManager in onCreate and removed in onDestroy.
     */
    private AssetListener mIAssetListener = new AssetBalanceListener(this);

    /**
     * Stores the tab index and source in the fragment arguments and reports the opening action.
     * The balances in the report are those at the time of this call, before the dialog is shown.
     */
    public static ShopDialogFragment newInstance(int index, int from) {
        ShopDialogFragment fragment = new ShopDialogFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        args.putInt(FROM, from);
        fragment.setArguments(args);
        ShopReporter.reportAction("0",
                getStatTypeByIndex(index),
                AssetUtils.getGameCoin(),
                AssetUtils.getDiamond(),
                AssetUtils.getVitality());
        return fragment;
    }

    /**
     * Maps a page index to its stat string, e.g. INDEX_VITALITY gives "1"; any index outside 0..2
     * gives an empty string.
     */
    private static String getStatTypeByIndex(int index) {
        switch (index) {
            case INDEX_COIN:
                return "0";
            case INDEX_VITALITY:
                return "1";
            case INDEX_DIAMOND:
                return "2";
            default:
                return "";
        }
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected boolean applyDialogAnim() {
        return false;
    }

    /**
     * The three tabs and the exit button share one touch listener; TabClickListener tells them
     * apart by view id.
     */
    private ButtonTouchListener onButtonClickListener = new TabClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout with the inflater obtained from ResourceHelper
        // instead of the one passed in.
        return super.onCreateView(ResourceHelper.inflater(inflater), container, savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the coin tab and a from value of 0 are kept; a missing key also reads
        // as 0, which is the coin tab.
        if (bundle != null) {
            mCurTab = bundle.getInt(INDEX);
            mFrom = bundle.getInt(FROM);
        }

        // The bus registration and the wallet listener both feed balance changes into the coin
        // view; onDestroy undoes both.
        EventBus.getInstance().register(this, "sg.bigo.happycrush.action.ACTION_BALANCE_CHANGE");
        WalletManager.getInstance().addListener(mIAssetListener);
    }

    @Override
    public void initDialog(Dialog dialog) {
        super.initDialog(dialog);
        // Neither the back key nor an outside touch closes the dialog, so it closes through the
        // exit button's animation or dismissShop.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected float getDimAmount() {
        return .7f;
    }

    @Override
    public void bindView(View v) {
        mRootCL = v.findViewById(R.id.cl_root);
        mContentFL = v.findViewById(R.id.fl_content);
        mAnimRootView = v.findViewById(R.id.add_coin_anim_view);

        mAddCoinIV = v.findViewById(R.id.iv_add_coin);
        mAddCoinIV.setCallback(new AddCoinAnimCallback(this));
        mAddDiamondIV = v.findViewById(R.id.iv_add_diamond);

        mGameCoinView = v.findViewById(R.id.cl_game_coin);
        // Seeds the coin baseline so the first balance-change event compares against the balance
        // at open time.
        mCurrentCoin = (int) AssetUtils.getGameCoin();
        mGameCoinView.setVitalityImage(sg.bigo.game.R.drawable.ic_game_coin);
        mViewPager = v.findViewById(R.id.mainpage_pager);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);

        mCoinTabCl = v.findViewById(R.id.cl_coin_tab);
        mCoinTitleTV = mCoinTabCl.findViewById(R.id.tv_title);
        mCoinTitleTV.setText(R.string.coins);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is first given a
        // 20dp square; switchTabTitleDrawable does the same on later tab changes.
        int width = DisplayUtils.dpToPx(20);
        Rect rect = new Rect(0, 0, width, width);
        Drawable drawable = ResourceHelper.getDrawable(sg.bigo.game.R.drawable.ic_game_coin);
        drawable.setBounds(rect);
        mCoinTitleTV.setCompoundDrawables(drawable, null, null, null);

        mVitalityTabCl = v.findViewById(R.id.cl_vitality_tab);
        mVitalityTitleTV = mVitalityTabCl.findViewById(R.id.tv_title);
        mVitalityTitleTV.setText(R.string.lives);

        mDiamondTabCl = v.findViewById(R.id.cl_diamond_tab);
        mDiamondTitleTV = mDiamondTabCl.findViewById(R.id.tv_title);
        mDiamondTitleTV.setText(R.string.diamonds);

        mDiamondView = v.findViewById(R.id.cl_diamond);
        mDiamondView.setVitalityImage(R.drawable.ic_diamond_topbar);

        mCoinTabCl.setOnTouchListener(onButtonClickListener);
        mVitalityTabCl.setOnTouchListener(onButtonClickListener);
        mDiamondTabCl.setOnTouchListener(onButtonClickListener);

        // The child fragment manager ties the page fragments to this dialog.
        mAdapter = new ShopPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        mViewPager.setCurrentItem(mCurTab);
        // Called directly for index 0: the pager already starts on that page and reports no page
        // selection, so the page listener would not set the highlight.
        changeTabStatus(mCurTab);

        View exitIV = v.findViewById(R.id.iv_exit);
        exitIV.setOnTouchListener(onButtonClickListener);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        new VitalityComponent(this, R.id.view_vitality, "shop_dialog", 2).attach();
    }

    /**
     * Serves the three pages from mFragments. FragmentPagerAdapter can hand back a fragment the
     * FragmentManager already holds instead of calling getItem, which is why instantiateItem
     * caches it again and rebinds the shop callback.
     */
    class ShopPagerAdapter extends FragmentPagerAdapter {

        public ShopPagerAdapter(FragmentManager fm) {
            super(fm);
            Logger.d(TAG, "MyPagerAdapter");
        }

        @Override
        public Fragment getItem(int position) {
            Logger.d(TAG, "getItem position" + position);
            // Each position builds its page once and caches it. The coin and lives pages are both
            // CoinShopFragment and differ only in the number passed to newInstance; the diamond
            // page is a DiamondShopFragment. Every new page gets this dialog as its ShopCallback.
            if (position == INDEX_COIN && mFragments[position] == null) {
                CoinShopFragment ft = CoinShopFragment.newInstance(5);
                ft.setShopCallBack(ShopDialogFragment.this);
                mFragments[position] = ft;
                return mFragments[position];
            } else if (position == INDEX_VITALITY && mFragments[position] == null) {
                CoinShopFragment ft = CoinShopFragment.newInstance(4);
                ft.setShopCallBack(ShopDialogFragment.this);
                mFragments[position] = ft;
                return mFragments[position];
            } else if (position == INDEX_DIAMOND && mFragments[position] == null) {
                DiamondShopFragment ft = new DiamondShopFragment();
                ft.setShopCallBack(ShopDialogFragment.this);
                mFragments[position] = ft;
                return mFragments[position];
            } else {
                // A page already cached is returned as is.
                return mFragments[position];
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Caching again here keeps mFragments pointing at the live fragment after the
            // FragmentManager restores pages, so onActivityResult and callbacks reach the instance
            // actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments[position] = fragment;
            if (fragment instanceof CoinShopFragment) {
                ((CoinShopFragment) fragment).setShopCallBack(ShopDialogFragment.this);
            } else if (fragment instanceof DiamondShopFragment) {
                ((DiamondShopFragment) fragment).setShopCallBack(ShopDialogFragment.this);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the three INDEX_ constants and the size of mFragments.
            return 3;
        }
    }

    @Override
    public void getSelfGameCoin() {

    }

    @Override
    public void getSelfDiamond() {

    }

    public void showNetErrorDialog() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return to the foreground, so the fade and scale-in
        // replay each time.
        enterAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onCreate so no balance update reaches this fragment
        // after it is destroyed.
        WalletManager.getInstance().removeListener(mIAssetListener);
        EventBus.getInstance().unregister(this);
    }

    /**
     * Sets the value and the baseline together, with no animation. The long is narrowed to int for
     * mCurrentCoin while the view gets the full value.
     */
    final void showSelfGameCoin(long coin) {
        mCurrentCoin = (int) coin;
        mGameCoinView.setVitality(coin);
    }

    private void showSelfDiamond(long diamond) {

    }

    @Override
    public void onBusEvent(String uri, Bundle bundle) {
        switch (uri) {
            case "sg.bigo.happycrush.action.ACTION_BALANCE_CHANGE": {
                // Play the coin animation only when a payment raised the coin balance
                if (!bundle.getBoolean(DiamondShopFragment.KEY_PAY_SUCCESS_BALANCE, false)
                        || AssetUtils.getGameCoin() - mCurrentCoin <= 0) {
                    // E.g. with 100 shown, a change without the pay flag, or a payment leaving the
                    // balance at 100 or below, just sets the new value. A payment raising it to
                    // 150 plays the SVGA, and AddCoinAnimCallback counts 100 up to 150.
                    showSelfGameCoin(AssetUtils.getGameCoin());
                } else {
                    startAnimation();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void switchTab(int index) {
        // Called by child pages through ShopCallback. The highlight is set directly because
        // selecting the page already shown raises no page-change event.
        mViewPager.setCurrentItem(index);
        changeTabStatus(index);
    }

    final void changeTabStatus(int index) {
        // mCurTab is stored even for an index outside 0..2, which leaves every background and icon
        // unchanged.
        mCurTab = index;
        switch (index) {
            // The chosen tab gets its selected background and its icon; the other two lose both.
            case INDEX_COIN:
                mCoinTabCl.setBackgroundResource(R.drawable.shop_tab_select_coin);
                mVitalityTabCl.setBackground(null);
                mDiamondTabCl.setBackground(null);
                switchTabTitleDrawable(mDiamondTitleTV, 0);
                switchTabTitleDrawable(mCoinTitleTV, sg.bigo.game.R.drawable.ic_game_coin);
                switchTabTitleDrawable(mVitalityTitleTV, 0);
                break;
            case INDEX_VITALITY:
                mVitalityTabCl.setBackgroundResource(R.drawable.shop_tab_select_vitality);
                mCoinTabCl.setBackground(null);
                mDiamondTabCl.setBackground(null);
                switchTabTitleDrawable(mDiamondTitleTV, 0);
                switchTabTitleDrawable(mCoinTitleTV, 0);
                switchTabTitleDrawable(mVitalityTitleTV, sg.bigo.game.R.drawable.ic_vitality_heart);
                break;
            case INDEX_DIAMOND:
                mDiamondTabCl.setBackgroundResource(R.drawable.shop_tab_select_diamond);
                mCoinTabCl.setBackground(null);
                mVitalityTabCl.setBackground(null);
                switchTabTitleDrawable(mDiamondTitleTV, R.drawable.ic_diamond_topbar);
                switchTabTitleDrawable(mCoinTitleTV, 0);
                switchTabTitleDrawable(mVitalityTitleTV, 0);
                break;
            default:
                break;
        }
    }

    private void switchTabTitleDrawable(TextView textView, int drawableId) {
        // A drawable id of 0 means no icon. Otherwise the icon is bounded to a 20dp square,
        // because setCompoundDrawables draws by bounds.
        if (drawableId == 0) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            int width = DisplayUtils.dpToPx(20);
            Rect rect = new Rect(0, 0, width, width);
            Drawable drawable = ResourceHelper.getDrawable(drawableId);
            drawable.setBounds(rect);
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public int getFrom() {
        // Source value read from the arguments, handed to child pages through ShopCallback.
        return mFrom;
    }

    @Override
    public void dismissShop() {
        // Closes at once, without the exit animation.
        dismiss();
    }

    /**
     * HeaderAnimCallback shows and plays the coin view once parsing completes. With no activity the
     * parser cannot be built, so the view is only made visible.
     */
    private void startAnimation() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            mAddCoinIV.setVisibility(View.VISIBLE);
            return;
        }
        SVGAParser svgaParser = new SVGAParser(activity);
        // The asset is loaded by name. On success HeaderAnimCallback plays it, and the callback
        // set in bindView then counts the coins up.
        svgaParser.parse("game_coin_add_bg.svga", new HeaderAnimCallback(this));
    }

    private void enterAnimation() {
        AnimatorSet set = new AnimatorSet();
        // The root fades in linearly while the content scales from 0 to 1 with an overshoot around
        // the screen centre; e.g. on a 1080 px wide screen the pivot x is 1080 >> 1 = 540.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mRootCL, "alpha", 0.0F, 1F);
        alphaAnim.setInterpolator(new LinearInterpolator());

        mContentFL.setPivotX((DisplayUtils.getScreenWidth() >> 1));
        mContentFL.setPivotY((DisplayUtils.getScreenHeight() >> 1));

        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(mContentFL, "scaleX", 0.0F, 1.0F);
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(mContentFL, "scaleY", 0.0F, 1.0F);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleAnimX).with(scaleAnimY);
        animatorSet.setInterpolator(new OvershootInterpolator());

        // The duration set on the outer set applies to every child animation, including the inner
        // scale pair.
        set.setDuration(DialogAnimConfig.getDuration(sg.bigo.game.R.integer.dialog_show_anim_time_ms));
        set.play(animatorSet).with(alphaAnim);
        set.start();
    }

    final void exitAnimation() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mRootCL, "alpha", 1.0F, 0.0F);

        // Shrinks around the content's own centre rather than the screen centre used on entry,
        // while the root fades out.
        mContentFL.setPivotX((mContentFL.getWidth() >> 1));
        mContentFL.setPivotY((mContentFL.getHeight() >> 1));

        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(mContentFL, "scaleX", 1.0F, 0.0F);
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(mContentFL, "scaleY", 1.0F, 0.0F);

        // ExitAnimListener receives this set's events; the exit button reaches this method through
        // TabClickListener.
        set.addListener(new ExitAnimListener(this));
        set.setDuration(DialogAnimConfig.getDuration(sg.bigo.game.R.integer.dialog_exit_anim_time_ms));
        set.play(scaleAnimX).with(scaleAnimY).with(alphaAnim);
        set.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to each cached page, since the pages are child fragments of this
        // dialog.
        for (Fragment fragment : mFragments) {
            // Pages that were never opened have no fragment yet
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
