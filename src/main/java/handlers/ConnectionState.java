package handlers;

import android.net.Uri;

import callbacks.ConnectCallback;

import http.HttpRequest;
import http.SecureMiddleware;

/**
 * A connection being set up through a proxy: what the secure handshake needs once CONNECT succeeds.
 */
public final class ConnectionState {

    public final ConnectCallback callback;
    public final HttpRequest request;
    public final Uri uri;
    public final int port;
    public final SecureMiddleware middleware;

    /**
     * All five values are stored as given for the handshake step to read; none is checked or
     * copied.
     */
    public ConnectionState(ConnectCallback callback, HttpRequest request, Uri uri, int port, SecureMiddleware middleware) {
        this.callback = callback;
        this.request = request;
        this.uri = uri;
        this.port = port;
        this.middleware = middleware;
    }
}
