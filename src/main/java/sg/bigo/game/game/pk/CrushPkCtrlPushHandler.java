/*
 * Filters pushed PK control notifications before handing them to the fight mode. A message is
 * dropped once the mode is destroyed, when it is null, when it carries game id 0, or while a fight
 * is on and its game id differs from the current one.
 */
package sg.bigo.game.game.pk;

import android.util.Log;

import sg.bigo.game.game.proto.PkCtrlNotify;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.svcapi.PushListener;

class CrushPkCtrlPushHandler extends PushListener<PkCtrlNotify> {

    final GameFightModeImp fightMode;

    CrushPkCtrlPushHandler(GameFightModeImp fightMode) {
        this.fightMode = fightMode;
    }

    @Override
    public void onPush(PkCtrlNotify message) {
        Log.i("crush_gaming", StringFormatter.format("GameFightModeImp [PCS_CurshPKCtrlNotify=%s]", message == null ? "null" : message.toString()));
        if (fightMode.isDestroyed()) {
            Log.i("crush_gaming", "PCS_CurshPKCtrlNotify[isDestroy]");
            return;
        }
        if (message == null) {
            Log.i("crush_gaming", "PCS_CurshPKCtrlNotify[null]");
            return;
        }
        if (message.gameId == 0) {
            Log.i("crush_gaming", "gameid[null]");
            return;
        }
        // Outside a fight, any nonzero game id is accepted.
        if (fightMode.isFighting() && message.gameId != fightMode.gameId) {
            Log.i("crush_gaming", "gameid[Exception]");
            return;
        }
        Log.d("crush_gaming", "roomId=" + message.roomId);
        fightMode.handlePkCtrlNotify(message);
    }

}
