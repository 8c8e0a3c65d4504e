package cache;

import com.bumptech.glide.load.Key;

/**
 * The app's cache keys are Glide keys.
 */
public interface CacheKey extends Key {
}
