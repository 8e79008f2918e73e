/*
 * Callback for receiving one map, a list of maps, or a background kick-off event.
 */
package sg.bigo.game.game.pass.map.listener;

import androidx.annotation.NonNull;

import java.util.List;

import sg.bigo.game.game.pass.map.bean.MapBean;

/**
 * 监听地图数据的接口
 */

public interface MapLevelListener {

    void onMapLevel(@NonNull MapBean mapBean);

    void onMapLevelList(@NonNull List<MapBean> maps);

    void onBackgroundKickOff();

}
