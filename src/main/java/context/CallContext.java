/*
 * Marker interface for call context objects; it declares no methods.
 */
package context;

public interface CallContext {
}
