/*
 * Declares no methods; implementers are only held, as in requests.ServiceRequestFactory's
 * listeners.
 */
package listeners;

public interface RequestListener {
}
