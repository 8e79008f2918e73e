/*
 * Reports a RankingListView's first forward list scroll to its OnRankScrollListener, then sets its
 * scrolled flag.
 */
package sg.bigo.game.game.views;

import android.support.v7.widget.RecyclerView;

/**
 * @Description 列表滑动监听
 */
class RankingScrollListener extends RecyclerView.OnScrollListener {

    final RankingListView rankingListView;

    RankingScrollListener(RankingListView rankingListView) {
        this.rankingListView = rankingListView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a positive dx counts; with no listener set the flag stays false, so a listener
        // attached later still gets its single call.
        if (dx > 0 && !rankingListView.scrolled && rankingListView.rankScrollListener != null) {
            rankingListView.rankScrollListener.onRankScroll();
            rankingListView.scrolled = true;
        }
    }
}
