package signature;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-version cache key of each package.
 */
public final class SignatureCache {
    /**
     * ConcurrentHashMap rejects null keys and values.
     */
    public static final ConcurrentHashMap keysByPackage = new ConcurrentHashMap();
}
