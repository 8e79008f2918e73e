// Stand-in for the Hiido statistics SDK's device id getter (class v of inner.util.hdid, as the callers name it).
package com.yy.hiidostatis.inner.util.hdid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class v {

    private v() {
    }

    /** The device id: a random id made on first use and kept in the app's preferences. */
    public static synchronized String z(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("hiido_hdid", Context.MODE_PRIVATE);
        String id = prefs.getString("hdid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("hdid", id).commit();
        }
        return id;
    }
}
