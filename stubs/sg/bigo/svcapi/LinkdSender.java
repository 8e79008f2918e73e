// Stand-in for the Bigo service API's LinkdSender (sends messages over the server connection).
package sg.bigo.svcapi;

public interface LinkdSender {

    int nextSeqId();

    boolean isConnected();

    /** Sends without waiting for an answer. */
    void send(IProtocol req);

    <E extends IProtocol> void send(IProtocol req, RequestCallback<E> callback);

    <E extends IProtocol> void send(IProtocol req, RequestCallback<E> callback, int retry);

    /** Drops the waiting callback of the request with this uri and seq. */
    void cancelSend(int uri, int seq);

    <E extends IProtocol> void registerPushHandler(PushListener<E> listener);
}
