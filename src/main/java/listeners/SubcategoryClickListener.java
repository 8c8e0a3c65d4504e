/*
 * Serves as both the network callback and the item-click listener, and the mode decides what host
 * must be. It must be a MainActivity for onSuccess and onFailure, a StickerAdapter for mode 8, and
 * an Activity_PackViewer for clicks in any other mode. Any other host fails its cast with
 * ClassCastException.
 */
package listeners;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.stickers.ui.DialogClickListener;
import app.stickers.ui.PackProgressHolder;

import com.WelriTix.Activities.Activity_PackViewer;
import com.WelriTix.Activities.MainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DialogHelper;
import com.bumptech.glide.request.target.Target;
import com.cute.owl.stickers.wastickerapps.R;

import model.StickerItem;

import network.ServiceCallback;

import stickers.list.StickerAdapter;

import util.DisplayUtils;

/**
 * Kind 7 takes the home list response, kind 8 passes a tap in a nested list on to the outer
 * adapter's listener, and kind 6 opens the preview of a tapped sticker.
 */
public final class SubcategoryClickListener implements ServiceCallback, ItemClickListener {
    public final int mode;
    public final Object host;

    public SubcategoryClickListener(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onSuccess(String body) {
        // The loading dialog is dismissed first, so it closes whether or not the parse succeeds.
        DialogHelper.dismissLoading();
        // The body is saved under "main1" only when parseHomeData accepts it; a rejected body goes
        // to onFailure, which shows the error toast.
        if (((MainActivity) host).parseHomeData(body)) {
            DisplayUtils.saveString((MainActivity) host, "main1", body);
        } else {
            onFailure(null);
        }
    }

    @Override
    public final void onFailure(Exception error) {
        DialogHelper.dismissLoading();
        // The error argument is not read, so the null passed after a rejected parse gives the same
        // toast.
        Toast.makeText((MainActivity) host, R.string.something_wrong, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onItemClick(Object item) {
        switch (mode) {
            case 8:
                ((StickerAdapter) host).listener.onItemClick(item);
                break;
            // Every mode except 8 lands here, including 6.
            default:
                Activity_PackViewer viewer = (Activity_PackViewer) host;
                Dialog dialog = new Dialog(viewer);
                dialog.setContentView(R.layout.sticker_preview);
                ProgressBar progressBar = dialog.findViewById(R.id.preview_progress);
                // Glide loads the sticker's image into the dialog, with a PackProgressHolder given
                // the dialog's progress bar as its listener; the returned target goes to the close
                // button's listener along with the dialog.
                Target target = Glide.with(viewer).load(((StickerItem) item).image)
                        .listener(new PackProgressHolder(viewer, progressBar))
                        .into((ImageView) dialog.findViewById(R.id.preview_image));
                dialog.findViewById(R.id.preview_close).setOnClickListener(new DialogClickListener(viewer, target, dialog, 0));
                dialog.show();
                break;
        }
    }
}
