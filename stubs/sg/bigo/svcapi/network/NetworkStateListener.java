// Stand-in for the Bigo service API's NetworkStateListener (told when the device network comes or goes).
package sg.bigo.svcapi.network;

public interface NetworkStateListener {

    void onNetworkStateChanged(boolean available);
}
