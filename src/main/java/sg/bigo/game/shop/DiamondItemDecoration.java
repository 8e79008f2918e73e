/*
 * Gives every diamond pack row an 8dp gap below it and no gap on the other sides.
 */
package sg.bigo.game.shop;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import sg.bigo.common.DisplayUtils;

/** Space between the diamond packs. */
class DiamondItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Converted from 8dp once per decoration, so the gap scales with screen density.
     */
    private final int space = DisplayUtils.dpToPx(8f);

    DiamondItemDecoration(DiamondShopFragment fragment) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }
}
