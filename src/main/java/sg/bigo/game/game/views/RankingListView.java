/*
 * Shows a horizontal ranking list with a footer row for the current user's avatar, name, score and
 * rank. setAdapter must run before setRankingData, since the adapter is only created there. User
 * details load asynchronously and are bound on the UI thread. RankingScrollListener reports the
 * first forward scroll (positive dx) once, through rankScrollListener and the scrolled flag.
 */
package sg.bigo.game.game.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import java.util.List;

import sg.bigo.common.CollectionUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.adapter.RankingListAdapter;
import sg.bigo.game.game.pass.map.proto.RankingInfo;
import sg.bigo.game.ui.views.image.AvatarView;
import sg.bigo.game.usersystem.info.UserInfoManager;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.utils.UserUtil;

/**
 * @Description 用户排行列表view
 */
public class RankingListView extends ConstraintLayout {
    private RecyclerView rankingList;
    private ImageView separationView;
    private AvatarView userAvatar;
    private RankingListAdapter adapter;
    private TextView userNameView;
    private TextView userScoreView;
    private TextView userRankingView;
    private ConstraintLayout emptyLayout;
    OnRankScrollListener rankScrollListener;
    /**
     * Set by RankingScrollListener and never cleared here, so at most one scroll is reported per
     * view.
     */
    boolean scrolled = false;

    public RankingListView(Context context) {
        super(context);
        initViews(context);
    }

    public RankingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        ResourceHelper.inflate(context, R.layout
                .layout_game_result_ranking, this);
        rankingList = findViewById(R.id.rv_ranking_list);
        separationView = findViewById(R.id.iv_separation);
        userAvatar = findViewById(R.id.iv_avatar_user);
        userNameView = findViewById(R.id.tv_user_name);
        userScoreView = findViewById(R.id.tv_user_score);
        userRankingView = findViewById(R.id.tv_user_ranking);
        emptyLayout = findViewById(R.id.cl_rank_empty);
        rankingList.addOnScrollListener(new RankingScrollListener(this));
    }

    /**
     * Each call builds a new adapter, dropping items appended to any earlier one.
     */
    public void setAdapter(int rankStyle, Context context) {
        adapter = new RankingListAdapter(context, rankStyle);
        rankingList.setAdapter(adapter);
        rankingList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                .HORIZONTAL, false));
    }

    public void setRankingData(List<RankingInfo> list) {
        // Null or empty input shows the placeholder; non-empty input is appended and leaves the
        // placeholder's visibility unchanged.
        if (CollectionUtils.isEmpty(list)) {
            emptyLayout.setVisibility(VISIBLE);
        } else {
            adapter.appendItems(list);
        }
    }

    public void setUserData(int textColor) {
        // The text color applies at once; name and avatar follow when the fetch succeeds.
        UserInfoManager.getInstance().getUserExtraInfo(UserUtil.getCurrentUid())
                .onSuccess(this::bindUserInfo, Task.UI_THREAD_EXECUTOR);
        userNameView.setTextColor(textColor);
    }

    /**
     * Returning the info makes it the continuation task's result; with no info, the views keep
     * their text and image.
     */
    private UserExtraInfo bindUserInfo(Task<UserExtraInfo> task) throws Exception {
        UserExtraInfo userInfo = task.getResult();
        if (userInfo != null && userAvatar != null && userNameView != null) {
            userAvatar.setImageUrl(userInfo.avatar);
            userNameView.setText(userInfo.name);
        }
        return userInfo;
    }

    public void setUserScore(String score) {
        userScoreView.setText(score);
    }

    /**
     * A rankList of zero or less shows a dash; otherwise ranks 1 to 500 show as, for example,
     * No:42, and anything else, such as 0 or 501, shows No:500+.
     */
    public void setUserRanking(int ranking, long rankList) {
        if (rankList <= 0) {
            userRankingView.setText("—");
        } else {
            if (ranking > 0 && ranking <= 500) {
                userRankingView.setText("No:" + ranking);
            } else {
                userRankingView.setText("No:500+");
            }
        }
    }

    public void setSeparation(int separationResource) {
        separationView.setImageResource(separationResource);
    }

    public void setOnRankScrollListener(OnRankScrollListener listener) {
        rankScrollListener = listener;
    }

    public interface OnRankScrollListener {
        void onRankScroll();
    }
}
