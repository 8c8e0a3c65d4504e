/*
 * Caches a slider cell's image and name label, found by id once when the holder is created, so
 * binding only sets content.
 */
package stickers.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cute.owl.stickers.wastickerapps.R;

import recycler.ItemHolder;

public final class SliderViewHolder extends ItemHolder {
    public final ImageView image;
    public final TextView nameLabel;

    public SliderViewHolder(View view) {
        super(view);
        this.image = (ImageView) view.findViewById(R.id.img_subcategoryImage);
        this.nameLabel = (TextView) view.findViewById(R.id.tv_subcategoryName);
    }
}
