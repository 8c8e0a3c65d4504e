/*
 * Wraps one HashMap whose keys and values may be any object.
 */
package store;

import java.util.HashMap;

public final class ItemStore {

    public final HashMap<Object, Object> items = new HashMap<>();
}
