/*
 * ServiceRequest calls exactly one of these per fetch, on the main looper.
 */
package network;

public interface ServiceCallback {
    void onSuccess(String body);

    void onFailure(Exception error);
}
