/*
 * Makes an empty container: a HashMap for mode 0, and an ArrayList for any other mode.
 */
package construction;

import java.util.ArrayList;
import java.util.HashMap;

public final class DefaultContainerFactory implements InstanceFactory {

    public final int mode;

    public DefaultContainerFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public Object construct() {
        switch (this.mode) {
            case 0:
                return new HashMap<>();
            default:
                return new ArrayList<>();
        }
    }
}
