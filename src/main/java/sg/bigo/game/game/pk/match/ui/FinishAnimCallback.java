/*
 * Runs once the match-finish animation completes: if the host activity is still alive, it removes
 * the match fragment. When that host is a GameFightActivity, it also reports the bet action and
 * passes the matched players on to the activity.
 */
package sg.bigo.game.game.pk.match.ui;

import sg.bigo.game.game.pk.GameFightActivity;
import sg.bigo.game.game.stat.GamePkStatisticHelper;
import sg.bigo.game.utils.CompletionCallback;
import sg.bigo.game.utils.FragmentUtils;
import sg.bigo.log.Logger;

class FinishAnimCallback extends CompletionCallback {
    final GameMatchFragment fragment;

    FinishAnimCallback(GameMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        Logger.d("GameMatchFragment", "finish anim and start game");
        FragmentUtils.removeFragment(fragment.getFragmentManager(), fragment);
        if (fragment.getActivity() instanceof GameFightActivity) {
            GamePkStatisticHelper.reportBetAction("3", "0", fragment.mBetCount);

            ((GameFightActivity) fragment.getActivity()).onMatchComponentFinished(fragment.getPlayerInfos());
            // Cleared only after the activity has received the list.
            fragment.clearPlayerInfos();
        }
    }
}
