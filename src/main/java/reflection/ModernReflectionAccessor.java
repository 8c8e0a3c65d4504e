/*
 * Overrides makeAccessible the same way as the legacy variant, calling setAccessible(true).
 */
package reflection;

import java.lang.reflect.AccessibleObject;

public final class ModernReflectionAccessor extends ReflectionAccessor {

    @Override
    public void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
