/*
 * Stores a web-view SDK on/off flag and a white-list string in AppPrefs, with static setters and
 * getters that share the same two keys.
 */
package sg.bigo.game.web.config

import sg.bigo.game.prefs.AppPrefs

class WebViewSdk {

    companion object Settings {

        @JvmStatic
        fun setSdkSwitch(sdkSwitch: Int) {
            // Only 1 turns the flag on; 0, 2 or any other value stores false.
            AppPrefs.getInstance().putValue("key_web_view_sdk_switch", sdkSwitch == 1, 4)
        }

        @JvmStatic
        fun isSdkEnabled(): Boolean {
            // Until setSdkSwitch has run, the flag reads as enabled.
            return AppPrefs.getInstance().getValue("key_web_view_sdk_switch", true, 4) as Boolean
        }

        @JvmStatic
        fun setWhiteList(whiteList: String) {
            AppPrefs.getInstance().putValue("key_web_view_white_list", whiteList, 3)
        }

        @JvmStatic
        fun getWhiteList(): String {
            return AppPrefs.getInstance().getValue("key_web_view_white_list", "", 3) as String
        }
    }
}
