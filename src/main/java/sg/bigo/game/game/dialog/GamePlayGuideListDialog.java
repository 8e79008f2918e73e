/*
 * Lists every level guide in a scrolling list inside the common dialog frame. onCreate hides the
 * host activity's status bar and setContentView adds the list layout to the frame's root. bindView
 * then sets the title and feeds a copy of the guides held by LevelGuideManager into a
 * PlayGuideAdapter on a vertical LinearLayoutManager. Size and theme overrides fix the width at
 * 285dp, with wrap-content height and the full-screen style.
 */
package sg.bigo.game.game.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.common.DisplayUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.levelguide.LevelGuideManager;
import sg.bigo.game.game.proto.levelguide.LevelGuideBean;
import sg.bigo.game.game.views.guide.PlayGuideAdapter;
import sg.bigo.game.utils.immersive.ImmersiveHelper;
import sg.bigo.game.widget.CommonDialog;

/**
 * the dialog to show guide list
 */
public class GamePlayGuideListDialog extends CommonDialog {

    public static final String TAG = "GamePlayGuideListDialog";

    private RecyclerView mRvGuideList;
    private PlayGuideAdapter mListAdapter;

    public GamePlayGuideListDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar as soon as the dialog is created, before any view exists.
        ImmersiveHelper.hideStatusBar(getActivity());
    }

    @Override
    public void setContentView(ViewGroup rootView) {
        // Inflated through ResourceHelper with attachToRoot false, then added to rootView
        // explicitly.
        rootView.addView(ResourceHelper.inflate(this.getContext(), R.layout.dialog_game_play_guide_list, rootView, false));
    }

    @Override
    public void bindView(View rootView) {
        // Base binding runs before mTvTitle is used on the next line.
        super.bindView(rootView);
        mTvTitle.setText(sg.bigo.game.R.string.str_play);
        mRvGuideList = rootView.findViewById(R.id.rv_guide_list);

        List<LevelGuideBean> allLevelGuides = LevelGuideManager.getInstance().getAllLevelGuides();
        // A new list is built from the manager's guides, so the adapter receives its own list
        // object rather than the manager's.
        List<LevelGuideBean> dataList = new ArrayList<>(allLevelGuides);

        mListAdapter = new PlayGuideAdapter(getContext());
        mRvGuideList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvGuideList.setAdapter(mListAdapter);
        // Items are appended after the adapter is attached; an empty guide list simply shows an
        // empty list.
        mListAdapter.appendItems(dataList);

    }

    /**
     * Nothing to set up, since the data comes straight from LevelGuideManager in bindView.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    protected int getWidth() {
        return DisplayUtils.dp2px(285f);
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getTheme() {
        return sg.bigo.game.R.style.FullScreenDialog;
    }

}
