// Stand-in for the Bigo core SDK's binder provider: gives ClientServiceRegistry the binder of a service by name.
package sg.bigo.core.ipc;

import android.os.IBinder;

public interface BinderProvider {

    IBinder getBinder(String name);
}
