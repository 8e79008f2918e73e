/*
 * Sends the daily statistics report through BLiveStatisConfig after logging the current uid. Debug
 * builds log the call but skip the report.
 */
package sg.bigo.game.report

import sg.bigo.common.AppContext
import sg.bigo.game.utils.UserUtil
import sg.bigo.log.Logger
import sg.bigo.sdk.blivestat.BLiveStatisConfig

fun reportDaily() {
    Logger.info("base_statist", "reportDaily() called, uid=[" + UserUtil.getCurrentUid() + "]")
    if (AppContext.isDebugVersion()) {
        return
    }
    Logger.info("base_statist", "reportDaily() called, report")
    BLiveStatisConfig.getInstance().reportDailyStat(AppContext.getContext())
}
