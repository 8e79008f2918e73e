// Stand-in for the Venus script engine SDK that runs the puzzle board: a plain stand-in that takes the game's messages and answers with the engine's JSON messages (board loaded, sound, game end), with the result worked out from the target in the start message.
package sg.bigo.game.venus;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

import sg.bigo.sdk.network.ipc.IpcClient;

/**
 * Messages in (from the game): {"operationtype":n,"operationinfo":[...]} where 1 starts a board
 * with the level in operationinfo[0] ("level", "randseed", "gameid", and the level's target: "score"
 * to reach and, when present, "step" moves allowed), 2 clears the board, 3 stops play, 4 starts
 * play, 5 updates the game info.
 * <p>
 * Messages out (to the client's onData): {"operation":1,"detail":{"content":"[ {"id":n,
 * "operation":op,"detail":{"content":"..."}} ]"}} with op 101 board loaded, 2 play a sound and
 * 100 game end ({"pass":2 win / 1 fail,"score":n,"report":{"steps":n,...}}).
 * <p>
 * The board itself is not simulated: a move is a tap on the texture view (points from the start
 * message's seed) or a call to {@link #move(int)}; {@link #finish()} ends the level at once.
 * A PK board (its start message names "gameid") reports its final score to the game's
 * server with {@link PkScoreReport}; the server ends the game and ranks it.
 */
public final class VenusSdk {

    private static final String TAG = "VenusSdk";

    private static final int OP_SOUND = 2;
    private static final int OP_GAME_END = 100;
    private static final int OP_BOARD_LOADED = 101;

    private static final int PASS_FAIL = 1;
    private static final int PASS_WIN = 2;

    public interface VenusClient {

        void onInitFinish(boolean success, String errorMsg);

        void onData(int type, String data);
    }

    private static final VenusSdk INSTANCE = new VenusSdk();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private VenusClient client;
    private TextureView textureView;
    private boolean started;
    private boolean paused;
    private int renderTid;
    private int messageId;

    // The board of the level being played, from the last start message.
    private boolean boardLoaded;
    private boolean playing;
    private int level;
    private int targetScore;
    private int stepLimit;
    private int score;
    private int steps;
    // The PK game of the board, 0 on a level board.
    private long pkGameId;
    private Random random = new Random();

    private VenusSdk() {
    }

    public static VenusSdk getInstance() {
        return INSTANCE;
    }

    public static void init(Activity activity) {
        Log.i(TAG, "init from " + activity.getClass().getSimpleName());
    }

    public static void prepare(boolean readFromAsset) {
        Log.i(TAG, "prepare, scripts from " + (readFromAsset ? "assets" : "files"));
    }

    public static void bindActivity(Activity activity) {
        Log.i(TAG, "bind " + activity.getClass().getSimpleName());
    }

    public void setClient(VenusClient client) {
        this.client = client;
    }

