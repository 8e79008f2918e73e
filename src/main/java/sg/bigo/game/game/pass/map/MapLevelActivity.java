/*
 * Shows the level map as a RecyclerView fed by MapLevelManager and opens the game-start dialog for
 * a chosen level. onCreate builds the list, attaches the vitality, stars, description and guide
 * components, and registers for the start-dialog EventBus action. onYYCreate then subscribes to
 * the manager and either shows the cached levels or starts a load behind the refresh spinner.
 * Manager callbacks move to the UI thread to replace the items or animate an unlocked level, and
 * both level clicks and bus events lead to startGameDialog.
 */
package sg.bigo.game.game.pass.map;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import sg.bigo.common.CollectionUtils;
import sg.bigo.common.ToastUtils;
import sg.bigo.common.UiThreadUtils;
import sg.bigo.game.activity.AppBaseActivity;
import sg.bigo.game.assets.vitality.VitalityComponent;
import sg.bigo.game.dynamicfeature.plugin.PluginFeatureFactory;
import sg.bigo.game.game.R;
import sg.bigo.game.game.pass.map.adapter.MapAdapter;
import sg.bigo.game.game.pass.map.bean.MapBean;
import sg.bigo.game.game.pass.map.dialog.GameStartMapDialog;
import sg.bigo.game.game.pass.map.level.MapLevelManager;
import sg.bigo.game.game.pass.map.listener.MapLevelListener;
import sg.bigo.game.game.stat.MapLevelStatisticHelper;
import sg.bigo.game.netError.NetErrorManager;
import sg.bigo.game.offlinepass.OfflineGamePassManager;
import sg.bigo.game.sound.SoundManager;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.ui.common.refresh.MaterialRefreshLayout;
import sg.bigo.game.utils.GameSettings;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.log.Logger;

