/*
 * All instances share one main-looper Handler, and each instance keeps its own list of
 * RequestListeners.
 */
package requests;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import listeners.RequestListener;

public final class ServiceRequestFactory {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public final ArrayList<RequestListener> listeners = new ArrayList<>();
}
