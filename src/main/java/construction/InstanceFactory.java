/*
 * Creates a new object each time construct is called.
 */
package construction;

public interface InstanceFactory {
    Object construct();
}
