/*
 * Contract for a host that can show, remove and query a network error tip, and say whether it may
 * show one.
 */
package sg.bigo.entframework.ui

interface NetErrorTipHost {
    fun showNetErrorTip()
    fun removeNetErrorTip()
    fun isNetErrorTipShowed(): Boolean
    fun isCanShowNetErrorTip(): Boolean
}
