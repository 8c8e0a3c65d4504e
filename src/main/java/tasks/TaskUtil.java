/*
 * forResult wraps a value in a task that is already done.
 */
package tasks;

public final class TaskUtil {

    public static CompletableTask forResult(Object result) {
        CompletableTask task = new CompletableTask();
        task.complete(result);
        return task;
    }
}
