// Stand-in for the Bigo service API's StatEvent (one statistics event with extra key/values).
package sg.bigo.svcapi.stat;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatEvent {
    public final int type;
    public final int subType;
    public final int uri;
    public final int resCode;
    public final Map<String, String> extras = new LinkedHashMap<>();

    public StatEvent(int type, int subType, int uri, int resCode) {
        this.type = type;
        this.subType = subType;
        this.uri = uri;
        this.resCode = resCode;
    }

    public StatEvent putExtra(String key, String value) {
        extras.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "StatEvent{type=" + type + ",subType=" + subType + ",uri=" + uri + ",resCode=" + resCode + ",extras=" + extras + "}";
    }
}
