/*
 * Boolean property delegate that forwards real foreground transitions to LinkdConnectManager;
 * assigning the same value again triggers nothing.
 */
package sg.bigo.game.proto.linkd

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ForegroundDelegate(
        private val initialValue: Boolean,
        value: Boolean
) : ObservableProperty<Boolean>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // ObservableProperty calls afterChange on every assignment, so this check filters out
        // repeated values.
        if (oldValue != newValue) {
            if (newValue) {
                LinkdConnectManager.handleForeground()
            } else {
                LinkdConnectManager.handleBackground()
            }
        }
    }
}
