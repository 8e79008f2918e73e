/*
 * Exposed to Java as DailyStat.reportDaily, it logs the user id, then sends the daily report
 * through StatSdk except in debug builds.
 */
@file:JvmName("DailyStat")

package sg.bigo.game.statistics

import sg.bigo.common.AppContextHolder
import sg.bigo.game.utils.AssetUtils
import sg.bigo.log.Logger
import sg.bigo.sdk.blivestat.StatSdk

fun reportDaily() {
    Logger.info("base_statist", "reportDaily() called, uid=[" + AssetUtils.getMyUid() + "]")
    if (AppContextHolder.isDebug()) {
        return
    }
    Logger.info("base_statist", "reportDaily() called, report")
    StatSdk.getInstance().reportDaily(AppContextHolder.getContext())
}
