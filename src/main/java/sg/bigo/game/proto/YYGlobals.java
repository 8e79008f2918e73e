/*
 * Holds process-wide state for talking to the remote IYYService. It binds the service from the UI
 * process, keeps the binder proxy in a static field that YYServiceConnection sets and clears, and
 * hands out typed service interfaces through YYClient. init registers interface factories and
 * starts binding. Once connected, initAfterBind wires up statistics, the event callback, logging
 * and the room managers, and resetAfterUnbind undoes the callbacks on disconnect. Accessors call
 * ensureBound first, but that only starts an asynchronous bind, so they may still see a null
 * service and throw YYServiceUnboundException or return null or false.
 */
package sg.bigo.game.proto;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.common.AppContext;
import sg.bigo.common.ProcessUtils;
import sg.bigo.core.client.ServiceProvider;
import sg.bigo.core.client.StatReporter;
import sg.bigo.core.client.YYClient;
import sg.bigo.core.task.TaskExecutor;
import sg.bigo.core.task.TaskType;
import sg.bigo.entframework.EntConstants;
import sg.bigo.entframework.device.IDeviceService;
import sg.bigo.entframework.roomipc.IRoomIpcService;
import sg.bigo.entframework.service.IAccountService;
import sg.bigo.entframework.service.IEventCallback;
import sg.bigo.entframework.service.ILiveService;
import sg.bigo.entframework.service.IYYService;
import sg.bigo.entframework.service.common.ICommonService;
import sg.bigo.entframework.service.room.IRoomService;
import sg.bigo.framework.log.LogManager;
import sg.bigo.game.proto.config.ConfigManager;
import sg.bigo.game.proto.stats.StatsSender;
import sg.bigo.game.room.GameRoomManager;
import sg.bigo.game.room.RoomIpc;
import sg.bigo.game.service.YYService;
import sg.bigo.game.report.StatSender;
import sg.bigo.game.utils.CountryUtils;
import sg.bigo.live.room.RoomManager;
import sg.bigo.live.room.RoomSession;
import sg.bigo.log.Logger;
import sg.bigo.sdk.blivestat.IStatisSender;
import sg.bigo.sdk.blivestat.SessionManager;
import sg.bigo.sdk.network.ipc.IPCClientManager;
import sg.bigo.sdk.network.ipc.IPCSeqGenerator;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.sdk.network.ipc.bridge.IPCServerHandler;

/**
 * Entry point that binds {@link YYService} and gives access to its remote services.
 */
public class YYGlobals {
	public static final int frameworkCode = EntConstants.THRESHOLD;

	/**
	 * Platform code the service SDK is set up with: 1, Android, as the app's requests send it.
	 */
	public static final int APP_PLAT = 1;

	// elapsed realtime when this class was loaded
	final static long startTime = SystemClock.elapsedRealtime();

	/**
	 * Shared with YYServiceConnection, which gives it the service provider once connected; init
	 * configures it for this process.
	 */
	final static YYClient yyClient = new YYClient();
	static ServiceProvider serviceProvider = new ServiceLocator();
	private static final ServiceConnection serviceConnection = new YYServiceConnection();
	/**
	 * Written by YYServiceConnection on connect and disconnect, or by init in the service process.
	 * Readers copy it into a local first, so the local cannot become null between the check and
	 * the call.
	 */
	static IYYService yyService;

	/**
	 * addServiceBoundListener refuses duplicates, so each listener is called at most once per
	 * notification.
	 */
	private static ArrayList<ServiceBoundListener> serviceBoundListeners = new ArrayList<>();
	/**
	 * Guards initAfterBind, so repeated connect callbacks run its setup once until
	 * resetAfterUnbind clears the flag.
	 */
	private static AtomicBoolean initStarted = new AtomicBoolean(false);

	private static StatsSender configHolder = new StatsSender();
	final static HashSet<StateListener> roomStateListeners = new HashSet<>();

	/**
	 * Unlike initStarted, this is never reset, so GameRoomManager is initialised at most once per
	 * process even across reconnects.
	 */
	private static boolean oneTimeInited = false;
	private static String statEventId = "0501001";

	/**
	 * Passed to YYClient in init; every report it receives goes out under statEventId.
	 */
	private static StatReporter statReporter = YYGlobals::reportStat;

