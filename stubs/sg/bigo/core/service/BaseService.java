// Stand-in for the Bigo core SDK's base service: ServiceLocator initialises it with the application context.
package sg.bigo.core.service;

import android.content.Context;

public abstract class BaseService implements IService {

    protected abstract void init(Context context);

    final void attach(Context context) {
        init(context);
    }
}
