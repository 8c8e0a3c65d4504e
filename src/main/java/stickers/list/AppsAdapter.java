/*
 * Binds a list of String arrays, one per app, to item_app rows. The adapter itself is the click
 * listener of every row, and the package name stored as each row's tag tells onClick which app was
 * tapped.
 */
package stickers.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cute.owl.stickers.wastickerapps.R;

import java.util.ArrayList;

import recycler.ItemAdapter;
import recycler.ItemHolder;

/**
 * Rows of other apps, name and icon; a tap opens the app's store page.
 */
public final class AppsAdapter extends ItemAdapter implements View.OnClickListener {
    public final Context context;
    public final ArrayList apps;

    public AppsAdapter(Context context, ArrayList apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public final ItemHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        // Each element must be a String[] of at least three entries: [0] the shown name, [1] the
        // package name, [2] the icon address.
        String[] app = (String[]) apps.get(position);
        ((TextView) holder.itemView.findViewById(R.id.app_name)).setText(app[0]);
        // ic_waiting shows until Glide finishes loading the icon.
        Glide.with(context).load(app[2]).placeholder(R.drawable.ic_waiting).into((ImageView) holder.itemView.findViewById(R.id.app_icon));
        holder.itemView.setTag(app[1]);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public final int getItemCount() {
        return apps.size();
    }

    @Override
    public final void onClick(View view) {
        // Builds the store details address from the tag set in onBindViewHolder and opens it with
        // a VIEW intent.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + view.getTag())));
    }
}
