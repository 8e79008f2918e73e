/*
 * Supplies a new PushNotificationManager as the value of a LazyHolder, with createValue delegating
 * to createInstance.
 */
package sg.bigo.game.push;

import sg.bigo.game.utils.LazyHolder;

final class InviteHolderProvider extends LazyHolder {
    @Override
    protected Object createValue() {
        return createInstance();
    }

    protected PushNotificationManager createInstance() {
        return new PushNotificationManager();
    }
}
