/*
 * A single callback that takes a PendingTask and returns an object.
 */
package tasks;

public interface TaskContinuation {
    Object invokeCallable(PendingTask task);
}
