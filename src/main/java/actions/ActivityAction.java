package actions;

import com.WelriTix.Activities.Activity_PackViewer;

/**
 * Runs when the interstitial closes: builds the pack and sends it to WhatsApp.
 */
public final class ActivityAction implements Runnable {
    /**
     * The mode is kept as given; run builds the pack whatever its value.
     */
    public final int mode;
    public final Activity_PackViewer viewer;

    public ActivityAction(int mode, Activity_PackViewer viewer) {
        this.mode = mode;
        this.viewer = viewer;
    }

    @Override
    public final void run() {
        // The viewer passed at construction must not be null, or run throws here.
        viewer.buildStickerPack();
    }
}
