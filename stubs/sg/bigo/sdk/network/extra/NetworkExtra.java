// Stand-in for the Bigo network SDK's NetworkExtra (tells the SDK which Service hosts the network and with what config).
package sg.bigo.sdk.network.extra;

import sg.bigo.svcapi.SvcConfig;

public final class NetworkExtra {

    private static volatile Class<?> sServiceClass;
    private static volatile SvcConfig.NetworkConfig sConfig;

    private NetworkExtra() {
    }

    public static void registerService(Class<?> serviceClass, SvcConfig.NetworkConfig config) {
        sServiceClass = serviceClass;
        sConfig = config;
    }
}
