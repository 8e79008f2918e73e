/*
 * Tracks RecyclerView scroll states for a PlayGuideAdapter, toggling its compactMode flag and
 * running a deferred smooth scroll once the list comes to rest.
 */
package sg.bigo.game.game.views.guide;

import android.support.v7.widget.RecyclerView;

import sg.bigo.log.Logger;

class GuideScrollListener extends RecyclerView.OnScrollListener {
    final PlayGuideAdapter playView;

    GuideScrollListener(PlayGuideAdapter adapter) {
        this.playView = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                playView.compactMode = false;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                // Settling not begun by a pending smooth scroll turns compactMode on, so only
                // those settles reach onFlingEnd at idle.
                if (!playView.smoothScrollPending) {
                    playView.compactMode = true;
                }
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                Logger.i("PlayGuideAdapter", "(onScrollStateChanged, SCROLL_STATE_IDLE): " + playView.compactMode + " , " + playView.scrollPending);
                // A scroll requested during motion runs now toward scrollTargetPosition, with its
                // flag cleared first.
                if (playView.scrollPending) {
                    playView.scrollPending = false;
                    playView.smoothMoveToPosition(playView.recyclerView, playView.scrollTargetPosition);
                }
                playView.smoothScrollPending = false;
                if (playView.compactMode) {
                    playView.compactMode = false;
                    playView.onFlingEnd();
                }
                break;
        }
    }
}