public class MapLevelActivity extends AppBaseActivity implements MapLevelListener {
    public static final String KEY_FROM = "KEY_FROM";
    public static final String KEY_LEVEL = "key_level";
    private static final String TAG = "MapLevelActivity";
    /**
     * The component listeners are assigned from attach() casts and are fed by the adapter
     * callbacks set in initView.
     */
    private LevelItemChangeListener mLevelGameDescComponent;
    private LevelItemShownListener mLevelGuideComponent;
    private LevelSelectionListener mLevelStarsComponent;
    private MapAdapter mListAdapter;
    private RecyclerView mMapRv;
    /**
     * Set in onStart, and read by getShowTime for the stay-time statistic reported in onStop.
     */
    private long mOnStartTime;
    private MaterialRefreshLayout mRefreshLayout;
    /**
     * Created at field initialisation, so it already exists when initView attaches it to iv_back.
     */
    private ButtonTouchListener onButtonTouchListener = new MapBackButtonListener(this, true);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_map);
        EventBus.getInstance().register(this, "sg.bigo.happycrush.action.ACTION_GAME_START_DIALOG");
        initView();
        // This runs after initView. The open-level lambda reads mLevelGuideComponent each time it
        // is called, so it uses the component assigned here.
        this.mLevelGuideComponent = (LevelItemShownListener) new LevelGuideComponent(this).attach();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnTouchListener(this.onButtonTouchListener);
        this.mMapRv = (RecyclerView) findViewById(R.id.recycler_view);
        // The same layout manager goes to MapScrollListener, which reads the first visible
        // position from it.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.mMapRv.setLayoutManager(linearLayoutManager);
        new VitalityComponent(this, R.id.view_vitality, 3).attach();
        this.mLevelStarsComponent = (LevelSelectionListener) new LevelStarsComponent(this).attach();
        this.mLevelGameDescComponent = (LevelItemChangeListener) new LevelGameDescComponent(this).attach();
        this.mMapRv.addOnScrollListener(new MapScrollListener(this, linearLayoutManager));
        this.mRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.material_refresh_layout);
        // Load-more is switched off, and the refresh gesture is also disabled at the end of
        // initView, so further map pages are requested through MapScrollListener when the list
        // nears the top.
        this.mRefreshLayout.setLoadingMore(false);
        this.mRefreshLayout.setLoadMoreEnable(false);
        this.mRefreshLayout.setRefreshListener(new MapRefreshListener(this));
        this.mListAdapter = new MapAdapter(this);
        this.mListAdapter.setOpenLevelListener(mapBean -> this.mLevelGuideComponent.onLevelItemShown(mapBean));
        this.mListAdapter.addItemListener(mapBean -> this.mLevelStarsComponent.onLevelItemSelected(mapBean));
        this.mListAdapter.addItemListener(mapBean -> this.mLevelGameDescComponent.onLevelItemChanged(mapBean));
        this.mMapRv.setAdapter(this.mListAdapter);
        // The net-error tip is shown before the dialog, and clicks pass source "0" together with
        // the level's id and guide id.
        this.mListAdapter.setLevelClickListener(mapBean -> {
            Logger.v(TAG, "(initView): " + mapBean.mId + " , " + mapBean.guideId);
            NetErrorManager.INSTANCE.showNetErrorTip();
            startGameDialog(mapBean.mId, mapBean.guideId, "0");
        });
        this.mRefreshLayout.setRefreshEnable(false);
    }

    @Override
    protected void onYYCreate() {
        super.onYYCreate();
        // addListener subscribes this activity for later callbacks and returns the levels the
        // manager already holds.
        List<MapBean> mapBeans = MapLevelManager.getInstance().addListener(this);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(onYYCreate)mapBeanSize: ");
        stringBuilder.append(CollectionUtils.isEmpty(mapBeans) ? null : Integer.valueOf(mapBeans.size()));
        Logger.i(TAG, stringBuilder.toString());
        // With no levels yet, the spinner is shown, and a load starts only if none is in progress.
        // Either way onMapLevelList later clears the spinner and fills the list.
        if (CollectionUtils.isEmpty(mapBeans)) {
            this.mRefreshLayout.setRefreshing(true);
            if (!MapLevelManager.getInstance().isMapLoading()) {
                MapLevelManager.getInstance().continueLoadMap(true);
                return;
            }
            return;
        }
        this.mListAdapter.setItems(mapBeans);
        Logger.d(TAG, "addData 1111");
        scrollMaxLevelIndex(mapBeans);
    }

    /**
     * Manager callbacks may arrive off the main thread, so the list and layout are updated inside
     * runOnUiThread.
     */
    @Override
    public void onMapLevelList(List<MapBean> list) {
        UiThreadUtils.runOnUiThread(() -> {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onMapLevelList, mapBeans=");
            stringBuilder.append(list == null ? null : Integer.valueOf(list.size()));
            Logger.d(TAG, stringBuilder.toString());
            this.mRefreshLayout.setRefreshing(false);
            if (MapLevelManager.getInstance().isAllMapLoaded()) {
                this.mRefreshLayout.setRefreshEnable(false);
            }
            // A null list only stops the spinner and keeps the current items.
            if (list != null) {
                this.mListAdapter.setItems(list);
                this.mListAdapter.refreshLastOpenAndPos();
            }
        });
    }

    /**
     * Scrolls so that the next level to pass sits near the visible area. A match at index i
     * greater than 6 scrolls to i - 5, for example index 10 goes to position 5. A match at index 6
     * or lower leaves the position unchanged, and no match scrolls to the top.
     */
    private void scrollMaxLevelIndex(List<MapBean> list) {
        int nextPassLevel = MapLevelManager.getInstance().getNextPassLevel();
        for (int i = 0; i < list.size(); i++) {
            if (nextPassLevel == list.get(i).mId) {
                if (i > 6) {
                    this.mMapRv.scrollToPosition((i - 6) + 1);
                }
                return;
            }
        }
        this.mMapRv.scrollToPosition(0);
    }

    /**
     * Reacts to a single level update that matches an adapter item by mId; an id with no matching
     * item is ignored. An unscored level or the first row is rebound with payload 1 and scrolled
     * to. Otherwise rows i - 1 and i are rebound together, the stars component is told which level
     * opened, and the list scrolls relative to the previous row. For example, a match at index 9
     * opens index 8 and scrolls to 3.
     */
    @Override
    public void onMapLevel(MapBean mapBean) {
        UiThreadUtils.runOnUiThread(() -> {
            List<MapBean> items = this.mListAdapter.getItems();
            int size = items.size();
            for (int i = 0; i < size; i++) {
                MapBean item = items.get(i);
                if (item.mId == mapBean.mId) {
                    if (item.mLevelScoreBean.mScore <= 0 || i <= 0) {
                        this.mListAdapter.refreshLastOpenAndPos();
                        this.mListAdapter.notifyItemChanged(i, Integer.valueOf(1));
                        this.mMapRv.smoothScrollToPosition(i);
                    } else {
                        // A scored level unlocks the entry before it in the list
                        MapBean previous = items.get(i - 1);
                        previous.mLevelScoreBean.isOpen = true;
                        this.mListAdapter.refreshLastOpenAndPos();
                        this.mListAdapter.notifyItemRangeChanged(i - 1, 2, Integer.valueOf(1));
                        this.mLevelStarsComponent.onOpenLevel(previous.mId);
                        i--;
                        if (i > 6) {
                            this.mMapRv.smoothScrollToPosition(i - 5);
                        } else {
                            this.mMapRv.smoothScrollToPosition(0);
                        }
                    }
                    return;
                }
            }
        });
    }

    @Override
    public void onBackgroundKickOff() {
        showKickOff();
    }

    private void pullRefresh() {
        if (this.mRefreshLayout != null) {
            this.mRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * delayLoad true only logs. False asks the manager to continue loading. MapRefreshListener
     * passes the first-bind flag here, while MapScrollListener always passes false.
     */
    final void onListRefresh(boolean delayLoad) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onListRefresh() called getFirstBindDelayLoad=");
        stringBuilder.append(GameSettings.isWithinFirstBindWindow());
        Logger.i(TAG, stringBuilder.toString());
        if (!delayLoad) {
            MapLevelManager.getInstance().continueLoadMap(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        reportBack();
    }

    /**
     * Reports action "4" on every back. It also reports "7" when the refresh spinner is still
     * showing, so both back paths record an exit during a load.
     */
    final void reportBack() {
        MapLevelStatisticHelper.reportAction("4");
        if (this.mRefreshLayout.isRefreshing()) {
            Logger.i(TAG, "(reportBack): is refreshing");
            MapLevelStatisticHelper.reportAction("7");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundManager.getInstance().pauseMusic("bg_music.aac");
    }

    @Override
    protected void onResume() {
        super.onResume();
        SoundManager.getInstance().playMusic("bg_music.aac", 1, 2, -1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // uptimeMillis is also used by getShowTime, so the stay time is measured on the same
        // clock.
        this.mOnStartTime = SystemClock.uptimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getInstance().register(this, "sg.bigo.happycrush.action.ACTION_GAME_START_DIALOG");
        // The stay time is measured from the last onStart to this onStop.
        MapLevelStatisticHelper.reportActionWithStayTime("0", getShowTime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops manager callbacks and bus events from reaching the destroyed activity.
        MapLevelManager.getInstance().removeListener(this);
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean isCanShowNetErrorTip() {
        return false;
    }

    @Override
    public String tag() {
        return TAG;
    }

    public long getShowTime() {
        return SystemClock.uptimeMillis() - this.mOnStartTime;
    }

    /**
     * The map dialog is shown only when OfflineGamePassManager.isSupported returns false. Opening
     * it signals plugin enter, and its exit button signals plugin exit.
     */
    private void startGameDialog(int level, int guideId, String from) {
        if (!OfflineGamePassManager.isSupported(TAG)) {
            GameStartMapDialog newInstance = GameStartMapDialog.newInstance(level, guideId, from);
            newInstance.setOnExitClickListener(() -> PluginFeatureFactory.getFeature().onExitGame());
            newInstance.show(getSupportFragmentManager(), "map_game_start_dialog");
            PluginFeatureFactory.getFeature().onEnterGame();
        }
    }

    @Override
    public void onBusEvent(String action, Bundle bundle) {
        // Base bus handling runs only in the foreground, but the start-dialog action below is
        // handled in any state.
        if (isForeground()) {
            super.onBusEvent(action, bundle);
        }
        if (action.equals("sg.bigo.happycrush.action.ACTION_GAME_START_DIALOG") && bundle != null) {
            Logger.d(TAG, "extras==" + bundle.toString());
            // Missing extras default to level 1 and source "0".
            int level = bundle.getInt("key_level", 1);
            String from = bundle.getString(MapLevelActivity.KEY_FROM, "0");
            // A level beyond the manager's total shows a hint toast and opens nothing.
            if (level > MapLevelManager.getInstance().getSumLevel()) {
                ToastUtils.show(R.string.str_map_level_hint, 0);
                return;
            }
            // guideId stays 0 when the adapter is missing or the level is not among the loaded
            // items.
            int guideId = 0;
            if (this.mListAdapter != null) {
                MapBean levelBean = this.mListAdapter.findLevelById(level);
                if (levelBean != null) {
                    guideId = levelBean.guideId;
                }
            }
            startGameDialog(level, guideId, from);
        }
    }
}