	/**
	 * Call once per process at startup with that process's name. The service process gets a local
	 * AppStateProbe as its service instead of binding, while the UI process starts an asynchronous
	 * bind.
	 */
	public static void init(String currentProcessName) {
		boolean isInYYService = ProcessUtils.isServiceProcess(currentProcessName);
		yyClient.setInServiceProcess(isInYYService);
		yyClient.setRuntimeConfig(AppContext.getRuntimeConfig());
		yyClient.setStatReporter(statReporter);

		// Factories are registered before binding starts, so the interfaces are known when the
		// connection callback asks YYClient for the room IPC service.
		registerServices();

		// Where the UI process hosts YYService itself, it binds before setting up the local
		// service, which would already count as bound.
		if (ProcessUtils.isUiProcess(currentProcessName)) {
			YYGlobals.bindYYService();
		}
		if (isInYYService) {
			// Any exception while building the local service is logged and swallowed. yyService
			// then stays null, and getService calls in this process throw
			// YYServiceUnboundException, because bindYYService refuses to run outside the UI
			// process.
			try {
				yyService = new AppStateProbe(AppContext.getContext());
				yyClient.setServiceProvider(serviceProvider);
				Logger.e("yyglobals.init", "init---------------");
			} catch (Exception e) {
				Logger.e("yyglobals.init", "init---------------" + e);
			}
		}
	}

	private static void registerServices() {
		yyClient.register(IAccountService.class, IAccountService.Stub::asInterface);
		yyClient.register(ICommonService.class, ICommonService.Stub::asInterface);
		yyClient.register(IRoomService.class, IRoomService.Stub::asInterface);
		yyClient.register(ILiveService.class, ILiveService.Stub::asInterface);
		yyClient.register(IDeviceService.class, IDeviceService.Stub::asInterface);
		yyClient.register(IRoomIpcService.class, IRoomIpcService.Stub::asInterface);
	}

	/**
	 * When the service is not bound, RoomIpc.init is skipped and the failure is only logged.
	 */
	static void initRoomIpc() {
		try {
			RoomIpc.init(getRoomIpcService());
		} catch (YYServiceUnboundException e) {
			Logger.i("YYGlobals", "initRoomIPC ", e);
		}
	}

	/**
	 * Triggers a bind if needed but does not wait for it, so early calls may still return null.
	 */
	public static IYYService getYYService() {
		ensureBound();
		return yyService;
	}

	/**
	 * Check whether {@link YYService} is bound or not.
	 */
	public static boolean isYYServiceBound() {
		IYYService service = yyService;
		// A proxy whose remote process has died counts as unbound even before
		// onServiceDisconnected clears the field.
		return ((service != null) && service.asBinder().isBinderAlive());
	}

	/**
	 * Synchronized so two threads cannot run the check and bindService together. A later call
	 * before the connection arrives still binds again, because yyService is set only in
	 * onServiceConnected.
	 */
	public synchronized static void bindYYService() {
		if (YYGlobals.isYYServiceBound()) {
			Logger.w("like-biz", "YYGlobals.bound but already bound");
			return;
		}

		String currentProcessName = ProcessUtils.currentProcessName();
		if (!ProcessUtils.isUiProcess(currentProcessName)) {
			Logger.e("mark", "avoid binding YYService from service process");
			return;
		}
		Logger.d("mark", "YYGlobals.bind YYService...");

		Intent intent = new Intent(AppContext.getContext(), YYService.class);
		intent.putExtra("FromYYGlobal", true);
		// 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already running.
		int flag = 1;
		// BIND_IMPORTANT exists only from API 14, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			flag |= Context.BIND_IMPORTANT;
		}

		// A SecurityException is logged and treated like a false return; no retry is scheduled
		// here.
		boolean flag1 = false;
		try {
			flag1 = AppContext.getContext().bindService(intent, serviceConnection, flag);
		} catch (SecurityException se) {
			Logger.i("mark", "YYGlobals.bind YYService caught SecurityException", se);
		}

