/*
 * Reports that an operation finished; the exception is null on success.
 */
package callbacks;

public interface CompletionCallback {
    void onCompleted(Exception exception);
}
