/*
 * Receives one result as an untyped Object, which callers must cast.
 */
package results;

public interface ResultCallback {
    void onResult(Object result);
}
