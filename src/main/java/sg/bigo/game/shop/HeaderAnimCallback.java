package sg.bigo.game.shop;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import sg.bigo.log.Logger;

class HeaderAnimCallback implements SVGAParser.ParseCompletion {
    final ShopDialogFragment shopDialog;

    HeaderAnimCallback(ShopDialogFragment shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // The coin view becomes visible and plays only after parsing succeeds. On error it stays
        // as it was and only a log line is written.
        shopDialog.mAddCoinIV.setVisibility(View.VISIBLE);
        videoItem.setAntiAlias(true);
        shopDialog.mAddCoinIV.setVideoItem(videoItem);
        shopDialog.mAddCoinIV.startAnimation();
    }

    @Override
    public void onError() {
        Logger.e("tag_shop", "startHeaderAnim[onError]");
    }
}
