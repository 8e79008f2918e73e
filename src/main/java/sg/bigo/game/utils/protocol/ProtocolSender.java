/*
 * Sends an IProtocol request through IpcClient once the proto layer is ready and reports failures
 * to the RequestCallback. Arguments are checked on the caller's thread, then the work is handed to
 * ProtoTaskUtils.runOnProtoReady. doSend builds the request from a RequestCreator when none was
 * given, then sends it.
 */
package sg.bigo.game.utils.protocol;

import sg.bigo.game.proto.YYServiceUnboundException;
import sg.bigo.game.utils.ProtoTaskUtils;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.RequestCallback;

@SuppressWarnings("unused")
public class ProtocolSender {

    public interface RequestCreator {
        IProtocol create() throws YYServiceUnboundException;
    }

    static <R extends IProtocol> void send(IProtocol req, RequestCallback<R> callback) {
        sendWithCreator(req, null, callback);
    }

    @SuppressWarnings("unchecked")
    private static <R extends IProtocol> void sendWithCreator(IProtocol req, RequestCreator creator, RequestCallback<R> callback) {
        // send always passes a null creator, so a null req throws here, before anything is queued.
        if(req == null && creator == null) {
            throw new IllegalArgumentException("req and creator can not be both null!");
        }
        ProtoTaskUtils.runOnProtoReady(() -> sendOnWorker(req, creator, callback));
    }

    private static void sendOnWorker(IProtocol req, RequestCreator creator, RequestCallback callback) {
        doSend(req, creator, callback);
    }

    @SuppressWarnings("unchecked")
    private static <R extends IProtocol> void doSend(IProtocol req, RequestCreator creator, RequestCallback<R> callback) {
        // create req if needed
        if(req == null && creator != null) {
            // The creator is used only when req is null. If it throws YYServiceUnboundException,
            // the callback gets error -1 and nothing is sent.
            try {
                req = creator.create();
            } catch (YYServiceUnboundException e) {
                // notify error
                callback.onError(-1);
                return;
            }
        }

        // A false return from IpcClient.send is reported to the callback as error -2.
        if (!IpcClient.getInstance().send(req, callback)) {
            //the local app proto send failed
            callback.onError(-2);
        }
    }

}
