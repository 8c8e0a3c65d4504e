package util;

import app.crashlytics.internal.MultiRoleHandler;

import http.HttpExchange;

/**
 * Kind 19: hands the exchange to the handler's onResult when run on the main thread.
 */
public final class DeferredTask implements Runnable {

    public final MultiRoleHandler handler;
    public final int kind;
    public final HttpExchange exchange;

    public DeferredTask(MultiRoleHandler handler, int kind, HttpExchange exchange) {
        this.handler = handler;
        this.kind = kind;
        this.exchange = exchange;
    }

    @Override
    public void run() {
        // Always reports success: the error argument is null and the stored exchange is the
        // result.
        this.handler.onResult(null, this.exchange);
    }
}
