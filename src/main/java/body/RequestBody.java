/*
 * Marker interface for request bodies; it declares no methods.
 */
package body;

public interface RequestBody {
}
