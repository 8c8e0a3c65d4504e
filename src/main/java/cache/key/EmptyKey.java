/*
 * Supplies one shared cache key that adds no bytes to a disk-key digest and prints as a fixed
 * label.
 */
package cache.key;

import java.security.MessageDigest;

import cache.CacheKey;

public final class EmptyKey implements CacheKey {

    public static final EmptyKey INSTANCE = new EmptyKey();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
