/*
 * Looks up the views of either row layout once, at construction, so binding code reads the fields
 * without repeated findViewById calls.
 */
package stickers.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cute.owl.stickers.wastickerapps.R;

import recycler.ItemHolder;

/**
 * Holder for a category row or the slider row; the views of the other layout are null.
 */
public final class CategoryViewHolder extends ItemHolder {
    public final TextView nameLabel;
    public final ImageView image;
    public final View expandIcon;
    public final View clickTarget;
    public final RecyclerView subcategoryList;
    public final RecyclerView sliderList;

    /**
     * Which fields are non-null depends only on the layout the view was inflated from; nothing
     * here checks which one it was.
     */
    public CategoryViewHolder(View view) {
        super(view);
        this.nameLabel = (TextView) view.findViewById(R.id.tv_categoryName);
        this.image = (ImageView) view.findViewById(R.id.img_category);
        // Both are kept as plain Views, so only visibility and clicks are used without a cast.
        this.expandIcon = view.findViewById(R.id.img_expand);
        this.clickTarget = view.findViewById(R.id.layout_category);
        this.subcategoryList = (RecyclerView) view.findViewById(R.id.recy_subcategory);
        this.sliderList = (RecyclerView) view.findViewById(R.id.recy_slider);
    }
}
