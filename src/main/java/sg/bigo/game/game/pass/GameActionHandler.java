/*
 * Adapts GameLifecycleListener callbacks to the owning GameControlComponent. Resume and pause
 * report a game end through the component's optional operationListener and signal plugin exit, and
 * resume first posts a game-start-dialog event for the component's level. Reset and init open the
 * rules screen and the play-guide dialog through the component's activity host, and destroy only
 * signals plugin exit.
 */
package sg.bigo.game.game.pass;

import android.app.Activity;
import android.os.Bundle;

import sg.bigo.entframework.ui.component.ActivityHost;
import sg.bigo.game.dynamicfeature.plugin.PluginFeatureFactory;
import sg.bigo.game.game.callback.GameLifecycleListener;
import sg.bigo.game.game.dialog.GamePlayGuideListDialog;
import sg.bigo.game.navigation.Navigation;
import sg.bigo.game.utils.eventbus.EventBus;

class GameActionHandler implements GameLifecycleListener {
    final GameControlComponent component;

    GameActionHandler(GameControlComponent gameControlComponent) {
        this.component = gameControlComponent;
    }

    @Override
    public void onResume() {
        Bundle bundle = new Bundle();
        bundle.putInt("key_level", this.component.level);
        bundle.putString("KEY_FROM", "3");
        // The bundle uses the keys that MapLevelActivity.onBusEvent reads (key_level, KEY_FROM),
        // so a registered map activity opens the start dialog for the same level with source "3".
        EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_GAME_START_DIALOG", bundle);
        if (this.component.operationListener != null) {
            this.component.operationListener.onGameEnd("4");
        }
        PluginFeatureFactory.getFeature().onExitGame();
    }

    @Override
    public void onPause() {
        if (this.component.operationListener != null) {
            this.component.operationListener.onGameEnd("7");
        }
        PluginFeatureFactory.getFeature().onExitGame();
    }

    @Override
    public void onReset() {
        // Both UI callbacks cast the component's wrapper to ActivityHost, and this one casts its
        // context to Activity, so the component must be hosted by an Activity or the cast throws.
        Navigation.openGameRules((Activity) ((ActivityHost) this.component.mActivityServiceWrapper).getContext(), 1);
    }

    @Override
    public void onInit() {
        new GamePlayGuideListDialog().show(((ActivityHost) this.component.mActivityServiceWrapper).getFragmentManager(), "GamePlayGuideListDialog");
    }

    @Override
    public void onDestroy() {
        PluginFeatureFactory.getFeature().onExitGame();
    }
}
