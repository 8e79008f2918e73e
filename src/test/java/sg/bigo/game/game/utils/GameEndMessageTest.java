package sg.bigo.game.game.utils;

import android.app.Application;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sg.bigo.game.game.bean.luatoclient.OperationDetailInfo;
import sg.bigo.game.game.bean.luatoclient.OperationWithIdInfo;
import sg.bigo.game.game.proto.GameOperation;
import sg.bigo.game.utils.gson.GsonUtils;
import sg.bigo.game.venus.VenusSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A level started with the project's start message ends in the engine's game-end message, which
 * LuaToJavaParser reads into the win or fail result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameEndMessageTest {

    private final List<String> messages = new ArrayList<>();

    @After
    public void tearDown() {
        VenusSdk.getInstance().release();
    }

    @Test
    public void gameEndMessageGivesWinOrFail() {
        VenusSdk sdk = VenusSdk.getInstance();
        sdk.setClient(new VenusSdk.VenusClient() {
            @Override
            public void onInitFinish(boolean success, String errorMsg) {
            }

            @Override
            public void onData(int type, String data) {
                messages.add(data);
            }
        });
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("level", 3);
        String start = VenusProxy.buildGameStartForLocal("randseed", 1234, extra, "{\"score\":300,\"step\":5}");

        sdk.setInitConfig(start);
        sdk.move(200);
        sdk.move(150);
        GameOperation win = gameEnd();
        assertEquals(2, win.pass);
        assertEquals(350, win.score);
        assertEquals(2, win.steps);

        messages.clear();
        sdk.setInitConfig(start);
        for (int i = 0; i < 5; i++) {
            sdk.move(40);
        }
        GameOperation fail = gameEnd();
        assertEquals(1, fail.pass);
        assertEquals(200, fail.score);
        assertEquals(5, fail.steps);
    }

    private GameOperation gameEnd() {
        shadowOf(Looper.getMainLooper()).idle();
        for (String message : messages) {
            OperationDetailInfo info = GsonUtils.fromJson(message, OperationDetailInfo.class);
            List<OperationWithIdInfo> ops = GsonUtils.fromJson(info.detail.content,
                    new TypeToken<List<OperationWithIdInfo>>() { }.getType());
            for (OperationWithIdInfo op : ops) {
                if (op.operation == 100) {
                    GameOperation operation = LuaToJavaParser.parseGameOperation(op.operation, op.detail.content);
                    assertNotNull(operation);
                    assertEquals(100, operation.opType);
                    return operation;
                }
            }
        }
        throw new AssertionError("no game-end message in " + messages);
    }
}
