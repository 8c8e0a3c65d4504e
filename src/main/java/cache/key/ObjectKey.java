/*
 * Wraps a non-null object as a cache key: equality and hashing follow the object, while the disk
 * digest takes its toString bytes in CacheKey.CHARSET.
 */
package cache.key;

import java.security.MessageDigest;
import java.util.Objects;

import cache.CacheKey;

// Key built from the string form of an object
public final class ObjectKey implements CacheKey {

    public final Object object;

    public ObjectKey(Object object) {
        super();
        // A null object throws NullPointerException here, at construction.
        Objects.requireNonNull(object);
        this.object = object;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two unequal objects with the same string form give the digest identical bytes.
        messageDigest.update(object.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ObjectKey && this.object.equals(((ObjectKey) other).object);
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + "}";
    }
}
