/*
 * Callback stub handed to the bound service. Event code 1 notifies every registered room state
 * listener; other event codes and the params map are ignored.
 */
package sg.bigo.game.proto;

import android.os.RemoteException;

import java.util.Map;

import sg.bigo.entframework.service.IEventCallback;

final class ListenerNotifier extends IEventCallback.Stub {
	@Override
	public void onEvent(int event, Map params) throws RemoteException {
		switch (event) {
			case 1:
				for (YYGlobals.StateListener roomStateListener : YYGlobals.roomStateListeners) {
					roomStateListener.onStateChanged();
				}
				break;
		}
	}
}
