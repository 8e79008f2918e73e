/*
 * Turns a tap on a level marker into statistics reports, then either a toast for a level that is
 * not open or a call to the owning item's listener for an open one. It reads the item's current
 * mapBean on every click.
 */
package sg.bigo.game.game.pass.map.view;

import android.view.View;

import sg.bigo.common.ToastUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.pass.map.level.MapLevelManager;
import sg.bigo.game.game.stat.MapLevelStatisticHelper;
import sg.bigo.game.ui.common.ButtonTouchListener;

class LevelTouchHandler extends ButtonTouchListener {

    final MapLevelItem owner;

    LevelTouchHandler(MapLevelItem item, boolean needPlayAnimation) {
        super(needPlayAnimation);
        this.owner = item;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the static marker image and its animated counterpart are handled here, and both
        // lead to the same level.
        if (id == R.id.iv_level || id == R.id.iv_svga_level) {
            if (owner.mapBean == null) {
                return;
            }
            // Code "3" is reported before the open check, so the same tap also reports either "2"
            // or "1".
            if (owner.mapBean.mId == MapLevelManager.getInstance().getMaxPassLevel()) {
                MapLevelStatisticHelper.reportAction("3");
            }
            if (!owner.mapBean.mLevelScoreBean.isOpen) {
                ToastUtils.show(ResourceHelper.getString(R.string.str_map_level_close_tip));
                MapLevelStatisticHelper.reportAction("2"); // 点击未开放关卡
                return;
            }
            MapLevelStatisticHelper.reportAction("1"); // 点击可进关卡
            if (owner.levelClickListener != null) {
                owner.levelClickListener.onLevelClick(owner.mapBean);
            }
        }

    }
}
