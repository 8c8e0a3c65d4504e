/*
 * Reports the result of a connection attempt, giving an error or a connection.
 */
package callbacks;

import async.AsyncConnection;

public interface ConnectCallback {
    void onConnectCompleted(Exception exception, AsyncConnection connection);
}
