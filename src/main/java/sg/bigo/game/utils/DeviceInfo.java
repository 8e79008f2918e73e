/*
 * Caches telephony and Wi-Fi details in static fields, which loadDeviceInfo fills in one pass the
 * first time any public getter runs. Later calls return the cached values until reset() clears the
 * loaded flag; after that, the next getter reloads everything. The getters swallow any exception
 * the load throws and return whatever the field holds, which may still be its initial value.
 */
package sg.bigo.game.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.FileFilter;

public class DeviceInfo {

    private static String sSimOperator = "";
    private static String sNetworkOperator = "";
    private static String sWifiMac = "";
    private static float sDensityFactor = -1f;

    private static String sImsi ="";//  用户的IMSI
    private static String sImei = "";
    private static int sPhoneType = 0;
    private static String sSoftwareVersion = "";
    private static String sPhoneNo = "";

    /**
     * Set only when a load reaches its end; loadDeviceInfo returns at once while it is true.
     */
    private static boolean sInited = false;

    private final static FileFilter sFileFilter = new DeviceFileFilter();

    private static boolean sModelChecked = false;
    private static final String[] sSpecialModels = {"SM-J327T1", "Infinix-X521", "ASUS_T00J"};
    private static boolean sIsSpecialModel = false;

    private static void loadDeviceInfo(Context context) {
        if (sInited) {
            return;
        }
        synchronized (DeviceInfo.class) {
            TelephonyManager tm = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));

            // Any failure here, a null TelephonyManager included, is ignored and leaves these two
            // fields as they were.
            try {
                sSoftwareVersion = tm.getDeviceSoftwareVersion();
                sPhoneType = tm.getPhoneType();
            } catch (Exception e) {
            }

            sImei = null;

            try {
                // Only SecurityException is caught on this read and the next two. With a null
                // TelephonyManager, the NullPointerException here escapes, sInited stays false,
                // and the next getter tries the load again.
                sImsi = tm.getSubscriberId();//  用户的IMSI
            } catch (SecurityException e) {
                sImsi = null;
            }

            try {
                sSimOperator = tm.getSimOperator();
            } catch (SecurityException e) {
                sSimOperator = null;
            }

            try {
                sNetworkOperator = tm.getNetworkOperator();
            } catch (SecurityException e) {
                sNetworkOperator = null;
            }

            WifiInfo info = null;
            try {
                WifiManager manager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                info = manager.getConnectionInfo();
                if (info != null) {
                    String mac = info.getMacAddress();
                    if (!TextUtils.isEmpty(mac)) {
                        // The colons are removed; a null or empty MAC leaves the previous value in
                        // place.
                        sWifiMac = mac.replaceAll(":","");
                    }
                }
            }catch (Exception ex) {
            }
            sInited = true;
        }
    }

    public static int getPhoneType(Context context) {
        try {
            loadDeviceInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sPhoneType;
    }

    public static String getImei(Context context) {
        try {
            loadDeviceInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sImei;
    }

    public static String getWifiMac(Context context) {
        try {
            loadDeviceInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sWifiMac;
    }

    public static void reset() {
        sInited = false;
    }

    @Override
    public String toString(){
        return "DeviceInfo{" +
                "sInited=" + sInited +
                ", sPhoneNo='" + sPhoneNo + '\'' +
                ", sSoftVer='" + sSoftwareVersion + '\'' +
                ", sPhoneType=" + sPhoneType +
                ", sIMEI='" + sImei + '\'' +
                ", sIMSI='" + sImsi + '\'' +
                ", sSimOperatorStr='" + sSimOperator + '\'' +
                ", sNetworkOperatorStr='" + sNetworkOperator + '\'' +
                ", sWifiMac='" + sWifiMac + '\'' +
                ", sDensityFactor=" + sDensityFactor +
                '}';
    }

}
