package compat;

import android.app.Activity;

/**
 * Platform activity that hands out its action bar through ActionBarImpl.
 */
public class CompatActivity extends Activity {
    public ActionBarImpl supportBar;

    public final ActionBarImpl getSupportBar() {
        // Built once; later calls return the same wrapper even if the action bar changes.
        if (supportBar == null) {
            supportBar = new ActionBarImpl(getActionBar());
        }
        return supportBar;
    }
}
