// Stand-in for the Bigo service API's INetClient (the client side of the server connection).
package sg.bigo.svcapi.client;

import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.IResultListener;
import sg.bigo.svcapi.PushListener;
import sg.bigo.svcapi.RequestCallback;
import sg.bigo.svcapi.link.LinkListener;

public interface INetClient {

    <E extends IProtocol> void send(IProtocol protocol, RequestCallback<E> callback);

    <E extends IProtocol> void send(IProtocol protocol, RequestCallback<E> callback, int linkType);

    <E extends IProtocol> void send(IProtocol protocol, RequestCallback<E> callback, boolean forceTimeout);

    <E extends IProtocol> void send(IProtocol protocol, RequestCallback<E> callback, int linkType, int retry);

    <E extends IProtocol> void send(IProtocol protocol, RequestCallback<E> callback, int linkType, int retry, boolean forceTimeout, boolean useHalfDelay);

    <E extends IProtocol> void send(ByteBuffer byteBuffer, int uri, RequestCallback<E> callback, int linkType, int retry, int fallbackLinkType, boolean forceTimeout, boolean useHalfDelay);

    /** Sends without waiting for an answer; false if it could not be sent. */
    boolean send(IProtocol protocol);

    void cancelRequest(int uri);

    void cancelRequest(int uri, int seq);

    <E extends IProtocol> void regPushHandler(PushListener<E> listener);

    <E extends IProtocol> void unregPushHandler(PushListener<E> listener);

    void addLinkListener(LinkListener listener);

    void connect();

    boolean isConnecting();

    boolean isConnected();

    int getConnectState();

    boolean cancel(String callId, IResultListener listener);

    boolean execute(String type, IResultListener listener);

    boolean execute(String type, long flags, IResultListener listener);

    boolean execute(String type, long flags, int uri, IResultListener listener);

    boolean execute(String type, long flags, int uri, boolean isProxy, IResultListener listener);

    boolean execute(String type, long flags, int uri, byte typeA, boolean isPersistent, boolean isVolatile, IResultListener listener);

    boolean execute(String type, String callId, String bizName, short bizId, int code, IResultListener listener);
}
