package com.google.android.gms.internal.ads;

/**
 * Each instance starts at 4096 bytes; the field can be changed per instance.
 */
public final class BufferConfig {
    /** Size of the buffer each entry is read through. */
    public int bufferSize = 4096;
}
