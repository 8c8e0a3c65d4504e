/*
 * Marker type with no members, passed to TaskContinuation.invokeCallable.
 */
package tasks;

public interface PendingTask {
}
