/*
 * Chooses one accessor when the class loads by comparing PlatformVersion.sdkInt with 9; subclasses
 * implement makeAccessible.
 */
package reflection;

import platform.PlatformVersion;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {
    public static final ReflectionAccessor impl = PlatformVersion.sdkInt < 9 ? new LegacyReflectionAccessor() : new ModernReflectionAccessor();

    public abstract void makeAccessible(AccessibleObject ao);
}
