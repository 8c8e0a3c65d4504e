/*
 * Contract for a step that takes a connection, request, URI and port and reports through a
 * ConnectCallback.
 */
package http;

import android.net.Uri;

import async.AsyncConnection;

import callbacks.ConnectCallback;

public interface SecureMiddleware {
    void handshake(AsyncConnection connection, HttpRequest request, Uri uri, int port, ConnectCallback callback);
}
