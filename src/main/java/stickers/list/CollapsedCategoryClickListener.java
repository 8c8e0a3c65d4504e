package stickers.list;

import android.view.View;

/**
 * The listener of a category that does not expand: its click does nothing.
 */
public final class CollapsedCategoryClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
    }
}
