/*
 * Reports an operation's outcome as an error or a result object.
 */
package callbacks;

public interface ResultCallback {
    void onResult(Exception exception, Object result);
}
