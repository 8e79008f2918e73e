/*
 * Receives the binding result for the service that YYGlobals binds. On connect it stores the proxy
 * and service provider and runs the UI-process setup for network IPC, one-time init, session id
 * and room IPC. It then runs the shared post-bind setup, notifies bound listeners and attaches
 * push to the remote push binder. On disconnect it clears the proxy, stops IPC in the UI process,
 * undoes the post-bind setup and detaches push.
 */
package sg.bigo.game.proto;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import sg.bigo.common.AppContext;
import sg.bigo.common.ProcessUtils;
import sg.bigo.entframework.service.IYYService;
import sg.bigo.log.Logger;
import sg.bigo.sdk.push.PushManager;

final class YYServiceConnection implements ServiceConnection {

	//================================================================================
	// Implements ServiceConnection
	//================================================================================

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Logger.i("mark", "YYGlobals.onServiceConnected");
		// Set first because every later step reads YYGlobals.yyService.
		YYGlobals.yyService = IYYService.Stub.asInterface(service);
		YYGlobals.yyClient.setServiceProvider(YYGlobals.serviceProvider);
		// True when this is the UI process; only that process sets up IPC and room state here.
		boolean isYYService = ProcessUtils.isUiProcess(ProcessUtils.currentProcessName());

		if (isYYService) {
			YYGlobals.initNetworkIpc();
			YYGlobals.oneTimeInit();
			YYGlobals.updateSessionIdAsync();
			YYGlobals.initRoomIpc();
		}
		YYGlobals.initAfterBind(isYYService);
		YYGlobals.notifyServiceBound(true);
		IBinder pushService = null;
		// If the lookup fails, push is still attached, with a null binder.
		try {
			pushService = YYGlobals.yyService.getService(PushManager.getInstance().getServiceClass().getName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		PushManager.getInstance().attach(AppContext.getContext(), pushService);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Logger.i("mark", "YYGlobals.onServiceDisconnected");

		// Cleared first so that isYYServiceBound reports false and the next accessor call starts a
		// new bind.
		YYGlobals.yyService = null;
		if (ProcessUtils.isUiProcess(ProcessUtils.currentProcessName())) {
			YYGlobals.stopNetworkIpc();
		}
		YYGlobals.resetAfterUnbind();
		PushManager.getInstance().detach();
	}
}
