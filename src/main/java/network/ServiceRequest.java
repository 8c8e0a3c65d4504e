/*
 * Builds a URL-encoded form with addParam, then enqueue starts a worker thread that POSTs it and
 * posts the same object back to the main looper, where run sees done and calls the callback. The
 * fields body, error and done carry the result from the first run to the second. Set the URL and
 * params before enqueue, since the worker reads them.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A form-encoded POST that runs off the main thread and hands its result to the callback on the
 * main looper.
 */
public final class ServiceRequest implements Runnable {
    /**
     * Holds name=value pairs joined by '&'; e.g. addParam("a b", "x&y") then addParam("c", "1")
     * gives "a+b=x%26y&c=1".
     */
    public final StringBuilder form = new StringBuilder();
    public String url;
    public ServiceCallback callback;
    public boolean done;
    public String body;
    public Exception error;

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void addParam(String name, String value) {
        try {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            throw new AssertionError(e);
        }
    }

    public final ServiceRequest build() {
        // Returns the same object so calls can be chained before enqueue.
        return this;
    }

    public final void enqueue(ServiceCallback callback) {
        this.callback = callback;
        // Each call starts a new thread and replaces the stored callback.
        new Thread(this).start();
    }

    /**
     * Runs twice: first on the worker thread to fetch, then on the main looper to deliver.
     */
    @Override
    public final void run() {
        if (done) {
            if (error == null) {
                callback.onSuccess(body);
            } else {
                callback.onFailure(error);
            }
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any code other than 200 becomes an IOException and so reaches onFailure.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Copies the response in 4096-byte chunks until read returns -1.
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            body = bytes.toString("UTF-8");
        } catch (IOException e) {
            error = e;
        }
        // Set after body or error, so the run posted next takes the delivery branch.
        done = true;
        new Handler(Looper.getMainLooper()).post(this);
    }
}
