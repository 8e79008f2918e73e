/*
 * Sends a ping request over IPC at a fixed interval from its own background thread. The
 * constructor starts the thread and binds a Handler to its looper. start posts this Runnable once,
 * and each run sends a ping when a user id is set, then reposts itself. The loop goes on until
 * stop removes the pending callback and quits the thread.
 */
package sg.bigo.game.game.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import sg.bigo.game.game.proto.CommonGamePing;
import sg.bigo.game.proto.YYGlobals;
import sg.bigo.sdk.network.ipc.IpcClient;

public class GamePinger implements Runnable{

    private CommonGamePing request;
    private volatile boolean running = false;
    /**
     * Delay between pings: 7 × 1000 = 7000 ms.
     */
    private long intervalMillis = 7 * 1000;
    private HandlerThread thread = new HandlerThread("pingThread");
    private Handler handler ;
    private long userId;


    public GamePinger(){
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private void setupRequest() {
        request = new CommonGamePing();
        request.appId = YYGlobals.frameworkCode;
        request.gameRoomId = userId;
        // Each ping takes a fresh sequence id from the IPC client.
        request.seqId = IpcClient.getInstance().getSeqId();
        Log.d("CommonGamePinger", "setupReq() called , with req = [ " + request + "]");
    }

    @Override
    public void run() {

        // With no user id (0) nothing is sent, but the loop still reschedules, so pings begin as
        // soon as setUserId supplies one.
        if (userId != 0) {
            setupRequest();
            IpcClient.getInstance().send(request, null);
        }
        handler.postDelayed(this, intervalMillis);
    }

    public void stop() {
        Log.d("CommonGamePinger", "clear() called");
        running = false;
        thread.quit();
        handler.removeCallbacks(this);
    }

    public void start() {
        // The flag keeps repeated start calls from posting extra copies of this Runnable, which
        // would multiply the ping rate.
        if(!running) {
            running = true;
            handler.post(this);
        }
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
