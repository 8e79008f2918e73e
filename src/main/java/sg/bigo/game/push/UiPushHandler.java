/*
 * onPush is final and only forwards each push through UiThreadUtils.runOnUiThread, so subclasses
 * put all their handling in onUIPush.
 */
package sg.bigo.game.push;

import sg.bigo.common.UiThreadUtils;
import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.PushListener;

/**
 * 在UI线程中处理push
 */
public abstract class UiPushHandler<E extends IProtocol> extends PushListener<E> {
    @Override
    public final void onPush(E push) {
        UiThreadUtils.runOnUiThread(() -> onUIPush(push));
    }

    public abstract void onUIPush(E push);
}
