// Stand-in for the Bigo common library's ResultConsumer (a value sink, e.g. for a task's error).
package sg.bigo.common.function;

public interface ResultConsumer<T> {
    void accept(T value);
}
