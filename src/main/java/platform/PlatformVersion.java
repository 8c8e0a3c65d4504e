/*
 * Captures the device's SDK level once, when the class first loads.
 */
package platform;

import android.os.Build;

public final class PlatformVersion {

    public static final int sdkInt = Build.VERSION.SDK_INT;
}
