/*
 * Handles clicks from the shop dialog's three tab headers and its exit button, by view id. A tab
 * moves the pager to its page and sets the highlight, and exit starts the closing animation; other
 * ids are ignored.
 */
package sg.bigo.game.shop;

import android.view.View;

import sg.bigo.game.ui.common.ButtonTouchListener;

class TabClickListener extends ButtonTouchListener {
    final ShopDialogFragment shopDialog;
    TabClickListener(ShopDialogFragment shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.cl_coin_tab:
                // The highlight is also set directly, since touching the tab of the page already
                // shown raises no page-change event.
                shopDialog.mViewPager.setCurrentItem(ShopDialogFragment.INDEX_COIN);
                shopDialog.changeTabStatus(ShopDialogFragment.INDEX_COIN);
                break;
            case R.id.cl_vitality_tab:
                shopDialog.mViewPager.setCurrentItem(ShopDialogFragment.INDEX_VITALITY);
                shopDialog.changeTabStatus(ShopDialogFragment.INDEX_VITALITY);
                break;
            case R.id.cl_diamond_tab:
                shopDialog.mViewPager.setCurrentItem(ShopDialogFragment.INDEX_DIAMOND);
                shopDialog.changeTabStatus(ShopDialogFragment.INDEX_DIAMOND);
                break;
            case R.id.iv_exit:
                shopDialog.exitAnimation();
                break;
            default:
                break;
        }
    }
}