		if (!flag1) {
			Logger.e("mark", "YYGlobals.bind YYService return false!");
		}
	}

	public static void addServiceBoundListener(ServiceBoundListener listener) {
		if (!serviceBoundListeners.contains(listener)) {
			serviceBoundListeners.add(listener);
		}
	}

	public static void removeServiceBoundListener(ServiceBoundListener listener) {
		serviceBoundListeners.remove(listener);
	}

	/**
	 * Iterates over a copy so listeners can add or remove listeners during the callback. Any
	 * listener removed by an earlier callback in the same pass is skipped, and listeners added
	 * during the pass are first called at the next notification.
	 */
	static void notifyServiceBound(boolean bound) {
		ArrayList<ServiceBoundListener> listenersCopy = new ArrayList<>();
		listenersCopy.addAll(serviceBoundListeners);
		Iterator<ServiceBoundListener> it = listenersCopy.iterator();
		while (it.hasNext()) {
			ServiceBoundListener next = it.next();
			if (serviceBoundListeners.contains(next)) {
				next.onYYServiceBound(bound);
			}
		}
	}

	static void initAfterBind(boolean isYYService) {
		// getAndSet lets only the first caller proceed; later calls return at once until
		// resetAfterUnbind clears the flag.
		if(initStarted.getAndSet(true)) {
			return;
		}

		configHolder.init(AppContext.getContext());
		LogManager.getInstance().init();
		LogManager.getInstance().start();
		String countryCode = CountryUtils.getCountryCode(AppContext.getContext());
		// A null or empty country code leaves the configured one unchanged.
		if(!TextUtils.isEmpty(countryCode)) {
			Logger.d("mark", "updating country code:" + countryCode);
			ConfigManager.updateCountryCode(countryCode);
		}

		// Both registrations are skipped silently when yyService is null.
		registerEventCallback();

		registerStatSender();
		loadSessionId();
		RoomManager.getInstance().init(AppContext.getContext().getApplicationContext());
		RoomSession.getInstance().init();
		RoomManager.getInstance().start();
	}


	/**
	 * Releases the stats config and clears the guard so the next connection runs initAfterBind
	 * again. YYServiceConnection calls this after setting yyService to null, so the two clear
	 * helpers find no service and skip their remote calls.
	 */
	static void resetAfterUnbind() {
		configHolder.release();

		initStarted.set(false);

		clearEventCallback();
		clearStatSender();
	}

	private static void clearStatSender() {
		IYYService service = yyService;
		if (service != null) {
			try {
				service.setStatisSender((IStatisSender) null);
			} catch (RemoteException e) {
				// A RemoteException while unregistering is only logged at debug level.
				Logger.d("YYGlobals", "setBliveStatisSender empty got RemoteException " + e.getMessage(), e);
			}
		}
	}

	/**
	 * Filled from the service on each connection; a failed remote call keeps the previous value.
	 */
	private static long cachedValue;

	private static void loadSessionId() {
		try {
			cachedValue = yyService.getCachedValue();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private static void registerStatSender() {
		IYYService service = yyService;
		if (service != null) {
			try {
				// A new BaseStatSender is handed over on each connection.
				service.setStatisSender(new BaseStatSender());
			} catch (RemoteException e) {
				Logger.d("YYGlobals", "setBliveStatisSender got RemoteException " + e.getMessage(), e);
			}
		}
	}

	/**
	 * Stored in a set, so adding the same listener twice has no effect; ListenerNotifier calls
	 * each listener on event code 1.
	 */
	public static void addRoomStateListener(StateListener listener) {
		roomStateListeners.add(listener);
	}

	private static void registerEventCallback() {
		IYYService service = yyService;
		if(service != null) {
			try {
				service.setEventCallback(new ListenerNotifier());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private static void clearEventCallback() {
		IYYService service = yyService;
		if(service != null) {
			try {
				service.setEventCallback((IEventCallback) null);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	static void updateSessionIdAsync() {
		// Runs as a background task so the remote call does not block the connection callback; a
		// failure is only logged.
		TaskExecutor.getInstance().execute(TaskType.BACKGROUND, () -> updateSessionId());
	}

	private static void updateSessionId() {
		// setSessionId returns false both when yyService is null and when the remote call fails.
		boolean flag = setSessionId(SessionManager.getSessionId());
		if (!flag) {
			Logger.e("UploadApi", "setSessionIdUI failed");
		}
	}

	static void oneTimeInit() {
		Logger.i("YYGlobals", "oneTimeInit inited? " + oneTimeInited);
		if (oneTimeInited) return;
		oneTimeInited = true;
		GameRoomManager.getInstance().init();
	}

	static void stopNetworkIpc() {
		// server stop, client need stop too
		IPCClientManager.getInstance().stop();
	}

	/**
	 * Connects the IPC client through the IPC server handler of YYService if there is one,
	 * else through the IPC server listening address; logs an error when both are missing.
	 */
	static void initNetworkIpc() {
		try {
			// Each getter calls ensureBound and throws when the service is null, so an unbound
			// service skips all IPC setup and is logged at info level.
			IPCServerHandler svrIpcHandler = getIpcServerHandler();
			// The address is fetched even when the handler will be used. A RemoteException in
			// either getter yields null, which falls through to the next branch.
			String lsAddress = getIpcServerLsAddress();
			if (svrIpcHandler != null) {
				IPCClientManager.init(svrIpcHandler, getIpcSeqGenerator());
				IpcClient.init(IPCClientManager.getInstance());
			} else if (lsAddress != null) {
				IPCClientManager.init(lsAddress, getIpcSeqGenerator());
				IpcClient.init(IPCClientManager.getInstance());
			} else {
				Logger.e("YYGlobals", "IPC Aidl and LS impl both empty!");
			}
		} catch (YYServiceUnboundException e) {
			Logger.i("YYGlobals", "get IPCServer when YYService not binded", e);
		}
	}

	/**
	 * Does not wait: the bind completes later through YYServiceConnection on the main thread.
	 */
	public static void ensureBound() {
		if (!isYYServiceBound()) {
			YYGlobals.bindYYService();
		}
	}

	/**
	 * Separates an unbound service, which throws, from a failed remote call, which returns null;
	 * initNetworkIpc handles the two cases differently.
	 */
	private static IPCServerHandler getIpcServerHandler() throws YYServiceUnboundException {
		ensureBound();
		IYYService service = yyService;
		if (service == null) {
			throw new YYServiceUnboundException("getIPCServerHandler YYService is not bound yet");
		}
		try {
			return service.getIpcServerHandler();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String getIpcServerLsAddress() throws YYServiceUnboundException {
		ensureBound();
		IYYService service = yyService;
		if (service == null) {
			throw new YYServiceUnboundException("getIPCServerLSAddress YYService is not bound yet");
		}
		try {
			return service.getIpcServerLsAddress();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static IPCSeqGenerator getIpcSeqGenerator() throws YYServiceUnboundException {
		ensureBound();
		IYYService service = yyService;
		if (service == null) {
			throw new YYServiceUnboundException("getIPCSeqGenerator YYService is not bound yet");
		}
		try {
			return service.getIpcSeqGenerator();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Unlike the other setters it does not call ensureBound, so it never starts a bind. It returns
	 * true only when the remote call went through.
	 */
	public static boolean setSessionId(String sessionId) {
		IYYService service = yyService;
		if (service != null) {
			try {
				service.setSessionId(sessionId);
				return true;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Does nothing when the service is not yet bound, and the id is not kept for a later attempt.
	 */
	public static void setRegistrationId(String registrationId) {
		ensureBound();
		IYYService service = yyService;
		if (service == null) {
			return;
		}
		try {
			service.setRegistrationId(registrationId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called through notifyServiceBound, with true once the connection has been set up.
	 */
	public interface ServiceBoundListener {
		void onYYServiceBound(boolean isYYService);
	}

	public static StatsSender getStatsSender() {
		return configHolder;
	}

	private static void reportStat(Map m) {
		StatSender.sendReport(statEventId, m);
	}

	public interface StateListener {
		void onStateChanged();
	}

	/**
	 * Throws when unbound, whereas the device and live getters below print the exception and
	 * return null.
	 */
	public static IAccountService getAccountService() throws YYServiceUnboundException {
		return getService(IAccountService.class);
	}

	public static IDeviceService getDeviceService() {
		try {
			return getService(IDeviceService.class);
		} catch (YYServiceUnboundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static ILiveService getLiveService() {
		try {
			return getService(ILiveService.class);
		} catch (YYServiceUnboundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static IRoomService getRoomService() throws YYServiceUnboundException {
		return getService(IRoomService.class);
	}

	private static IRoomIpcService getRoomIpcService() throws YYServiceUnboundException {
		return getService(IRoomIpcService.class);
	}

	/**
	 * Binding is only started here, so right after startup this throws until onServiceConnected
	 * has set yyService.
	 */
	private static <T> T getService(Class<T> clazz) throws YYServiceUnboundException {
		ensureBound();
		if (yyService == null) {
			throw new YYServiceUnboundException(clazz.getSimpleName() + " YYService is not bound yet");
		}
		return yyClient.getService(clazz);
	}
}
