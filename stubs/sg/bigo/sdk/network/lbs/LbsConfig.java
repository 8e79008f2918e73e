// Stand-in for the Bigo network SDK's LbsConfig (the load-balancer addresses the SDK would ask for a server; kept, never dialled).
package sg.bigo.sdk.network.lbs;

public final class LbsConfig {

    private static volatile int sMode;
    private static volatile String[] sHosts = new String[0];
    private static volatile String[] sBackupHosts = new String[0];
    private static volatile String[] sIps = new String[0];
    private static volatile String[] sBackupIps = new String[0];
    private static volatile Short[] sPorts = new Short[0];
    private static volatile String[] sExtra = new String[0];

    private LbsConfig() {
    }

    /** Only recorded: the server stand-in is reached through the address setting of IPCServerHandler. */
    public static void init(int mode, String[] hosts, String[] backupHosts, String[] ips, String[] backupIps,
                            Short[] ports, String[] extra) {
        sMode = mode;
        sHosts = hosts;
        sBackupHosts = backupHosts;
        sIps = ips;
        sBackupIps = backupIps;
        sPorts = ports;
        sExtra = extra;
    }
}
