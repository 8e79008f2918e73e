// Stand-in for the Bigo service API's DeviceIdStore (the advertising id, kept in DeviceInfo).
package sg.bigo.svcapi.util;

public final class DeviceIdStore {

    private DeviceIdStore() {
    }

    public static String getAdvertisingId() {
        return DeviceInfo.getAdvertisingId();
    }

    public static void setAdvertisingId(String id) {
        DeviceInfo.setAdvertisingId(id);
    }
}
