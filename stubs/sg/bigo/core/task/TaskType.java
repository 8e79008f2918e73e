// Stand-in for the Bigo core SDK's task types: the kind of work a task does, which picks its thread pool.
package sg.bigo.core.task;

public enum TaskType {
    BACKGROUND,
    IO,
    NETWORK,
    WORK
}
