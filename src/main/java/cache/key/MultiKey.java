/*
 * Pairs an int with another cache key, so one base key can yield a separate key for each number.
 */
package cache.key;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import cache.CacheKey;

// Combines another key with an int value
public final class MultiKey implements CacheKey {

    public final int id;
    public final CacheKey key;

    public MultiKey(int id, CacheKey key) {
        super();
        this.id = id;
        this.key = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Order matters: the inner key's bytes go in first, then the id as four big-endian bytes,
        // e.g. 1 as 00 00 00 01.
        key.updateDiskCacheKey(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(id).array());
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof MultiKey))
            return false;

        MultiKey multiKey = (MultiKey) other;
        // Keys match only when both the id and the inner keys are equal.
        return this.id == multiKey.id && this.key.equals(multiKey.key);
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(key, id);
    }

}
