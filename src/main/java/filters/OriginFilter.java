package filters;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Lookups are exact and case-sensitive, since HashSet uses String equality.
 */
public final class OriginFilter {

    /**
     * Origins that may not register an analytics listener.
     */
    public static final Set<String> EXCLUDED_NAMES = new HashSet<>(Arrays.asList("fcm", "fdl", "frc"));
}
