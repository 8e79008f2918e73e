/*
 * Describes one service implementation by its concrete class and builds instances through create.
 * equals and hashCode use only that class, so two specs for the same class count as duplicates in
 * ServiceRegistry's sets.
 */
package sg.bigo.mobile.android.spi.core;

/**
 * Describe a service instance.
 */
public abstract class ServiceSpec<T> {
    private Class<? extends T> type;

    protected ServiceSpec(Class<? extends T> type) {
        this.type = type;
    }

    /**
     * Create the service instance.
     *
     * @return service
     */
    public abstract T create();

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (o instanceof ServiceSpec<?>) {
            return type.equals(((ServiceSpec<?>) o).type);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
