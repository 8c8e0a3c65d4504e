/*
 * Returns a new ServiceRequest on each call; the context is not read.
 */
package network;

import android.content.Context;

public final class ServiceRequestFactory {

    public static ServiceRequest create(Context context) {
        return new ServiceRequest();
    }
}
