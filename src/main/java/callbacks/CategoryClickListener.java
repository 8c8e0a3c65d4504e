package callbacks;

import android.view.View;

import com.WelriTix.Activities.MainActivity;
import com.bumptech.glide.DialogHelper;

import listeners.ItemClickListener;

import stickers.list.StickerAdapter;

/**
 * Kind 7 is the offline dialog's button, which loads the home list again; kind 8 passes a tap on a
 * nested subcategory on to the outer adapter's listener.
 */
public final class CategoryClickListener implements View.OnClickListener, ItemClickListener {
    public final int mode;
    public final Object host;

    public CategoryClickListener(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // onClick needs a MainActivity host and a shown messageDialog; onItemClick needs a
        // StickerAdapter host, or the cast throws ClassCastException.
        DialogHelper.messageDialog.dismiss();
        ((MainActivity) host).loadHomeData();
    }

    @Override
    public final void onItemClick(Object item) {
        ((StickerAdapter) host).listener.onItemClick(item);
    }
}
