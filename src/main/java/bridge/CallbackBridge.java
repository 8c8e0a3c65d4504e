package bridge;

import app.crashlytics.internal.MultiRoleHandler;

import callbacks.CompletionCallback;

import java.io.IOException;

/**
 * Kind 3: the end of a proxy connection's stream before its response was read fails the connect
 * step of the handler.
 */
public final class CallbackBridge implements CompletionCallback {

    public final int kind;
    public final MultiRoleHandler handler;

    public CallbackBridge(int kind, MultiRoleHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onCompleted(Exception exception) {
        // A clean end arrives with a null exception, which becomes an IOException so the handler
        // always sees a failure.
        this.handler.onCompleted(exception != null ? exception : new IOException("connection closed before the proxy response"));
    }
}
