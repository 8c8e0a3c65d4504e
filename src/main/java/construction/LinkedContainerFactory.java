/*
 * Makes an empty ordered container: a LinkedHashMap for mode 0, and a LinkedList for any other
 * mode.
 */
package construction;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public final class LinkedContainerFactory implements InstanceFactory {

    public final int mode;

    public LinkedContainerFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public Object construct() {
        switch (this.mode) {
            case 0:
                return new LinkedHashMap<>();
            default:
                return new LinkedList<>();
        }
    }
}
