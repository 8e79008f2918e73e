// Stand-in for the Bigo service API's PushListener (receives one kind of pushed message).
package sg.bigo.svcapi;

/**
 * The receiver keeps listeners by getResUri(); a pushed message with that uri is unmarshalled into
 * a createNewInstance() and handed to onPush.
 */
public abstract class PushListener<E extends IProtocol> {

    public abstract void onPush(E push);

    /** The message class this listener was declared for, or null if it can't be told. */
    public Class<E> getPushClass() {
        return ProtoTypes.messageClass(this, PushListener.class);
    }

    public E createNewInstance() {
        return ProtoTypes.newInstance(getPushClass());
    }

    /** Uri of the pushed message, or 0 if the class can't be told. */
    public int getResUri() {
        E push = createNewInstance();
        return push == null ? 0 : push.uri();
    }
}
