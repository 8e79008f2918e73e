package sg.bigo.game.ui.common.refresh;

/** What a MaterialRefreshLayout asks for: a new first page, or the next page. */
public interface RefreshListener {
    void onRefresh();

    void onLoadMore();
}
