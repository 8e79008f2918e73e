/*
 * Requests the presenter makes for chest data. In ChestModeImp the results come back through the
 * presenter's loaded callbacks.
 */
package sg.bigo.game.chest.model;

import sg.bigo.core.mvp.mode.IBaseMode;

public interface ChestModel extends IBaseMode {

    /**
     * 获取宝箱信息
     *
     * @param tbType 宝箱类型
     * */
    void getTreasureBox(byte tbType);
    void getNextOpenTime();
}
