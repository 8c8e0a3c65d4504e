package com.google.android.gms.internal.ads;

/** Options handed to an extraction task; the task reads none of them. */
public final class ExtractOptions {
}
