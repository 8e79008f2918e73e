/*
 * Starts the game screens from one place. The map level screen is opened with an explicit intent
 * carrying the level. The pass, fight and guide screens are started through their activities' own
 * startActivity helpers.
 */
package sg.bigo.game.game

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import sg.bigo.game.game.bean.GameRoomBean
import sg.bigo.game.game.pass.GamePassActivity
import sg.bigo.game.game.pass.map.MapLevelActivity
import sg.bigo.game.game.pk.GameFightActivity
import sg.bigo.game.game.pk.GameGuideActivity

class GameNavigator {

    companion object {
        fun openMapLevel(context: Context?, level: Int) {
            val intent = Intent(context, MapLevelActivity::class.java)
            val bundle = Bundle()
            // The level goes in the key_level extra; ButtonClickListener passes MapLevelManager's
            // maxPassLevel here.
            bundle.putInt("key_level", level)
            intent.putExtras(bundle)
            // With a null context the intent is built but never started, so nothing opens.
            context?.startActivity(intent)
        }

        fun openGamePass(activity: Activity?, gameConfig: String, room: GameRoomBean?) {
            GamePassActivity.startActivity(activity, gameConfig, room)
        }

        fun openGameFight(activity: Activity?, type: Int, gameConfig: String, room: GameRoomBean?) {
            GameFightActivity.startActivity(activity, type, gameConfig, room)
        }

        @JvmStatic
        fun openGameGuide(activity: Activity?, type: Int) {
            GameGuideActivity.startActivity(activity, type)
        }
    }
}
