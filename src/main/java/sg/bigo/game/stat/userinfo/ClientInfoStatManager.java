/*
 * Gathers device, locale, network, SIM and location details into a ClientInfoReq and sends it
 * through IpcClient, skipping the send when the same user's last accepted request hashed
 * identically. The enum singleton Ins is wired up on its first checkAndUpload call, which
 * registers it for link connection changes and registers a LoginSuccessReceiver for the
 * login-success broadcast. After that, uploads are triggered by those events as well as by direct
 * calls. uploadInfo builds the request and compares it against mLastUploadReqHashcode and
 * mLastUid. UploadCallback writes those two fields only after a response code of 200.
 */
package sg.bigo.game.stat.userinfo;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.common.AppContext;
import sg.bigo.game.locale.LocaleManager;
import sg.bigo.game.location.LocationInfo;
import sg.bigo.game.location.LocationUtils;
import sg.bigo.game.proto.YYServiceUnboundException;
import sg.bigo.game.proto.config.ProtoConfig;
import sg.bigo.game.proto.config.VersionConfig;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.stat.userinfo.proto.ClientInfoReq;
import sg.bigo.game.usersystem.UserSessionManager;
import sg.bigo.game.utils.CarrierUtils;
import sg.bigo.game.utils.ChannelUtil;
import sg.bigo.game.utils.CountryUtils;
import sg.bigo.game.utils.DeviceInfo;
import sg.bigo.game.utils.NetworkUtils;
import sg.bigo.log.Logger;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.svcapi.linkd.LinkdConnListener;

/**
 * uri 480200
 */
public enum ClientInfoStatManager implements LinkdConnListener {
    Ins;

    private static final String TAG = "ClientInfoManager";


    // network type key -> netType code sent in the request
    private static HashMap<String, String> mNetTypes;
    /**
     * Guards init so listener and receiver registration happen once; getAndSet lets only the first
     * caller see false, even when calls race.
     */
    private AtomicBoolean sIsInit;
    /**
     * Uid and request hash of the last upload the server answered with 200; UploadCallback writes
     * them and uploadInfo reads them. Both start at 0, and uploadInfo returns early for uid 0, so
     * the first real upload can never match them.
     */
    int mLastUid;
    int mLastUploadReqHashcode;

    ClientInfoStatManager() {
        sIsInit = new AtomicBoolean(false);
        mLastUploadReqHashcode = 0;
    }

    static {
        // Maps the key returned by NetworkUtils.getNetworkTypeKey to the netType byte as a string;
        // for example key ",w" yields "3", which uploadInfo parses into netType 3.
        mNetTypes = new HashMap<>();
        mNetTypes.put("", "0");
        mNetTypes.put(",2", "1");
        mNetTypes.put(",3", "2");
        mNetTypes.put(",w", "3");
        mNetTypes.put(",4", "4");
    }

    private void init() {
        LinkdStateMonitor.addListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sg.bigo.happycrush.action.LOGIN_SUCCESS");
        // The receiver is registered on the application context, so a second init would register
        // another receiver and send each login broadcast twice.
        AppContext.getContext().registerReceiver(new LoginSuccessReceiver(this), intentFilter);
    }

    public void checkAndUpload(boolean isForceUpload) {
        Logger.debug(TAG, "checkAndUpload() called with: isForceUpload = [" + isForceUpload + "]");
        if(!sIsInit.getAndSet(true)) {
            init();
        }
        // checkNeedToUpload returns true, so every call reaches uploadInfo whatever isForceUpload
        // is; duplicate suppression happens inside uploadInfo instead.
        if(isForceUpload || checkNeedToUpload())
            uploadInfo();
    }

    private boolean checkNeedToUpload() {
        return true;
    }

