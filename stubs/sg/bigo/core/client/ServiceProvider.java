// Stand-in for the Bigo core SDK's service provider: gives YYClient the binder of a remote service by name.
package sg.bigo.core.client;

import android.os.IBinder;

public interface ServiceProvider {

    IBinder getService(String name);
}
