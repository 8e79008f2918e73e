/*
 * Receives statistics events over Binder, as the IStatisSender stub that YYGlobals registers on
 * the bound service, and forwards them to the local BLiveStatisConfig reporter. Base events wrap
 * raw bytes with their uri. General events rebuild a key/value map from two parallel arrays and
 * choose the immediate or the queued path by the flush flag.
 */
package sg.bigo.game.proto;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.common.AppContext;
import sg.bigo.sdk.blivestat.BLiveStatisConfig;
import sg.bigo.sdk.blivestat.IStatisSender;
import sg.bigo.sdk.blivestat.info.GeneralBaseStaticsInfo;
import sg.bigo.log.Logger;

final class BaseStatSender extends IStatisSender.Stub {
    @Override
    public void reportBaseEvent(byte[] data, int uri, boolean flush) throws RemoteException {
        Logger.d("YYGlobals", "reportBaseEvent uri: " + uri);
        GeneralBaseStaticsInfo info = new GeneralBaseStaticsInfo(data, uri);
        BLiveStatisConfig.getInstance().reportBaseEvent(AppContext.getContext(), info, flush);
    }

    @Override
    public void reportGeneralEvent(String key, String[] paramKeys, String[] paramValues, boolean flush)
            throws RemoteException {
        Logger.d("YYGlobals", "reportGeneralEvent: " + key);
        Map<String, String> map;
        // Keys and values are paired by index. If either array is null or their lengths differ,
        // the event is reported with a null map rather than a partial one; for example, 2 keys and
        // 1 value give null. A repeated key keeps its last value.
        if (paramKeys != null && paramValues != null && paramKeys.length == paramValues.length) {
            map = new HashMap<>();
            for (int i = 0; i < paramKeys.length; i++) {
                map.put(paramKeys[i], paramValues[i]);
            }
        } else {
            map = null;
        }
        if (flush) {
            BLiveStatisConfig.getInstance().reportGeneralEventImmediately(key, map);
        } else {
            BLiveStatisConfig.getInstance().reportGeneralEvent(key, map);
        }
    }
}
