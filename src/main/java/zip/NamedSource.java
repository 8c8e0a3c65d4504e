/*
 * Pairs a name with a BufferConfig in final fields; ZipExtractor reads both during extraction.
 */
package zip;

import com.google.android.gms.internal.ads.BufferConfig;

public final class NamedSource {

    public final BufferConfig source;

    public final String name;

    public NamedSource(String name, BufferConfig source) {
        this.source = source;
        this.name = name;
    }
}
