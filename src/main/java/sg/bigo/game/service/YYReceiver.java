/*
 * Logs each broadcast's action and hands that action to YYGlobals.setRegistrationId, the same call
 * that CheckJobService and YYService.onStartCommand make.
 */
package sg.bigo.game.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sg.bigo.game.proto.YYGlobals;
import sg.bigo.log.Logger;

public class YYReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    Logger.verbose("YYReceiver",  "YYReceiver:" + action);
    YYGlobals.setRegistrationId(action);
  }
}
