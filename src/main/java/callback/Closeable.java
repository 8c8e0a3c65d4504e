/*
 * Marker interface extending FunctionBase; it declares no members itself.
 */
package callback;

import function.FunctionBase;

public interface Closeable extends FunctionBase {

}
