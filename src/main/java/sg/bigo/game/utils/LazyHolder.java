package sg.bigo.game.utils;

/** Creates its value on first access and then returns the cached one. */
public abstract class LazyHolder<T> {
    private T cachedValue;

    protected abstract T createValue();

    /**
     * The lock on this makes concurrent first calls share one created value. A null result is not
     * cached, so createValue runs again on the next call.
     */
    public final T getCachedValue() {
        T value;
        synchronized (this) {
            if (this.cachedValue == null) {
                this.cachedValue = createValue();
            }
            value = this.cachedValue;
        }
        return value;
    }
}
