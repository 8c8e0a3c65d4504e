/*
 * Counts every byte that passes through to the wrapped sink.
 */
package androidx.activity.result;

import app.crashlytics.internal.MultiRoleHandler;

import async.OutputSink;

/**
 * Passes bytes on to sink and counts them against the expected length.
 */
public final class CountingSink implements OutputSink {

    public final MultiRoleHandler handler;
    public final OutputSink sink;
    public final int length;
    public int written;

    public CountingSink(MultiRoleHandler handler, OutputSink sink, int length) {
        this.handler = handler;
        this.sink = sink;
        this.length = length;
    }

    @Override
    public void write(byte[] bytes) {
        // The count is added before forwarding, so it grows even if the inner write throws; an
        // empty array adds zero.
        this.written += bytes.length;
        this.sink.write(bytes);
    }
}
