// Stand-in for the Bigo service API's RequestCallback (waits for the response to one request).
package sg.bigo.svcapi;

/**
 * The sender keeps the callback under the request's seq; when a message comes back with that seq
 * and with getResUri(), it fills a createNewInstance() from the bytes and calls onResponse.
 */
public abstract class RequestCallback<E extends IProtocol> {

    public abstract void onResponse(E res);

    public abstract void onTimeout();

    /** A send that failed before any answer; nothing to do by default. */
    public void onError(int code) {
    }

    /** The response class this callback was declared for, or null if it can't be told. */
    public Class<E> getResClass() {
        return ProtoTypes.messageClass(this, RequestCallback.class);
    }

    /** An empty response to unmarshall the answer into, or null if the class can't be told. */
    public E createNewInstance() {
        return ProtoTypes.newInstance(getResClass());
    }

    /** Uri of the expected response, or 0 if the class can't be told. */
    public int getResUri() {
        E res = createNewInstance();
        return res == null ? 0 : res.uri();
    }
}
