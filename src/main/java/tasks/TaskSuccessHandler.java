/*
 * A single callback that turns a settings object into a CompletableTask.
 */
package tasks;

public interface TaskSuccessHandler {
    CompletableTask handleSettings(Object settings);
}
