/*
 * Holds the outcome of one request. finish overwrites all three fields together, with exception
 * null on success, as ServiceRequest.deliver passes it.
 */
package requests;

import http.HttpExchange;

public final class RequestFuture {

    public Exception exception;
    public Object result;
    public HttpExchange exchange;

    public void finish(Exception exception, Object result, HttpExchange exchange) {
        this.exception = exception;
        this.result = result;
        this.exchange = exchange;
    }
}
