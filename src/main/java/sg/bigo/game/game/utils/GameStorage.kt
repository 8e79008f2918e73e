/*
 * Gives typed access to persisted game values through static properties on the companion object.
 * Max level, level sum and the per-level first-play flags go through UserPrefs, and every other
 * value goes through AppPrefs. Each getter reads the store on every access and casts the result,
 * and each setter writes straight through, so nothing is cached here.
 */
package sg.bigo.game.game.utils

import sg.bigo.game.prefs.AppPrefs
import sg.bigo.game.prefs.UserPrefs

class GameStorage {
    companion object {
        /**
         * Reads as 0 until something is stored under max_level.
         */
        var maxLevel: Int
            get() = UserPrefs.getInstance().getValue("max_level", 0, 0) as Int
            set(value) {
                UserPrefs.getInstance().putValue("max_level", value, 0)
            }
        var sumLevel: Int
            get() = UserPrefs.getInstance().getValue("KEY_SUM_LEVEL", 0, 0) as Int
            set(value) {
                UserPrefs.getInstance().putValue("KEY_SUM_LEVEL", value, 0)
            }
        var isFirstGame: Boolean
            get() = AppPrefs.getInstance().getValue("KEY_FIRST_GAME", true, 4) as Boolean
            set(value) {
                AppPrefs.getInstance().putValue("KEY_FIRST_GAME", value, 4)
            }

        /**
         * The key embeds the level id, so level 7 reads KEY_FIRST_GAME_LEVEL7; a level with
         * nothing stored counts as a first play.
         */
        fun isFirstGameLevel(levelId: Int): Boolean {
            return UserPrefs.getInstance().getValue("KEY_FIRST_GAME_LEVEL$levelId", true, 4) as Boolean
        }

        fun setFirstGameLevel(levelId: Int, firstGame: Boolean) {
            UserPrefs.getInstance().putValue("KEY_FIRST_GAME_LEVEL$levelId", firstGame, 4)
        }

        /**
         * True as soon as any count has been stored, whatever its value, because it checks only
         * that the key is present.
         */
        val isFightGameOpen
            get() = AppPrefs.getInstance().hasKey("KEY_fight_game_open_count")
        /**
         * Falls back to 4 when nothing is stored, so isFightGameOpen is the way to tell a stored
         * count from the default.
         */
        var fightGameOpenCount: Int
            get() = AppPrefs.getInstance().getValue("KEY_fight_game_open_count", 4, 0) as Int
            set(value) {
                AppPrefs.getInstance().putValue("KEY_fight_game_open_count", value, 0)
            }
        var levelGuide: String
            get() = AppPrefs.getInstance().getValue("KEY_LEVEL_GUIDE", "", 3) as String
            set(levelGuideData) {
                AppPrefs.getInstance().putValue("KEY_LEVEL_GUIDE", levelGuideData, 3)
            }

        var shownLevelGuideIds: String
            get() = AppPrefs.getInstance().getValue("KEY_SHOWN_LEVEL_GUIDE_IDS", "", 3) as String
            set(levelGuideData) {
                AppPrefs.getInstance().putValue("KEY_SHOWN_LEVEL_GUIDE_IDS", levelGuideData, 3)
            }

        var map: String
            get() = AppPrefs.getInstance().getValue("KEY_MAP", "", 3) as String
            set(mapData) {
                AppPrefs.getInstance().putValue("KEY_MAP", mapData, 3)
            }

        var score: String
            get() = AppPrefs.getInstance().getValue("KEY_SCORE", "", 3) as String
            set(scoreData) {
                AppPrefs.getInstance().putValue("KEY_SCORE", scoreData, 3)
            }

        /**
         * 是否展示过冒险引导
         */
        fun isShownAdventureGuide(): Boolean {
            // False until markAdventureGuideShown writes true; nothing here resets it.
            return AppPrefs.getInstance().getValue("KEY_SHOWN_ADVENTURE_GUIDE", false, 4) as Boolean
        }

        fun markAdventureGuideShown() {
            AppPrefs.getInstance().putValue("KEY_SHOWN_ADVENTURE_GUIDE", true, 4)
        }
    }
}
