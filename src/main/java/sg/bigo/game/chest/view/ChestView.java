/*
 * Screen side of the chest feature. The presenter calls these with the server's resCode,
 * nextOpenTime and info once each request completes.
 */
package sg.bigo.game.chest.view;

import java.util.Map;

import sg.bigo.core.mvp.view.IBaseView;

public interface ChestView extends IBaseView {
    void showNextTime(int resCode, int nextOpenTime, Map<String, String> info);
    void showTreasureBox(int resCode, int nextOpenTime, Map<String, String> info);
}
