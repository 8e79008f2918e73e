/*
 * Supplies remote service binders to YYClient by asking the bound IYYService for a service by
 * name. A RemoteException is logged and returned as a null binder.
 */
package sg.bigo.game.proto;

import android.os.IBinder;
import android.os.RemoteException;

import sg.bigo.core.client.ServiceProvider;
import sg.bigo.log.Logger;

final class ServiceLocator implements ServiceProvider {

	//================================================================================
	// Implements ServiceProvider
	//================================================================================

	@Override
	public IBinder getService(String name) {
		try {
			// Reads the static field directly, so yyService must already be set; while it is null,
			// this throws NullPointerException instead of returning null.
			return YYGlobals.yyService.getService(name);
		} catch (RemoteException e) {
			Logger.e("YYGlobals", "get service from YYClient e:" + e.getLocalizedMessage());
			return null;
		}
	}
}
