package androidx.activity;

import app.stickers.ui.PackDownloadTask;

/**
 * Posted after a download: lists the pack's stickers again, so the button follows the files on
 * disk.
 */
public final class ReloadStickersRunnable implements Runnable {
    public final int mode;
    public final PackDownloadTask task;

    public ReloadStickersRunnable(int mode, PackDownloadTask task) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void run() {
        // The id is read when this runs, so it is whatever the viewer holds then.
        task.viewer.fetchStickers(task.viewer.subCategoryId);
    }
}
