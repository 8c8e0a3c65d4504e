package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the adapters create their holders for the RecyclerView that asks for them.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

    /**
     * Subclasses implement this overload; the ViewGroup one is final and only casts.
     */
    public abstract ItemHolder onCreateViewHolder(RecyclerView parent, int viewType);

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A parent that is not a RecyclerView throws ClassCastException.
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }
}
