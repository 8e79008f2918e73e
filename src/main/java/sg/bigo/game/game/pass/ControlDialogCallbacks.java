/*
 * Implements the game dialog actions for GameControlComponent. Restart posts a start-dialog event
 * carrying the level and a source code. Exit and restart report end codes to the component's
 * optional game listener. Help and the guide list open from the component's host, which is cast to
 * ActivityWrapper.
 */
package sg.bigo.game.game.pass;

import android.app.Activity;
import android.os.Bundle;

import sg.bigo.entframework.ui.component.ActivityWrapper;
import sg.bigo.game.game.dialog.GamePlayGuideListDialog;
import sg.bigo.game.game.listener.GameDialogListener;
import sg.bigo.game.help.HelpLauncher;
import sg.bigo.game.utils.eventbus.EventBus;

class ControlDialogCallbacks implements GameDialogListener {
    final GameControlComponent component;

    ControlDialogCallbacks(GameControlComponent component) {
        this.component = component;
    }

    @Override
    public void onStartGameDialog() {
        Bundle input = new Bundle();
        // The event bundle carries the component's current level so the start dialog opens at that
        // level.
        input.putInt("key_level", component.level);
        //重来游戏的来源
        input.putString("KEY_FROM", String.valueOf(3));
        //进入闯关模式对话框
        EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_GAME_START_DIALOG", input);
        if (component.gameOpListener != null) {
            // After the event is posted, the current game is ended with code 4.
            component.gameOpListener.onGameEnd(String.valueOf(4));
        }
    }

    @Override
    public void onExitGame() {
        if (component.gameOpListener != null) {
            // Exit uses end code 7 and does nothing further when no listener is set.
            component.gameOpListener.onGameEnd(String.valueOf(7));
        }
    }

    @Override
    public void onOpenHelp() {
        // Help opens with argument 1 on the host's context, which must be an Activity for the cast
        // to succeed.
        HelpLauncher.openHelp((Activity) ((ActivityWrapper) component.host).getContext(), 1);
    }

    @Override
    public void onShowGuideList() {
        new GamePlayGuideListDialog().show(((ActivityWrapper)
                component.host).getSupportFragmentManager(), "GamePlayGuideListDialog");
    }
}
