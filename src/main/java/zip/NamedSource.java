package zip;

import com.google.android.gms.internal.ads.um0;

public final class NamedSource {

    public final um0 source;

    public final String name;

    /**
     * Stores both references as given; neither argument is checked for null.
     */
    public NamedSource(String name, um0 source) {
        this.source = source;
        this.name = name;
    }
}
