/*
 * Marker interface for function types; it declares no methods.
 */
package function;

public interface FunctionBase {
}
