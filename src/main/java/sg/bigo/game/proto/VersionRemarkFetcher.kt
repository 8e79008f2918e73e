/*
 * Builds a GetVersionRemarkReq from the next IPC sequence id, the configured app id, the installed
 * version code and the current language. It logs the request and sends it, so the response reaches
 * the caller's callback.
 */
package sg.bigo.game.proto

import sg.bigo.game.locale.LocaleManager
import sg.bigo.game.proto.config.ProtoConfig
import sg.bigo.game.utils.BaseHelper
import sg.bigo.log.Logger
import sg.bigo.sdk.network.ipc.IpcClient
import sg.bigo.svcapi.RequestCallback

object VersionRemarkFetcher : BaseHelper() {
  /**
   * 获取updateLog
   */
  fun fetchVersionRemark(callback: RequestCallback<GetVersionRemarkRes>) {
    var req = GetVersionRemarkReq()

    req.setSeqId(IpcClient.getInstance().nextSeqId())
    req.setAppId(ProtoConfig.getAppId())
    req.setCurVersion(sg.bigo.common.AppInfo.getVersionCode())
    req.setLanguage(LocaleManager.getLanguage())
    Logger.i("VersionProtoHelper", "req = $req")
    IpcClient.getInstance().send(req, callback)
  }


}
