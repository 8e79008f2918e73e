/*
 * Turns a control push into the end of matching. Pushes that arrive while the model is not
 * matching are dropped. opType 1 reports success and any other value reports failure, both with
 * resCode 0.
 */
package sg.bigo.game.game.pk.match.ui;

import sg.bigo.game.game.proto.PkCtrlNotify;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.log.Logger;
import sg.bigo.svcapi.PushListener;

class PkCtrlNotifyListener extends PushListener<PkCtrlNotify> {
    final GameMatchModel model;

    PkCtrlNotifyListener(GameMatchModel model) {
        this.model = model;
    }

    @Override
    public void onPush(PkCtrlNotify notify) {
        Logger.v("crush_gaming", StringFormatter.format("GameMatchModel PCS_CurshPKCtrlNotify[PCS_CurshPKCtrlNotify=%s]", notify.toString()));
        if (!model.isMatching()) {
            Logger.w("crush_gaming", "receive start game notify, but not matching now");
            return;
        }

        if (notify.opType != 1) {
            // PK 失败
            model.notifyMatchResult(false, 0);
        } else {
            model.notifyMatchResult(true, 0);
        }
    }
}
