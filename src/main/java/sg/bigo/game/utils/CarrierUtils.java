/*
 * Reads telephony and locale values from a Context, with each method returning a fallback instead
 * of throwing when a service or value is missing.
 */
package sg.bigo.game.utils;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CarrierUtils {

    public static String getSimOperator(Context ctx) {
        String carrier = null;
        try {
            // A missing telephony service leaves the cast result null, and the resulting
            // NullPointerException is turned into an empty string.
            carrier = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        } catch (NullPointerException e) {
            e.printStackTrace();
            carrier = "";
        }
        return carrier;
    }

    public static String getNetworkCountry(Context context){
        if(context == null) return null;

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm != null){
            String netCountry = tm.getNetworkCountryIso();
            // The ISO country code is uppercased, so "sg" becomes "SG"; a null context, a missing
            // service or an empty code each give null.
            if(!TextUtils.isEmpty(netCountry))return netCountry.toUpperCase();
        }

        return null;
    }

    public static String getLanguage(Context context) {
        // Every fallback in this method returns "en", the language of Locale.US.
        if (context == null) return Locale.US.getLanguage();
        Resources resources = context.getResources();
        if (resources == null) return  Locale.US.getLanguage();
        Locale locale = resources.getConfiguration().locale;
        if (locale != null) {
            return locale.getLanguage();
        }
        return Locale.US.getLanguage();
    }
}
