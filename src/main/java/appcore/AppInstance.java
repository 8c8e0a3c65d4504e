/*
 * Describes a named app instance that is tied to the application context, has a deleted flag, and
 * can give a file-name key.
 */
package appcore;

import android.content.Context;
import android.util.Base64;

public final class AppInstance {

    /**
     * Stores the application context, not the caller's context, so holding this object does not
     * hold an activity.
     */
    public final Context applicationContext;
    public final String name;
    public boolean deleted;

    public AppInstance(Context context, String name) {
        this.applicationContext = context.getApplicationContext();
        this.name = name;
    }

    /**
     * Callers use this as a guard; it throws once deleted is true.
     */
    public void ensureAlive() {
        if (this.deleted) {
            throw new IllegalStateException("AppInstance " + this.name + " was deleted");
        }
    }

    /**
     * The name in URL-safe Base64, fit for a file name.
     */
    public String persistenceKey() {
        // URL_SAFE uses '-' and '_', NO_WRAP leaves out line breaks, and NO_PADDING drops trailing
        // '=', so "ab" gives "YWI".
        return Base64.encodeToString(this.name.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
