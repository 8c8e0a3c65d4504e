/*
 * Caches a subcategory tile's four preview images and its name label, looked up by id under the
 * row's root view.
 */
package stickers.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cute.owl.stickers.wastickerapps.R;

import recycler.ItemHolder;

public final class SubcategoryViewHolder extends ItemHolder {
    public final TextView subcategoryName;
    public final ImageView sticker1;
    public final ImageView sticker2;
    public final ImageView sticker3;
    public final ImageView sticker4;
    /**
     * Keeps the root view, so a click listener can cover the whole tile.
     */
    public final View itemView;

    public SubcategoryViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // The lookups go through the saved root, the same view passed to the base holder.
        this.sticker1 = (ImageView) this.itemView.findViewById(R.id.sticker1);
        this.sticker2 = (ImageView) this.itemView.findViewById(R.id.sticker2);
        this.sticker3 = (ImageView) this.itemView.findViewById(R.id.sticker3);
        this.sticker4 = (ImageView) this.itemView.findViewById(R.id.sticker4);
        this.subcategoryName = (TextView) this.itemView.findViewById(R.id.tv_subcategoryName);
    }

}
