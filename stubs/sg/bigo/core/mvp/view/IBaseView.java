// Stand-in for the Bigo core SDK's MVP view: a view is a lifecycle owner its presenter follows.
package sg.bigo.core.mvp.view;

import android.arch.lifecycle.LifecycleOwner;

public interface IBaseView extends LifecycleOwner {
}
