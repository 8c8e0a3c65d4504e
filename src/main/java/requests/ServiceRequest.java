package requests;

import http.HttpExchange;

public final class ServiceRequest {

    /**
     * Finishes the future with the response body as its result.
     */
    public void deliver(HttpExchange exchange, RequestFuture future) {
        // The exception is always null, so every exchange finishes as a success.
        future.finish(null, exchange.body, exchange);
    }
}
