/*
 * Base component that runs either inside a fragment or directly on its activity host. A non-empty
 * fragmentTag picks the fragment mode: views are then found in the fragment's view, view models
 * are scoped to the fragment, and removeFragment removes it. With no tag, views come from the
 * host, view models are scoped to the activity, and removeFragment does nothing. The host is
 * always reached by casting mActivityServiceWrapper to ActivityHost.
 */
package sg.bigo.entframework.ui.component

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.View
import sg.bigo.core.component.AbstractComponent
import sg.bigo.core.component.ComponentHelper
import sg.bigo.core.component.event.ComponentEvent
import sg.bigo.core.mvp.presenter.Presenter
import sg.bigo.game.utils.FragmentUtils

abstract class AppComponent<T : Presenter, E : ComponentEvent, W : ActivityHost>(
        help: ComponentHelper<*>, private val fragmentTag: String?
) : AbstractComponent<T, E, W>(help) {

    private val hasFragmentTag: Boolean
        get() = !TextUtils.isEmpty(fragmentTag)

    val fragment: Fragment
        get() {
            // Looks the fragment up by tag on every access and throws if the host's fragment
            // manager has none with that tag.
            var fg = (mActivityServiceWrapper as ActivityHost).fragmentManager.findFragmentByTag(fragmentTag)
            return fg!!
        }

    val fragmentActivity: FragmentActivity
        get() {
            var host = mActivityServiceWrapper as ActivityHost
            return host.context as FragmentActivity
        }

    /**
     * Always false without a tag, because the && skips the fragment lookup.
     */
    val isFragmentViewDetached: Boolean
        get() = hasFragmentTag && fragment.view == null

    fun removeFragment() {
        if (hasFragmentTag) {
            FragmentUtils.removeFragment((mActivityServiceWrapper as ActivityHost).fragmentManager, fragment)
        }
    }

    fun <T : View> findView(id: Int): T {
        if (hasFragmentTag) {
            // Needs the fragment's view and throws while it is null, which is the case
            // isFragmentViewDetached reports.
            return fragment.view!!.findViewById<T>(id)
        }
        return (mActivityServiceWrapper as ActivityHost).findViewById(id) as T
    }

    /**
     * The same modelClass gives one instance per owner, so fragment mode and activity mode never
     * share a view model.
     */
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        if (hasFragmentTag) {
            return ViewModelProviders.of(fragment).get<T>(modelClass)
        }
        return ViewModelProviders.of(fragmentActivity).get<T>(modelClass)
    }

}
