/*
 * Maps a page tag to its numeric page ID through a fixed table.
 */
package sg.bigo.game.collect.crash

/**
 * Describe: 页面ID注册表
 */
object PageIdRegistry {
    private val PAGE_IDS = hashMapOf(
        "HomeActivity" to 123636,
        "MapLevelActivity" to 123637,
        "ProfileActivity" to 123638,
        "GamePassActivity" to 123639,
        "GameFightActivity" to 123640,
        "LaunchActivity" to 123641
    )

    /**
     * 根据页面 tag 获取页面 ID
     */
    @JvmStatic
    fun getPageId(pageTag: String): Int {
        // A tag not in the table gives 0; for example, "SettingsActivity" returns 0.
        return PAGE_IDS[pageTag] ?: 0
    }
}
