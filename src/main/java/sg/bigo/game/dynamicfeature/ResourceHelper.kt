/*
 * Gives Java and Kotlin callers static access to strings, drawables, colors, values and layouts.
 * Nearly every call is forwarded to NewResourceUtils; only getInteger reads the plain Resources
 * from ResourceUtils. The inflate overloads and the wrapping inflater share the same
 * NewResourceUtils path, so a view resolves its ids the same way whichever entry inflates it.
 */
package sg.bigo.game.dynamicfeature

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.bigo.common.ResourceUtils
import sg.bigo.mobile.android.dynamicmodule.resource.NewResourceUtils

class ResourceHelper {

    companion object {

        @JvmStatic
        fun getString(resId: Int): String {
            return NewResourceUtils.getString(resId)
        }

        @JvmStatic
        fun getString(resId: Int, vararg formatArgs: Any): String {
            return NewResourceUtils.getString(resId, *formatArgs)
        }

        @JvmStatic
        fun getDrawable(resId: Int): Drawable {
            return NewResourceUtils.getDrawable(resId)
        }

        @JvmStatic
        fun getColor(resId: Int): Int {
            return NewResourceUtils.getColor(resId)
        }

        @JvmStatic
        fun getResourceValue(resId: Int): Int {
            return NewResourceUtils.getResourceValue(resId)
        }

        @JvmStatic
        fun getInteger(resId: Int): Int {
            return ResourceUtils.getResources().getInteger(resId)
        }

        @JvmStatic
        fun inflate(context: Context?, resId: Int, parent: ViewGroup?): View {
            // Attaches exactly when a parent is given, as the two-argument LayoutInflater.inflate
            // does. A null parent returns the root view unattached.
            return NewResourceUtils.inflate(context, resId, parent, parent != null)
        }

        @JvmStatic
        fun inflate(context: Context?, resId: Int, parent: ViewGroup?, attachToRoot: Boolean): View {
            return NewResourceUtils.inflate(context, resId, parent, attachToRoot)
        }

        /** An inflater like base whose layouts resolve in their own module, as inflate does. */
        @JvmStatic
        fun inflater(base: LayoutInflater): LayoutInflater = ModuleInflater(base, base.context)

        /**
         * Passing base to the copy constructor keeps that inflater's factories while the
         * three-argument inflate is redirected.
         */
        private class ModuleInflater(base: LayoutInflater, context: Context) : LayoutInflater(base, context) {
            // Wraps this instance rather than base, so inflaters cloned for another context still
            // route through NewResourceUtils.
            override fun cloneInContext(newContext: Context): LayoutInflater = ModuleInflater(this, newContext)

            override fun inflate(resource: Int, root: ViewGroup?, attachToRoot: Boolean): View =
                    NewResourceUtils.inflate(context, resource, root, attachToRoot)
        }
    }
}
