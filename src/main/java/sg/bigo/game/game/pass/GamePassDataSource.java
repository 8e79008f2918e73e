/*
 * Contract for pass-mode data: a room bean held by the source, plus two asynchronous requests
 * whose results come back through LiveData.
 */
package sg.bigo.game.game.pass;

import android.arch.lifecycle.LiveData;

import sg.bigo.game.game.bean.GameRoomBean;
import sg.bigo.game.game.pass.map.bean.ProgressBean;
import sg.bigo.game.game.proto.PassCtrlRes;

public interface GamePassDataSource {
    GameRoomBean getRoomBean();

    LiveData<ProgressBean> loadMapLevels(int id);

    LiveData<PassCtrlRes> requestPassInfo(int type, long id, int arg, int extra);
}
