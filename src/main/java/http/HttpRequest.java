/*
 * Gives each request a logger that writes messages at verbose level under the tag "HttpRequest".
 */
package http;

import android.util.Log;

public final class HttpRequest {

    public final RequestLogger logger = new RequestLogger();

    public static final class RequestLogger {

        public void log(String message) {
            Log.v("HttpRequest", message);
        }
    }
}
