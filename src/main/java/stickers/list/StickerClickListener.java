/*
 * Binds one item to a row's click; the item is fixed at construction and handed to the adapter's
 * listener on each click.
 */
package stickers.list;

import android.view.View;

/**
 * Hands the clicked item to the adapter's listener.
 */
public final class StickerClickListener implements View.OnClickListener {
    public final int mode;
    public final StickerAdapter adapter;
    public final Object item;

    public StickerClickListener(StickerAdapter adapter, Object item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // adapter.listener is read at click time, so a listener set after binding is still the one
        // called.
        adapter.listener.onItemClick(item);
    }
}
