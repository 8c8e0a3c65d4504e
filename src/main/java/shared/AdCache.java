/*
 * Holds one interstitial loader in a static field shared across the app.
 */
package shared;

import ads.InterstitialAdLoader;

public final class AdCache {
    public static InterstitialAdLoader interstitial;
}
