/*
 * Receives an analytics event as a name plus a Bundle of parameters.
 */
package handlers;

import android.os.Bundle;

public interface AnalyticsReceiver {
    void onEvent(Bundle params, String name);
}
