/*
 * Caches the views of a subcategory list row: five preview images plus the name, "more" and count
 * labels, found once by id so binding skips repeated lookups. The root view is kept as container,
 * which must be a ViewGroup or the cast fails; the banner row reuses this holder and touches only
 * container.
 */
package stickers.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cute.owl.stickers.wastickerapps.R;

import recycler.ItemHolder;

public final class SubcategoryListViewHolder extends ItemHolder {
    public final TextView stickerCountLabel;
    public final TextView nameLabel;
    public final TextView moreLabel;
    public final ImageView sticker0;
    public final ImageView sticker1;
    public final ImageView sticker2;
    public final ImageView sticker3;
    public final ImageView sticker4;
    public final ViewGroup container;

    public SubcategoryListViewHolder(View view) {
        super(view);
        this.sticker0 = (ImageView) view.findViewById(R.id.sticker0);
        this.sticker1 = (ImageView) view.findViewById(R.id.sticker1);
        this.sticker2 = (ImageView) view.findViewById(R.id.sticker2);
        this.sticker3 = (ImageView) view.findViewById(R.id.sticker3);
        this.sticker4 = (ImageView) view.findViewById(R.id.sticker4);
        this.moreLabel = (TextView) view.findViewById(R.id.more);
        this.nameLabel = (TextView) view.findViewById(R.id.tv_NameSubcategory);
        this.stickerCountLabel = (TextView) view.findViewById(R.id.tv_stickercount);
        // Any field whose id is absent from the inflated layout is null.
        ViewGroup container = (ViewGroup) view;
        this.container = container;
    }

}
