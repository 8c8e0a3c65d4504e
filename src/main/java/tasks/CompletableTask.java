/*
 * Holds a task outcome; complete stores the result, then raises done.
 */
package tasks;

public final class CompletableTask {

    public boolean done;
    public Object result;

    public void complete(Object result) {
        this.result = result;
        this.done = true;
    }
}
