/*
 * Groups a flat guide list into rows and binds each row to one PlayGuideView, acting as that
 * view's callback. The views report open start, index change, open finish and close. The adapter
 * records the open row and index so a rebind restores them and the previously open view is
 * refreshed. When an open finishes, the row is scrolled into place. A scroll listener added on
 * attach and removed on detach drives compactMode and onFlingEnd.
 */
package sg.bigo.game.game.views.guide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.proto.levelguide.LevelGuideBean;
import sg.bigo.game.ui.ListAdapter;
import sg.bigo.log.Logger;

/**
 * Each adapter item is a row of up to three LevelGuideBean entries. Only one guide in the whole list is
 * tracked as open, through openPosition, openIndex and openGuideView.
 */
public class PlayGuideAdapter extends ListAdapter<LevelGuideBean, PlayGuideAdapter.GuideViewHolder> implements PlayGuideView.PlayGuideCallback {
    /**
     * Tracks the view showing the open row. bindData reassigns it, because recycling can move that
     * row to another view.
     */
    private PlayGuideView openGuideView;
    /**
     * -1 in openPosition and openIndex means no guide is open.
     */
    private int openPosition = -1;
    private int openIndex = -1;
    /**
     * Package-private. When set, bindData only sets tab counts and does not bind guide content.
     */
    boolean compactMode;

    RecyclerView recyclerView;
    private RecyclerView.OnScrollListener guideScrollListener;

    public PlayGuideAdapter(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.guideScrollListener = new GuideScrollListener(this);
        this.recyclerView.addOnScrollListener(this.guideScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.guideScrollListener != null) {
            recyclerView.removeOnScrollListener(this.guideScrollListener);
            this.guideScrollListener = null;
        }
    }

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = ResourceHelper.inflate(context, R.layout.item_play_guide, viewGroup, false);
        return new GuideViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Rounds up: 7 items give 2 + 1 = 3 rows, while 6 items give exactly 2.
        int size = this.items.size();
        // 每一行展示 3 个引导项
        return size / 3 + (size % 3 == 0 ? 0 : 1);
    }

    @Override
    public void onBindViewHolder(GuideViewHolder holder, int position) {
        holder.bindData(position);
    }

    private static final String TAG = "PlayGuideAdapter";

    void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(0));
        //倒数最后一个可见位置,目的为判断要滚动到的位置是否已可见
        int lastItem = mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        Logger.log(TAG, "smoothMoveToPosition: firstItemPosition: " + firstItem + " ,lastItemPosition: " + lastItem + " ,position: " + position);

        if (position < firstItem) {
            //假如需要移动的position在第一个显示的子view上面，那么直接滚动到指定位置
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            //若需要移动的postion已经在显示区域，那么按距离滚动
            //首先便要获取要移动到的position和第一个可见的item的位置差
            int movePosition = position - firstItem;
            // movePosition indexes the visible children, so it must stay within getChildCount
            // before getChildAt is used.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                //获取将要移动到的position距离recyclerview顶部的距离
                int top = mRecyclerView.getChildAt(movePosition).getTop();

                // Marks that a by-distance scroll is running.
                smoothScrollPending = true;
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            //当要移动的position还没有显示出来的时候，就需要先滚动到该位置让这个位置的item显示出来
            mRecyclerView.smoothScrollToPosition(position);

            //记录下这个需要滚动到的位置值
            scrollTargetPosition = position;
            //然后设置一个标记，表明是需要进行移动的
            scrollPending = true;
        }
    }

    /**
     * These three flags are package-private and are set only in smoothMoveToPosition within this
     * adapter.
     */
    boolean smoothScrollPending;
    int scrollTargetPosition;
    boolean scrollPending;

    /**
     * Rows bound during the fling show only empty tabs; with compactMode cleared they are bound
     * again with their guides.
     */
    void onFlingEnd() {
        notifyDataSetChanged();
    }

    @Override
    public void onOpenGuideStart(PlayGuideView guideView) {
        int position = guideView.getCurrentPosition();
        int index = guideView.getCurrentIndex();
        // Reopening the same row and index changes nothing and keeps the previous view untouched.
        if (this.openPosition == position && index == openIndex) {
            return;
        }
        this.openPosition = position;
        this.openIndex = guideView.getCurrentIndex();
        Logger.log(TAG, "(onOpenGuideStartCallback): " + openPosition + " , " + openIndex);
        // The fields are updated first, so the old view refreshes against the new open row and
        // index.
        if (this.openGuideView != null) {
            this.openGuideView.refreshState();
        }

        this.openGuideView = guideView;
    }

    @Override
    public void onGuideIndexUpdate(int position, int index) {
        // Index changes from any row other than the open one are ignored.
        if (this.openPosition == position) {
            this.openIndex = index;
        }
    }

    @Override
    public void onOpenGuideFinish(PlayGuideView guideView) {
        Logger.log(TAG, "(onOpenGuideFinishCallback): " + guideView.getCurrentPosition());
        // Scrolls only after the open finishes, so the row is measured at its opened height.
        smoothMoveToPosition(this.recyclerView, guideView.getCurrentPosition());
    }

    @Override
    public void onCloseGuide(PlayGuideView guideView) {
        int position = guideView.getCurrentPosition();
        Logger.log(TAG, "(onCloseGuideCallback): " + position + " , " + this.openPosition + " , " + (this.openGuideView != guideView));
        // State is cleared only when both the row and the view match. A close from a recycled or
        // stale view leaves the open guide tracked.
        if (this.openPosition == position && this.openGuideView == guideView) {
            this.openIndex = -1;
            this.openPosition = -1;
            this.openGuideView = null;
        }
    }

    class GuideViewHolder extends RecyclerView.ViewHolder {
        PlayGuideView guideView;

        GuideViewHolder(View itemView) {
            super(itemView);
            guideView = (PlayGuideView) itemView.findViewById(R.id.item_play_guide);
            guideView.setOpenGuideCallback(PlayGuideAdapter.this);
        }

        private void bindData(int position) {
            // Each row starts at three times its position: row 2 covers items 6 to 8.
            int index = position * 3;
            if (index < items.size()) {
                // Only the open row receives the open index. Every other row is bound closed with
                // -1.
                int openIndex = position == PlayGuideAdapter.this.openPosition ? PlayGuideAdapter.this.openIndex : -1;
                Logger.log(TAG, "(bindData): " + position + " , " + PlayGuideAdapter.this.openPosition + " , " +
                        PlayGuideAdapter.this.openIndex + " , " + openIndex + " , " + PlayGuideAdapter.this.compactMode);
                if (openIndex >= 0) {
                    PlayGuideAdapter.this.openGuideView = guideView;
                }
                if (PlayGuideAdapter.this.compactMode) {
                    // Passes the count of items left in this row. For example, 7 items at row 2
                    // give index 6 and min(1, 3) = 1.
                    guideView.setVisibleCount(position, openIndex, Math.min(items.size() - index, 3));
                } else {
                    // Gets the whole list plus the row's start index, not a slice.
                    guideView.bindGuides(position,
                            openIndex,
                            items,
                            index);
                }
            }
        }
    }
}
