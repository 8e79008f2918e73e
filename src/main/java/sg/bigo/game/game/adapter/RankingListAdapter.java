/*
 * Shows a ranking list with one row per RankingInfo. Each row gets its score, its rank number and
 * a medal background chosen by list position. The player's name and avatar load asynchronously
 * through UserInfoManager. A per-holder token ties each lookup to the holder's latest bind, so a
 * late result for a recycled row is dropped. The adapter's context must also be a LifecycleOwner,
 * because observeRank casts it to one.
 */
package sg.bigo.game.game.adapter;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.pass.map.proto.RankingInfo;
import sg.bigo.game.ui.ListAdapter;
import sg.bigo.game.ui.views.image.AvatarView;
import sg.bigo.game.usersystem.info.UserInfoManager;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.utils.PriceFormatter;
import sg.bigo.game.utils.lifecycle.LifecycleTaskObserver;

public class RankingListAdapter extends ListAdapter {

    /**
     * rankStyle picks the name colour: 1 gives brown, 2 gives blue, and any other value skips the
     * name lookup. observeRank starts one user-info lookup for a row and applies the result with
     * textColor.
     */
    private int rankStyle;private void observeRank(RankingViewHolder holder, int uid, int textColor) {
        LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
        // A fresh token per call marks this bind as the holder's latest; a later bind replaces it,
        // so this lookup's result is ignored.
        Object token = new Object();
        holder.pendingLookup = token;
        // Old name and avatar are cleared first so a recycled row does not show the previous
        // player while the lookup runs.
        holder.nameView.setText("");
        holder.avatarView.setImageDrawable(null);
        LifecycleTaskObserver<UserExtraInfo> observer = new LifecycleTaskObserver<UserExtraInfo>(lifecycleOwner) {
            @Override
            public void onSuccess(UserExtraInfo userExtraInfo) {
                // The observer detaches itself on both success and failure, so the lifecycle does
                // not keep growing one observer per bind.
                lifecycleOwner.getLifecycle().removeObserver(this);
                // Stale result check: if the holder was rebound after this lookup began, its token
                // differs and the views are left alone.
                if (holder.pendingLookup != token) {
                    return;
                }
                holder.avatarView.setImageUrl(userExtraInfo.avatar);
                holder.nameView.setText(userExtraInfo.name);
                holder.nameView.setTextColor(textColor);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the row keeps the cleared name and avatar.
                lifecycleOwner.getLifecycle().removeObserver(this);
            }
        };
        // The lookup result is delivered to the lifecycle-bound observer through continueWith.
        UserInfoManager.getInstance().getUserExtraInfo(uid).continueWith(observer);
    }public RankingViewHolder inflateItem(ViewGroup parent, int viewType) {
        View view = ResourceHelper.inflate(parent.getContext(), R.layout.item_game_result_ranking, parent, false);
        return new RankingViewHolder (view);
    }public void bindItem(RankingViewHolder holder, int position) {
        RankingInfo ranking = (RankingInfo) getItem(position);
        holder.scoreView.setText(PriceFormatter.formatPrice(ranking.score));
        holder.rankingView.setVisibility(View.VISIBLE);
        holder.rankingView.setText(String.valueOf(ranking.ranking));
        // The medal is picked by list position, not by ranking.ranking: rows 0, 1 and 2 get the
        // first three medals, and later rows get the default badge.
        switch (position) {
            case 0:
                holder.rankingView.setBackgroundResource(R.drawable.ic_game_result_ranking_1);
                break;
            case 1:
                holder.rankingView.setBackgroundResource(R.drawable.ic_game_result_ranking_2);
                break;
            case 2:
                holder.rankingView.setBackgroundResource(R.drawable.ic_game_result_ranking_3);
                break;
            default:
                holder.rankingView.setBackgroundResource(R.drawable.ic_game_result_ranking_default);
        }
        // Turns ranking.uid into the int that getUserExtraInfo takes; intValue keeps only the low
        // 32 bits of the long.
        int uid = Long.valueOf(ranking.uid).intValue();
        // For any rankStyle other than 1 or 2 no lookup runs, and the name and avatar views are
        // left as they were.
        if (rankStyle == 1) {
            observeRank(holder, uid, ResourceHelper.getResourceValue(sg.bigo.game.R.color.brownE18C23));
        } else if (rankStyle == 2) {
            observeRank(holder, uid, ResourceHelper.getResourceValue(sg.bigo.game.R.color.blue3F7597));
        }
    }

    public RankingListAdapter(Context context, int rankStyle) {
        super(context);
        this.rankStyle = rankStyle;
    }

    @Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    @Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from inflateItem, so the cast to RankingViewHolder holds.
        bindItem((RankingViewHolder ) holder, position);
    }

    public static class RankingViewHolder extends RecyclerView.ViewHolder {
        AvatarView avatarView;
        TextView nameView;
        private TextView rankingView;
        private TextView scoreView;
        /**
         * Identity token of the latest observeRank call for this holder, compared by reference in
         * onSuccess.
         */
        private Object pendingLookup;
        RankingViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.iv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            rankingView = (TextView) itemView.findViewById(R.id.tv_ranking);
            scoreView = (TextView) itemView.findViewById(R.id.tv_score);
        }
    }
}