    private void uploadInfo() {
        int uid = ProtoConfig.session.getUid();
        // Uid 0 sends nothing; a later link state 2 or login broadcast calls back in and retries.
        if(uid == 0) {
            Logger.info(TAG, "can not get uid, return");
            return;
        }

        Context context = AppContext.getContext();
        final ClientInfoReq req = new ClientInfoReq();
        req.seqId = IpcClient.getInstance().nextSeqId();
        req.netType = Byte.parseByte(mNetTypes.get(NetworkUtils.getNetworkTypeKey(context)));
        req.clientIP = ProtoConfig.getClientIp();
        req.protoVersion = CLIENT_INFO_PROTOCOL_VERSION;
        req.platform = 1;
        req.loginType = getLoginType();
        req.clientVersionCode = VersionConfig.getVersionCode(context);
        req.countryCode = CountryUtils.getCountryCode(context);
        req.language = LocaleManager.getLanguage();
        req.model = Build.MODEL;
        req.osRom = Build.DISPLAY;
        req.osVersion = Build.VERSION.RELEASE;
        req.channel = ChannelUtil.getChannel();
        // If the device id cannot be read, deviceId keeps its default null and the request is
        // still sent; a null string adds 0 to hashCode.
        try {
            req.deviceId = ProtoConfig.getDeviceId();
        } catch(YYServiceUnboundException e) {
            e.printStackTrace();
        }
        req.imei = "";
        // The SIM operator splits into a 3-character mcc and the next 2 characters as mnc; "46001"
        // gives "460" and "01", while a 4-character value sets mcc only and leaves mnc "".
        String simOperator = CarrierUtils.getSimOperator(context);
        if(simOperator != null && simOperator.length() >= 3)
            req.mcc = simOperator.substring(0, 3);
        else
            req.mcc = "";

        if(simOperator != null && simOperator.length() >= 5)
            req.mnc = simOperator.substring(3, 5);
        else
            req.mnc = "";

        req.wifiMac = DeviceInfo.getWifiMac(context);

        req.wifiSSID = NetworkUtils.getWifiSsid(context);
        // The network operator splits differently: netMNC takes everything after the first 3
        // characters, so "310260" gives "310" and "260".
        String mcc = NetworkUtils.getNetworkOperator(context);
        if(!TextUtils.isEmpty(mcc) && mcc.length() >= 3) {
            req.netMCC = mcc.substring(0, 3);
        } else {
            req.netMCC = "";
        }

        if(!TextUtils.isEmpty(mcc) && mcc.length() >= 4) {
            req.netMNC = mcc.substring(3);
        } else {
            req.netMNC = "";
        }
        // When no location is available, the request carries zero coordinates, locType 0 and an
        // empty city.
        LocationInfo locationInfo = LocationUtils.getLocation(context);
        if(locationInfo != null) {
            req.latitude = locationInfo.latitude;
            req.longitude = locationInfo.longitude;
            req.locType = locationInfo.locationType;
            req.cityName = locationInfo.city;
        } else {
            req.latitude = 0;
            req.longitude = 0;
            req.locType = 0;
            req.cityName = "";
        }

        // A request that hashes the same as the last accepted one for the same uid (seqId ignored)
        // is not sent. A change of network, location or user yields a new hash and a new upload.
        if(mLastUploadReqHashcode == req.hashCode() && mLastUid == uid) {
            Logger.info(TAG, "no upload,cause req is same as the last req");
            return;
        }
        Logger.info(TAG, "uploadInfo() called req " + req);
        IpcClient.getInstance().send(req, new UploadCallback(this, req, uid));

    }

    @Override
    public void onLinkdConnStat(int state) {
        // Only state 2 triggers an upload; every other state is ignored.
        switch(state) {
            case 2:
                uploadInfo();
                break;
        }
    }

    @Override
    public void onLinkdConnCookieChanged(int ret, byte[] cookie) {

    }

    public static final byte CLIENT_INFO_PROTOCOL_VERSION = 2;

    /**
     * Returns 1 when the session's login type is 1 and 0 for any other value.
     */
    private byte getLoginType() {
        if(UserSessionManager.getInstance().getUserInfo().getLoginType() == 1)
        {
            return 1;
        }
        return 0;
    }
}
