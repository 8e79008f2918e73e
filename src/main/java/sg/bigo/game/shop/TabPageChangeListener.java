/*
 * Keeps the tab highlight in step with swipes. Each newly selected page position, which equals the
 * INDEX_ constants, goes to changeTabStatus; the scroll callbacks do nothing.
 */
package sg.bigo.game.shop;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShopDialogFragment shopDialog;
    TabPageChangeListener(ShopDialogFragment shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                     int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageSelected(int position) {
        shopDialog.changeTabStatus(position);
    }
}
