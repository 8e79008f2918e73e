package sg.bigo.game.utils.lifecycle;

/**
 * A {@link LifecycleTaskObserver} created without a lifecycle owner.
 *
 * @see LifecycleTaskObserver
 */
public abstract class LifecycleProtocolTaskObserver<T> extends LifecycleTaskObserver<T> {

    /**
     * Subclasses take no owner; null is passed as the lifecycle owner, so results are delivered as
     * soon as they arrive.
     */
    protected LifecycleProtocolTaskObserver() {
        super(null);
    }
}
