/*
 * Makes an empty container chosen by mode: a ConcurrentHashMap for 0, a TreeSet for 1, and a
 * ConcurrentSkipListMap for any other value.
 */
package containers;

import construction.InstanceFactory;

import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class SpecialContainerFactory implements InstanceFactory {

    public final int mode;

    public SpecialContainerFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public Object construct() {
        switch (this.mode) {
            case 0:
                return new ConcurrentHashMap<>();
            case 1:
                return new TreeSet<>();
            default:
                return new ConcurrentSkipListMap<>();
        }
    }
}
