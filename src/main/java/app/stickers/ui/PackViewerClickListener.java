/*
 * Click handler for the pack viewer's download button that acts on the button's current text. It
 * refreshes viewer.stickersDir and lists that directory. btnDownload text starts a
 * PackDownloadTask. With btnAddToWhatsapp text, an empty or unlistable directory starts a
 * download, while a populated one shows the interstitial ad with ActivityAction(5, viewer) as the
 * follow-up. Both SDK branches run the same steps.
 */
package app.stickers.ui;

import android.os.Build;
import android.view.View;

import com.WelriTix.Activities.Activity_PackViewer;
import com.cute.owl.stickers.wastickerapps.R;

import java.io.File;

import actions.ActivityAction;

public final class PackViewerClickListener implements View.OnClickListener {

    public final Activity_PackViewer viewer;

    public PackViewerClickListener(Activity_PackViewer activity) {
        this.viewer = activity;
    }

    @Override
    public final void onClick(View view) {
        viewer.stickersDir = viewer.getStickersDir();
        // listFiles returns null when the path is not a readable directory, and that case is
        // treated the same as an empty directory below.
        File[] directory = new File(viewer.stickersDir).listFiles();
        if (Build.VERSION.SDK_INT >= 23) {
            if (viewer.downloadButton.getText().equals(viewer.getString(R.string.btnDownload))) {
                new PackDownloadTask(viewer).execute(viewer.stickerImages);
            }
            // Any text other than btnAddToWhatsapp stops here, including the btnDownload case
            // after its task has started.
            if (!viewer.downloadButton.getText().equals(viewer.getString(R.string.btnAddToWhatsapp))) {
                return;
            }
            if (directory == null || directory.length <= 0) {
                new PackDownloadTask(viewer).execute(viewer.stickerImages);
            } else {
                viewer.interstitialAd.show(viewer, new ActivityAction(5, viewer));
            }
        } else {
            if (viewer.downloadButton.getText().equals(viewer.getString(R.string.btnDownload))) {
                new PackDownloadTask(viewer).execute(viewer.stickerImages);
            }
            if (!viewer.downloadButton.getText().equals(viewer.getString(R.string.btnAddToWhatsapp))) {
                return;
            }
            if (directory == null || directory.length <= 0) {
                new PackDownloadTask(viewer).execute(viewer.stickerImages);
            } else {
                viewer.interstitialAd.show(viewer, new ActivityAction(5, viewer));
            }
        }
    }
}
