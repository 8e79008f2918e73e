/*
 * Entry point for the periodic collocation job. onStartJob only hands off to requestCollocations,
 * which moves to an executor, so it returns false to report no outstanding work, and onStopJob
 * asks for no reschedule.
 */
package sg.bigo.game.collocation;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

public class CollocationJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.i("CollocationJobService", "onStart collocation Job");
        CollocationManager.getInstance().requestCollocations();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Log.i("CollocationJobService", "onStop collocation Job");
        return false;
    }
}
