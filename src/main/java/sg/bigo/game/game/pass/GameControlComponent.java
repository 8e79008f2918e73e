/*
 * Game-screen component that shows the pause button, decides once at view setup whether to open
 * the level guide dialog, and is registered under GameStateListener so the activity can reach it.
 * Through that interface, onShow opens the pause dialog and onHide starts the newbie guide on a
 * first game. The level, guide id and end listener are fixed at construction. The pause dialog is
 * created on first use and reused afterwards.
 */
package sg.bigo.game.game.pass;

import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import sg.bigo.core.component.AbstractComponent;
import sg.bigo.core.component.ComponentHelper;
import sg.bigo.core.component.event.ComponentEvent;
import sg.bigo.core.component.manager.ComponentManager;
import sg.bigo.entframework.ui.component.ActivityHost;
import sg.bigo.game.app.AppComponentBusEvent;
import sg.bigo.game.game.R;
import sg.bigo.game.game.callback.GameEndListener;
import sg.bigo.game.game.callback.GameStateListener;
import sg.bigo.game.game.dialog.GamePauseDialog;
import sg.bigo.game.game.dialog.GamePlayGuideDialog;
import sg.bigo.game.game.levelguide.LevelGuideManager;
import sg.bigo.game.game.pass.guide.NewbieGuide;
import sg.bigo.game.game.proto.levelguide.LevelGuideBean;
import sg.bigo.game.game.stat.MapLevelStatisticHelper;
import sg.bigo.game.game.utils.GameStorage;
import sg.bigo.game.dynamicfeature.plugin.PluginFeatureFactory;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.utils.FragmentUtils;

public class GameControlComponent extends AbstractComponent implements GameStateListener {

    //region Normal Variable
    private static final String TAG = "GameControlComponent";

    private ImageView pauseButton;

    /**
     * Zero means the level has no guide.
     */
    private int guideId;

    /**
     * Left package-private along with operationListener, so the listeners in this package that are
     * built with this component can read them.
     */
    int level;

    GameEndListener operationListener;

    /**
     * Built during field initialization, before the constructor body runs, and attached to the
     * pause button in bindViews.
     */
    private ButtonTouchListener touchListener = new PauseClickListener(this, true);

    /**
     * Created lazily in onShow and kept, so later pauses show the same instance with the same exit
     * listener.
     */
    private GamePauseDialog pauseDialog;
    //endregion

    public GameControlComponent(ComponentHelper helper, GameEndListener operationListener,
                                int level, int guideId) {
        super(helper);
        this.level = level;
        this.guideId = guideId;
        this.operationListener = operationListener;
    }

    //region Component Lifecycle
    @Override
    public void initView() {
        bindViews();
    }

    private void bindViews() {
        // Requires the host to be an ActivityHost whose layout contains iv_pause.
        pauseButton = (ImageView) ((ActivityHost) mActivityServiceWrapper).findViewById(R.id.iv_pause);
        pauseButton.setVisibility(View.VISIBLE);

        pauseButton.setOnTouchListener(touchListener);

        // Show Level Guide Dialog
        showGuideIfNeeded();
    }

    private void reportGuide(String result) {
        MapLevelStatisticHelper.reportGuideStep(level, guideId, result);
    }

    /**
     * Checks run in a fixed order, and each exit reports a different result: guide id 0 reports
     * with an empty result, an already shown guide "1", missing guide data "2", and a shown guide
     * "0". On a player's first game it returns without reporting or marking, so the guide can
     * still appear on a later game.
     */
    final void showGuideIfNeeded() {
        if (guideId == 0) {
            Log.d(TAG, "(initGuideView): guide id is 0");
            MapLevelStatisticHelper.reportGuideStep(level, 0, "");
            return;
        }
        LevelGuideManager manager = LevelGuideManager.getInstance();
        if (manager.hasShownLevelGuide(guideId)) {
            reportGuide("1");
            Log.d(TAG, "(initGuideView): have shown this guide: " + guideId);
            return;
        }

        // Novice guide takes precedence over level guide
        if (GameStorage.Companion.isFirstGame()) {
            Log.d(TAG, "(initGuideView): first time game. Give priority to the basic information of the game guide");
            return;
        }

        LevelGuideBean guideBean = manager.getLevelGuide(guideId);
        if (guideBean == null) {
            Log.d(TAG, "(initGuideView): level guide data is null");
            reportGuide("2");
            return;
        }

        reportGuide("0");
        // Marked before the dialog is added, so this guide is never offered again even if the
        // dialog is dismissed at once.
        manager.markLevelGuideShown(guideId);

        GamePlayGuideDialog dialog = GamePlayGuideDialog.newInstance(guideBean);
        FragmentUtils.addFragment(((ActivityHost) mActivityServiceWrapper).getFragmentManager(), dialog, "GamePlayGuideDialog");
    }

    @Override
    public ComponentEvent[] getSubscribedEvents() {
        // The default list is empty, so this component subscribes to no bus events.
        return defaultEvents();
    }

    @Override
    public void onEvent(final ComponentEvent event, final SparseArray data) {
        onComponentEvent((AppComponentBusEvent) event, data);
    }

    public void onComponentEvent(AppComponentBusEvent event, SparseArray<Object> data) {

    }

    public AppComponentBusEvent[] defaultEvents() {
        return new AppComponentBusEvent[0];
    }

    @Override
    public void onHide() {
        // Runs only on the player's first game and requires root_view to be a ConstraintLayout.
        // The activity calls this for Lua opType 101.
        if (GameStorage.Companion.isFirstGame()) {
            NewbieGuide guide = new NewbieGuide((ConstraintLayout) ((ActivityHost) mActivityServiceWrapper).findViewById(R.id.root_view));
            guide.start(new GuideVisibilityCallback(this));
        }
    }

    @Override
    public void onClear() {

    }

    @Override
    public void registerComponent(ComponentManager componentManager) {
        // Registered under GameStateListener.class so that
        // getComponent().get(GameStateListener.class) in the activity finds this instance.
        // Unregistering removes it by the same key.
        componentManager.register(GameStateListener.class, this);
    }

    @Override
    public void unregisterComponent(ComponentManager componentManager) {
        componentManager.unregister(GameStateListener.class);
    }

    @Override
    public void onShow() {
        if (pauseDialog == null) {
            pauseDialog = GamePauseDialog.newInstance(level);
            pauseDialog.setExitLister(new GameActionHandler(this));
        }
        // Shows the dialog on every call, for example on each back press, and tells the plugin
        // feature the game is paused.
        pauseDialog.show(((ActivityHost) mActivityServiceWrapper).getFragmentManager(), "GamePauseDialog");
        PluginFeatureFactory.getFeature().onGamePaused();
    }
    //endregion
}
