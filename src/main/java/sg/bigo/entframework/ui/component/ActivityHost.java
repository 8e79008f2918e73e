/*
 * Abstracts a host activity for components: its fragment manager, view lookup, context and
 * finishing state.
 */
package sg.bigo.entframework.ui.component;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import sg.bigo.core.component.service.ComponentServiceWrapper;

public interface ActivityHost extends ComponentServiceWrapper {
    FragmentManager getFragmentManager();

    <T extends View> T findViewById(int id);

    boolean isFinished();

    boolean isFinishing();

    Context getContext();
}
