/*
 * Creates objects without running any constructor, for use when no other instance factory applies,
 * and also holds a connector and listener pair. construct reads rawType and type, which only the
 * three-argument constructor sets.
 */
package adapters;

import app.crashlytics.internal.MultiRoleHandler;

import construction.InstanceFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import measurement.MeasurementConnector;

/**
 * The fiam listener's handler, and the last-resort instance factory that allocates an object
 * without running any constructor.
 */
public final class GenericAdapter implements InstanceFactory {

    /**
     * Holds the MeasurementConnector or the MultiRoleHandler, depending on which constructor ran.
     */
    public Object owner;
    public MultiRoleHandler listener;
    public Class<?> rawType;
    public Type type;

    public GenericAdapter(MeasurementConnector connector, MultiRoleHandler listener) {
        this.owner = connector;
        this.listener = listener;
    }

    public GenericAdapter(MultiRoleHandler owner, Class<?> rawType, Type type) {
        this.owner = owner;
        this.rawType = rawType;
        this.type = type;
    }

    @Override  // construction.InstanceFactory
    public Object construct() {
        try {
            // Reflection finds the static theUnsafe field and calls allocateInstance on it, so the
            // new object's fields keep their default values.
            Class<?> unsafe = Class.forName("sun.misc.Unsafe");
            Field field = unsafe.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return unsafe.getMethod("allocateInstance", Class.class).invoke(field.get(null), this.rawType);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure is wrapped, and the message names the requested type.
            throw new RuntimeException("Unable to create an instance of " + this.type, e);
        }
    }
}
