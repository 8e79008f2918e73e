/*
 * Collects renderer statistics: copy and init durations within set bounds, init result and error,
 * load stages, a watchdog for init timeout, an FPS summary, and a repeated check for stalled FPS
 * sampling. All state is static and shared. recordFps feeds the mean and the band counters that
 * reportFps sends and resets, and the stall check watches the same sample count. startInitTimeout
 * and reportInitTime meet through initDone, and the resume and pause calls start and cancel the
 * stall loop through fpsCheckToken.
 */
package sg.bigo.game.report;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import java.util.Map;

import bolts.CancellationTokenSource;
import bolts.Task;
import sg.bigo.game.stat.BaseStatReporter;

public class RenderReporter extends BaseStatReporter {

    private static boolean initDone;
    private static long initStartTime;

    public static void reportCopyTime(long copyTime) {
        // Only durations above 0 and up to 600000 ms (10 minutes) are sent.
        if(copyTime > 0 && copyTime <= 600000) {
            Map<String, String> params = new ArrayMap<>();
            params.put("copy_time", String.valueOf(copyTime));

            sendRenderReport("050101091", params);
        }
    }

    public static void startInitTimeout() {
        // Once reportInitTime has run, no watchdog is started.
        if(initDone) {
            return;
        }

        initStartTime = System.currentTimeMillis();
        // After 15 s on the background executor, the elapsed time is sent only if initDone is
        // still false; for example, a start at 0 with no init gives about 15000.
        Task.delay(15000).continueWith(task -> {
            Log.d("RenderReport", "check if init timeout");
            if(!initDone) {
                Log.d("RenderReport", "render init timeout");
                long endTime = System.currentTimeMillis();
                Map<String, String> params = new ArrayMap<>();
                params.put("time", String.valueOf(endTime - initStartTime));
                sendRenderReport("050101099", params);
            }

            return null;
        }, Task.BACKGROUND_EXECUTOR);
    }

    public static void reportInitTime(long initTime) {
        // initDone is set before the range check, so an out-of-range init time still stops the
        // timeout report.
        initDone = true;
        // 3 * 60 * 1000 = 180000 ms, which is three minutes.
        if(initTime > 0 && initTime <= 3 * 60 * 1000) {
            Map<String, String> params = new ArrayMap<>();
            params.put("init_time", String.valueOf(initTime));

            sendRenderReport("050101092", params);
        }
    }

    public static void reportInitResult(boolean result) {
        Map<String, String> params = new ArrayMap<>();
        params.put("init_rst", result ? "1" : "0");

        sendRenderReport("050101093", params);
    }

    public static void reportInitError(String errInfo) {
        Map<String, String> params = new ArrayMap<>();
        params.put("err_msg", errInfo);

        sendRenderReport("050101094", params);
    }

    /**
     * Running mean of every sample given to recordFps since the last reset.
     */
    private static float avgFps;
    private static int fpsSamples;
    /**
     * Band counts: fps10 counts samples of 10 or less, fps20 counts 11 to 20, and fps25 counts 21
     * to 25; higher samples only affect the mean.
     */
    private static int fps25, fps20, fps10;
    private static void resetFpsStats() {
        avgFps = 0;
        fpsSamples = 0;
        fps25 = fps20 = fps10 = 0;
    }

    public static void reportFps(int videoType, int model) {
        // With fewer than 10 samples or a zero mean, the stats are dropped without sending, so the
        // next summary starts fresh.
        if(avgFps == 0 || fpsSamples < 10) {
            resetFpsStats();
            return;
        }

        Map<String, String> params = new ArrayMap<>();
        params.put("fps", String.valueOf(avgFps));
        params.put("type", String.valueOf(videoType));
        params.put("vstype", String.valueOf(model));
        params.put("fps_less10", String.valueOf(fps10));
        params.put("fps_less20", String.valueOf(fps20));
        params.put("fps_less25", String.valueOf(fps25));
        params.put("fps_times", String.valueOf(fpsSamples));

        sendRenderReport("050101095", params);

        // Resetting after sending makes each event cover only the samples since the previous call.
        resetFpsStats();
    }

    private static boolean paused;
    private static long resumeTime;
    /**
     * The value fpsSamples had at the previous stall check; if it hasn't grown, no frames were
     * recorded in between.
     */
    private static long lastFpsTimes;
    private static CancellationTokenSource fpsCheckToken;

    public static void onRenderResumed() {
        Log.d("RenderReport", "render resumed");
        paused = false;
        resumeTime = System.currentTimeMillis();
        lastFpsTimes = 0;
        // Cancels the loop started by an earlier resume before a new one begins.
        if(fpsCheckToken != null) {
            fpsCheckToken.cancel();
            fpsCheckToken = null;
        }

        fpsCheckToken = new CancellationTokenSource();
        // After a 3 s delay, the loop runs on the background executor while the renderer isn't
        // paused and the token isn't cancelled; each pass checks and then sleeps 3 s.
        Task.delay(3 * 1000).continueWhile(() -> {
            boolean a = !paused;
            Log.d("RenderReport", "will continue check fps report:" + a);
            return a;
        }, task -> {
            Log.d("RenderReport", "check if fps report block");
            long currentTime = System.currentTimeMillis();
            boolean isBlock = false;
            // A stall needs both no new sample since the last pass and more than 10 s since
            // resume; for example, fpsSamples stuck at 40 at 12 s sends time 12000, and the report
            // repeats on every pass while the stall lasts.
            if(fpsSamples <= lastFpsTimes && currentTime - resumeTime > 10 * 1000) {
                isBlock = true;
            }

            lastFpsTimes = fpsSamples;
            if(!isBlock) {
                Thread.sleep(3 * 1000);
            } else {
                Map<String, String> params = new ArrayMap<>();
                params.put("time", String.valueOf(currentTime - resumeTime));
                sendRenderReport("050101089", params);
                Thread.sleep(3 * 1000);
            }
            return null;
        }, Task.BACKGROUND_EXECUTOR, fpsCheckToken.getToken()).continueWith(task -> {
            Log.d("RenderReport", "check fps report block task finish, completed:" + task.isCompleted());
            return null;
        });
    }

    public static void onRenderPaused() {
        Log.d("RenderReport", "render paused");
        // The paused flag ends the loop through its condition even when the cancel arrives during
        // a pass.
        paused = true;

        if(fpsCheckToken != null) {
            fpsCheckToken.cancel();
            fpsCheckToken = null;
        }
    }

    public static void recordFps(int fps) {
        // Incremental mean; for example, a mean of 30 over 2 samples plus a sample of 24 gives (24
        // + 60) / 3 = 28.
        avgFps = (fps + avgFps * fpsSamples) / (fpsSamples + 1);
        fpsSamples++;
        if(fps <= 10) {
            fps10++;
        } else if(fps <= 20) {
            ++fps20;
        } else if(fps <= 25) {
            ++fps25;
        }
    }

    public static void reportLoadStarted() {
        // Load stages share one event id: load_status 1 is started, 2 is failed and 3 is finished.
        Map<String, String> params = new ArrayMap<>();
        params.put("load_status", "1");
        sendRenderReport("050101098", params);
    }

    public static void reportLoadFailed() {
        Map<String, String> params = new ArrayMap<>();
        params.put("load_status", "2");
        sendRenderReport("050101098", params);
    }

    public static void reportLoadFinished() {
        Map<String, String> params = new ArrayMap<>();
        params.put("load_status", "3");
        sendRenderReport("050101098", params);
    }

    private static void sendRenderReport(String eventId, Map<String, String> params) {
        report(eventId, params);
    }
}
