package sg.bigo.game.proto;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import sg.bigo.sdk.network.ipc.IPCClientManager;
import sg.bigo.sdk.network.ipc.IPCSeqGenerator;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.sdk.network.ipc.bridge.IPCServerHandler;
import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.NetworkTimeouts;
import sg.bigo.svcapi.RequestCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 5: the version remark request goes to the server stand-in and comes back as GetVersionRemarkRes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VersionRemarkServerTest {

    @BeforeClass
    public static void bind() {
        NetworkTimeouts.updateConfig(Collections.singletonMap("dynamicTimeout", 500));
        IPCClientManager.init(new IPCServerHandler(), new IPCSeqGenerator());
        IpcClient.init(IPCClientManager.getInstance());
    }

    @Test
    public void olderVersionGetsTheRemarkOfTheNewerOne() throws Exception {
        GetVersionRemarkReq req = new GetVersionRemarkReq();
        req.setSeqId(IpcClient.getInstance().nextSeqId());
        req.setAppId(1);
        req.setCurVersion(0);
        req.setLanguage("en");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<GetVersionRemarkRes> answer = new AtomicReference<>();
        assertTrue(IpcClient.getInstance().send(req, new RequestCallback<GetVersionRemarkRes>() {
            @Override
            public void onResponse(GetVersionRemarkRes res) {
                answer.set(res);
                done.countDown();
            }

            @Override
            public void onTimeout() {
                done.countDown();
            }
        }));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        GetVersionRemarkRes res = answer.get();
        assertEquals(req.seq(), res.seq());
        assertEquals(200, res.getResCode());
        assertEquals(1, res.getVersionType());
        assertEquals(1, res.getUpdateVersion());
        assertFalse(res.getVersionRemark().isEmpty());
    }

    @Test
    public void unknownUriTimesOut() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> outcome = new AtomicReference<>();
        Unknown req = new Unknown();
        req.setSeq(IpcClient.getInstance().nextSeqId());
        assertTrue(IpcClient.getInstance().send(req, new RequestCallback<UnknownRes>() {
            @Override
            public void onResponse(UnknownRes res) {
                outcome.set("response");
                done.countDown();
            }

            @Override
            public void onTimeout() {
                outcome.set("timeout");
                done.countDown();
            }
        }));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("timeout", outcome.get());
    }

    /** A request of a uri the server doesn't know. */
    public static class Unknown implements IProtocol {
        int seq;

        @Override public int uri() { return 0x7ffff0; }
        @Override public int seq() { return seq; }
        @Override public void setSeq(int seq) { this.seq = seq; }
        @Override public int size() { return 4; }
        @Override public ByteBuffer marshall(ByteBuffer out) { return out.putInt(seq); }
        @Override public void unmarshall(ByteBuffer in) { seq = in.getInt(); }
    }

    public static class UnknownRes extends Unknown {
        @Override public int uri() { return 0x7ffff1; }
    }
}