    /**
     * The engine starts on the first surface it is given and tells the client once.
     */
    public void setTextureView(TextureView view) {
        textureView = view;
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                move(nextMovePoints());
            }
            return true;
        });
        view.setSurfaceTextureListener(new SurfaceListener());
        if (!started) {
            started = true;
            renderTid = Process.myTid();
            mainHandler.post(() -> {
                VenusClient c = client;
                if (c != null) {
                    c.onInitFinish(true, "");
                }
            });
        }
        draw();
    }

    public void setInitConfig(String config) {
        handleMessage(config);
    }

    public void sendInitConfig(String config) {
        handleMessage(config);
    }

    public void sendMessage(String message) {
        handleMessage(message);
    }

    public void updateGameStatus(String status) {
        handleMessage(status);
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        draw();
    }

    public void release() {
        clearBoard();
        if (textureView != null) {
            textureView.setOnTouchListener(null);
        }
        textureView = null;
        client = null;
        started = false;
        renderTid = 0;
    }

    public int getRenderTid() {
        return renderTid;
    }

    /**
     * One move on the board worth the given points. The level ends when the target score is
     * reached or the moves allowed are used up.
     */
    public void move(int points) {
        if (!playing || paused) {
            return;
        }
        steps++;
        score += Math.max(points, 0);
        if (VenusManager.isEnabled()) {
            JSONObject sound = new JSONObject();
            try {
                sound.put("voice", "match_1");
                sound.put("autoPlay", true);
                sound.put("loopCount", 1);
            } catch (JSONException ignored) {
            }
            report(OP_SOUND, sound.toString());
        }
        if ((targetScore > 0 && score >= targetScore) || (stepLimit > 0 && steps >= stepLimit)) {
            finish();
        } else {
            draw();
        }
    }

    /**
     * Ends the level now: won when the score reached the level's target.
     */
    public void finish() {
        if (!playing) {
            return;
        }
        playing = false;
        JSONObject result = new JSONObject();
        try {
            result.put("pass", score >= targetScore ? PASS_WIN : PASS_FAIL);
            result.put("score", score);
            JSONObject stats = new JSONObject();
            stats.put("steps", steps);
            stats.put("fall", 0);
            stats.put("special1", 0);
            stats.put("special2", 0);
            stats.put("special3", 0);
            result.put("report", stats);
        } catch (JSONException ignored) {
        }
        draw();
        report(OP_GAME_END, result.toString());
        if (pkGameId != 0) {
            PkScoreReport pk = new PkScoreReport();
            pk.seqId = IpcClient.getInstance().nextSeqId();
            pk.gameId = pkGameId;
            pk.score = score;
            IpcClient.getInstance().send(pk, null);
        }
    }

    private void handleMessage(String message) {
        Log.i(TAG, "message " + message);
        if (message == null || message.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            JSONArray infos = json.optJSONArray("operationinfo");
            JSONObject info = infos == null ? null : infos.optJSONObject(0);
            switch (json.optInt("operationtype")) {
                case 1:
                    if (info != null) {
                        loadBoard(info);
                    }
                    break;
                case 2:
                    clearBoard();
                    break;
                case 3:
                    playing = false;
                    break;
                case 4:
                    playing = boardLoaded;
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            Log.w(TAG, "bad message: " + e.getMessage());
        }
        draw();
    }

    private void loadBoard(JSONObject info) {
        level = info.optInt("level");
        targetScore = info.optInt("score");
        stepLimit = info.optInt("step");
        score = 0;
        steps = 0;
        random = new Random(info.optLong("randseed"));
        pkGameId = info.optLong("gameid");
        boardLoaded = true;
        playing = true;
        report(OP_BOARD_LOADED, "{}");
    }

    private void clearBoard() {
        boardLoaded = false;
        playing = false;
        level = 0;
        targetScore = 0;
        stepLimit = 0;
        score = 0;
        steps = 0;
    }

    private int nextMovePoints() {
        // A match clears 3 to 5 pieces of 20 points each.
        return (3 + random.nextInt(3)) * 20;
    }

    private void report(int operation, String content) {
        String data;
        try {
            JSONObject op = new JSONObject();
            op.put("id", ++messageId);
            op.put("operation", operation);
            op.put("detail", new JSONObject().put("content", content));
            JSONObject out = new JSONObject();
            out.put("operation", 1);
            out.put("detail", new JSONObject().put("content", new JSONArray().put(op).toString()));
            data = out.toString();
        } catch (JSONException e) {
            return;
        }
        mainHandler.post(() -> {
            VenusClient c = client;
            if (c != null) {
                c.onData(1, data);
            }
        });
    }

    private void draw() {
        TextureView view = textureView;
        if (view == null || paused || !view.isAvailable()) {
            return;
        }
        Canvas canvas = view.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.rgb(40, 24, 72));
            paint.setColor(Color.WHITE);
            paint.setTextSize(canvas.getWidth() / 16f);
            float x = canvas.getWidth() / 10f;
            float y = canvas.getHeight() / 3f;
            float line = paint.getTextSize() * 1.6f;
            if (!boardLoaded) {
                canvas.drawText("Loading", x, y, paint);
                return;
            }
            canvas.drawText("Level " + level, x, y, paint);
            canvas.drawText("Score " + score + " / " + targetScore, x, y + line, paint);
            canvas.drawText(stepLimit > 0 ? "Moves " + (stepLimit - steps) : "Moves " + steps, x, y + 2 * line, paint);
            canvas.drawText(playing ? "Tap to make a move" : (score >= targetScore ? "Level cleared" : "Level failed"),
                    x, y + 3 * line, paint);
        } finally {
            view.unlockCanvasAndPost(canvas);
        }
    }

    private final class SurfaceListener implements TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(android.graphics.SurfaceTexture surface, int width, int height) {
            draw();
        }

        @Override
        public void onSurfaceTextureSizeChanged(android.graphics.SurfaceTexture surface, int width, int height) {
            draw();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(android.graphics.SurfaceTexture surface) {
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(android.graphics.SurfaceTexture surface) {
        }
    }
}
