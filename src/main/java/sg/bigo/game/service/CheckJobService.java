/*
 * Job service that logs and passes the fixed tag "CheckJobService" to YYGlobals.setRegistrationId
 * each time a job starts, then reports the job finished.
 */
package sg.bigo.game.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import java.util.concurrent.TimeUnit;

import sg.bigo.game.proto.YYGlobals;
import sg.bigo.log.Logger;

public final class CheckJobService extends JobService {

  private static final String TAG = CheckJobService.class.getSimpleName();
  public static final long INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(5L);

  @Override public boolean onStartJob(JobParameters jobParameters) {
    Logger.info(TAG, "onStartJob  start");
    YYGlobals.setRegistrationId("CheckJobService");
    // Returning false marks the job done at once, so the system does not call onStopJob for it.
    return false;
  }

  @Override public boolean onStopJob(JobParameters jobParameters) {
    return false;
  }
}
