/*
 * Holds the body text of one HTTP exchange.
 */
package http;

public final class HttpExchange {

    public final String body;

    public HttpExchange(String body) {
        this.body = body;
    }
}
