/*
 * Handles match result pushes for a GameMatchModel. A push is used only if its seqId equals the
 * model's current request. A 200 result then loads the matched players' profiles, 508 ends
 * matching with an error, and other codes are ignored.
 */
package sg.bigo.game.game.pk.match.ui;

import sg.bigo.common.text.StringBuilderPool;
import sg.bigo.game.game.pk.match.protocol.PUserGameMatchNotify;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.log.Logger;
import sg.bigo.svcapi.PushListener;

class MatchNotifyListener extends PushListener<PUserGameMatchNotify> {
    final GameMatchModel model;

    MatchNotifyListener(GameMatchModel model) {
        this.model = model;
    }

    @Override
    public void onPush(PUserGameMatchNotify notify) {
        Logger.d("crush_gaming", StringFormatter.format("PUserGameMatchNotify[notify=%s]", notify.toString()));

        // compare seq id
        if (notify.seqId != model.seqId) {
            Logger.w("GameMatchModel", "seqId not match, ignore, cur: " + model.seqId + ",notify: " + notify.seqId);
            return;
        }

        if (notify.resCode == 200) {
            StringBuilder builder = StringBuilderPool.obtain();
            for (Integer int1 : notify.uids) {
                builder.append(int1).append("-");
            }
            Logger.d("GameMatchModel", "matched players: " + builder.toString());

            // loadUserInfos removes the current user and null entries from this set in place.
            model.loadUserInfos(notify.uids);
        } else if (notify.resCode == 508) {
            model.notifyMatchResult(false, notify.resCode);
        }
    }
}
