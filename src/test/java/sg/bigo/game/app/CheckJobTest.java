package sg.bigo.game.app;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sg.bigo.game.AppDelegateContext;
import sg.bigo.game.service.CheckJobService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The game-service process's start (GameApplication's delegate for that process) schedules
 * the check job, id 16, periodic, once however often it starts; run, the job hands its name
 * to YYService, which keeps it as the registration id.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckJobTest {

    @Test
    public void gameServiceProcessSchedulesTheCheckJobOnce() {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 2; i++) {
            GameApplicationDelegate delegate = new GameApplicationDelegate(new AppDelegateContext(app));
            delegate.attachBaseContext(app);
            delegate.attach(app);
            delegate.init();
        }
        List<JobInfo> checks = new ArrayList<>();
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (job.getId() == 16) {
                checks.add(job);
            }
        }
        assertEquals(1, checks.size());
        assertEquals(CheckJobService.class.getName(), checks.get(0).getService().getClassName());
        // 5 minutes asked, raised to the system's shortest period
        assertEquals(Math.max(TimeUnit.MINUTES.toMillis(5), JobInfo.getMinPeriodMillis()), checks.get(0).getIntervalMillis());

        assertFalse(Robolectric.setupService(CheckJobService.class).onStartJob(null));
        ShadowLooper.idleMainLooper();
        assertEquals("CheckJobService", app.getSharedPreferences("yy_app_state", Context.MODE_PRIVATE)
                .getString("registration_id", null));
    }
}
