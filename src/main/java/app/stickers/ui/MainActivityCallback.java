/*
 * Result callback that ignores the result value and reloads the home screen: for any mode it casts
 * the listener's host to MainActivity and calls loadHomeData. If the host is not a MainActivity,
 * the cast throws.
 */
package app.stickers.ui;

import com.WelriTix.Activities.MainActivity;

import listeners.SubcategoryClickListener;
import results.ResultCallback;

public final class MainActivityCallback implements ResultCallback {
    public final int mode;
    public final SubcategoryClickListener holder;

    public MainActivityCallback(SubcategoryClickListener holder, int mode) {
        this.mode = mode;
        this.holder = holder;

    }

    @Override
    public final void onResult(Object o) {
        switch (mode) {

            case 0:
                ((MainActivity) holder.host).loadHomeData();
                break;
            default:
                ((MainActivity) holder.host).loadHomeData();
                break;
        }
    }

}
