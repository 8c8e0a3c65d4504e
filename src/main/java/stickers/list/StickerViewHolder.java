/*
 * Holds the single image view of a sticker cell, looked up by id once when the holder is built.
 */
package stickers.list;

import android.view.View;
import android.widget.ImageView;

import com.cute.owl.stickers.wastickerapps.R;

import recycler.ItemHolder;

public final class StickerViewHolder extends ItemHolder {
    public final ImageView image;

    public StickerViewHolder(View view) {
        super(view);
        ImageView image = (ImageView) view.findViewById(R.id.img_sticker);
        this.image = image;
    }

}
