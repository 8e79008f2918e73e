package sg.bigo.game.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import sg.bigo.game.location.LocationDebugConfig;

public class CountryUtils {

    /**
     * Upper-case ISO country code: the debug screen's chosen country while it overrides the
     * location, else the SIM's, else the network's, else the device locale's.
     */
    public static String getCountryCode(Context context) {
        if (!LocationDebugConfig.isUseRealLocation()
                && !TextUtils.isEmpty(LocationDebugConfig.getCountryCode())) {
            return LocationDebugConfig.getCountryCode().toUpperCase(Locale.ENGLISH);
        }
        String code = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            code = tm.getSimCountryIso();
            if (TextUtils.isEmpty(code)) {
                code = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        return code == null ? "" : code.toUpperCase(Locale.ENGLISH);
    }
}
