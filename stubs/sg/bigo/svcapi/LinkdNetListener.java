// Stand-in for the Bigo service API's LinkdNetListener (told when the device network comes or goes).
package sg.bigo.svcapi;

public interface LinkdNetListener {

    void onNetworkChanged(boolean available);
}
