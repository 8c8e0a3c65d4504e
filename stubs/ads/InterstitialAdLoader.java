package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's interstitial ad: load reports "loaded" to its listener on the
 * main looper; show shows nothing and runs its action at once.
 */
public final class InterstitialAdLoader implements Runnable {
    public final int kind;
    public final int retries;
    public boolean forSplash;
    public boolean loaded;
    public Runnable listener;

    public InterstitialAdLoader(int kind, int retries) {
        this.kind = kind;
        this.retries = retries;
    }

    public final void load(Context context, String unitId, Runnable listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public final void run() {
        loaded = true;
        if (listener != null) {
            listener.run();
        }
    }

    public final void show(Activity activity, Runnable onClosed) {
        onClosed.run();
    }
}
