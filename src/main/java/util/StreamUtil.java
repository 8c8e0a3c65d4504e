/*
 * Writes the whole array in one sink call, then reports success with a null error.
 */
package util;

import async.OutputSink;

import callbacks.CompletionCallback;

public final class StreamUtil {

    public static void writeAll(OutputSink sink, byte[] bytes, CompletionCallback callback) {
        sink.write(bytes);
        callback.onCompleted(null);
    }
}
