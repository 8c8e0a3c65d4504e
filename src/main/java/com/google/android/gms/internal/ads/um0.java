package com.google.android.gms.internal.ads;

public final class um0 {
    /** Size of the buffer each entry is read through. */
    public int t = 4096;
}
