/*
 * Static helpers that each make one call on the remote service obtained through
 * YYGlobals.getYYService, which first tries to bind. When no service is available or the remote
 * call fails, they do nothing.
 */
package sg.bigo.game.proto;

import android.os.RemoteException;

import sg.bigo.entframework.service.IYYService;

public class EntFrameworkHelper {
	public static void flushEntState() {
		IYYService yyService = YYGlobals.getYYService();
		if (yyService == null) {
			return;
		}
		try {
			yyService.flushEntState();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the remote call completed; false means the flag was not set.
	 */
	public static boolean setEntFlag(boolean enable) {
		IYYService yyService = YYGlobals.getYYService();
		if (yyService == null) {
			return false;
		}
		try {
			yyService.setEntFlag(enable);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}
}
