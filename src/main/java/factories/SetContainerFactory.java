/*
 * Makes an empty container: a TreeMap for mode 0, and a LinkedHashSet for any other mode.
 */
package factories;

import construction.InstanceFactory;

import java.util.LinkedHashSet;
import java.util.TreeMap;

public final class SetContainerFactory implements InstanceFactory {

    public final int mode;

    public SetContainerFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public Object construct() {
        switch (this.mode) {
            case 0:
                return new TreeMap<>();
            default:
                return new LinkedHashSet<>();
        }
    }
}
