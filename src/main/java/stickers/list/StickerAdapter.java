/*
 * Drives several kinds of sticker list with one adapter whose int type, fixed at construction,
 * picks how rows are built and bound: 0 categories and slider headers, 1 subcategory tiles, 2 a
 * subcategory list that may end in a web banner, 3 sliders, any other value single stickers.
 * onCreateViewHolder and onBindViewHolder switch on the same type, so each holder a create helper
 * makes must match the cast in its bind helper. A bound category row gets a nested horizontal
 * StickerAdapter of type 1 or 3 over its own list. Images load through Glide, and taps go to
 * StickerClickListener with a per-row code.
 */
package stickers.list;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cute.owl.stickers.wastickerapps.R;

import app.stickers.ui.WebProgressFadeClient;
import app.stickers.ui.WebViewLinkClient;
import callbacks.CategoryClickListener;
import listeners.ItemClickListener;
import recycler.ItemAdapter;
import recycler.ItemHolder;
import model.CategoryHeaderItem;
import model.SliderItem;
import model.StickerCategory;
import model.StickerItem;
import model.StickerSubcategory;
import listeners.SubcategoryClickListener;
import callbacks.ClickListenerFactory;
import transform.IconTransformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//Single class to handle stickers adapter
public final class StickerAdapter extends ItemAdapter {
    /**
     * Selects the row family for the adapter's whole life; read by getItemViewType,
     * onCreateViewHolder and onBindViewHolder.
     */
    public final int type;

    /**
     * Raw row data; each bind helper casts entries to the class its type expects, and in type 2 a
     * null entry stands for the banner row.
     */
    public final List items;
    public final Context context;
    /**
     * Kept with the adapter; the tap listeners built while binding receive the adapter itself
     * instead.
     */
    public final ItemClickListener listener;


    // Constructor for any list type
    public StickerAdapter(List items, Context context, ItemClickListener listener, int type) {
        // This form keeps the caller's list reference rather than a copy, so entries the caller
        // adds later are the ones bound.
        this.type = type;
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    // Constructor for the subcategory list
    public StickerAdapter(ArrayList loadmoreStickersUrl, Context context, ClickListenerFactory listener, boolean isLoadMore) {

        // This form is always type 2 and copies the given entries into a new list, so the appended
        // null never reaches the caller's list.
        this.type = 2;
        items = new ArrayList();
        // Example: 12 entries with isLoadMore true become 13 rows, the last a banner; 9 entries,
        // or isLoadMore false, add no banner.
        items.addAll(loadmoreStickersUrl);

        // a trailing null entry is shown as the web banner row
        if (isLoadMore && loadmoreStickersUrl.size() >= 10)
            this.items.add(null);

        this.context = context;
        this.listener = listener;

    }

    /**
     * View types are only 0 or 1 and matter only for types 0 and 2: in type 0 a StickerCategory is
     * 0 and any other entry, a header, is 1; in type 2 the null banner entry is 1 and a
     * subcategory is 0; every other type returns 0.
     */
    @Override
    public int getItemViewType(int position) {
        switch (this.type) {
            case 0:
                return items.get(position) instanceof StickerCategory ? 0: 1;
            case 2:
                return items.get(position) == null ? 1 : 0;
        }
        return 0;
    }

    /**
     * Each type has its own inflating helper; types not listed, such as 4, fall through to single
     * sticker cells.
     */
    @Override
    public ItemHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        switch (this.type) {
            case 0:
                return this.onCreateCategoryViewHolder(parent, viewType);
            case 1:
                return this.onCreateSubcategoryViewHolder(parent);
            case 3:
                return this.onCreateSlidersViewHolder(parent);
            case 2:
                return this.onCreateSubcategoryListViewHolder(parent, viewType);
        }
        return this.onCreateStickerViewHolder(parent);
    }

    /**
     * viewType 0 inflates the regular category layout and 1 the slider layout, yet both wrap in
     * CategoryViewHolder; the bind step then fills subcategoryList or sliderList to suit the
     * entry.
     */
    private ItemHolder onCreateCategoryViewHolder(RecyclerView parent, int viewType) {
        ItemHolder categoryViewHolder;
        if (viewType == 0) {
            CategoryViewHolder viewHolder;
            View regularCategory = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_category, parent, false);
            viewHolder = new CategoryViewHolder(regularCategory);

            categoryViewHolder = viewHolder;
            return categoryViewHolder;
        } else {
            CategoryViewHolder categoryView;
            View categorySlider = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_category_slider, parent, false);
            categoryView = new CategoryViewHolder(categorySlider);

            categoryViewHolder = categoryView;
            return categoryViewHolder;
        }
    }

    private ItemHolder onCreateStickerViewHolder(RecyclerView parent) {
        ItemHolder viewHolder;
        View singleSticker = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_sticker, parent, false);
        viewHolder = new StickerViewHolder(singleSticker);

        return viewHolder;
    }

    private ItemHolder onCreateSubcategoryViewHolder(RecyclerView parent) {
        ItemHolder viewHolder;
        View singleSubcategory = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_subcategory, parent, false);
        viewHolder = new SubcategoryViewHolder(singleSubcategory);

        return viewHolder;
    }

    /**
     * The subcategory row and the banner share SubcategoryListViewHolder; the banner bind only
     * uses its container, so the other lookups do not have to succeed in the banner layout.
     */
    private ItemHolder onCreateSubcategoryListViewHolder(RecyclerView parent, int viewType) {
        ItemHolder viewHolder;
        if (viewType == 0) {
            View singleSubcategory = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_subcategorylist, parent, false);
            viewHolder = new SubcategoryListViewHolder(singleSubcategory);
        } else {
            View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.telegram_button, parent, false);
            viewHolder = new SubcategoryListViewHolder(bannerView);
        }

        return viewHolder;
    }

    private ItemHolder onCreateSlidersViewHolder(RecyclerView parent) {
        return new SliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_slider, parent, false));
    }

    /**
     * Every type counts all entries, so in type 2 the trailing null banner counts as a row.
     */
    @Override
    public int getItemCount() {
        switch (this.type) {
            case 3:
                return this.items.size();
            case 1:
                return this.items.size();
            case 0:
                return this.items.size();
            case 2:
                return items.size();
        }
        return items.size();
    }

    /**
     * Uses the same dispatch as onCreateViewHolder, so the holder arriving here is the class its
     * helper casts to; any type outside 0 to 3 binds as a sticker cell.
     */
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        switch (this.type) {
            case 0:
                this.onBindCategoryViewHolder(holder, position);
                break;
            case 1:
                this.onBindSubcategoryHolder(holder, position);
                break;
            case 2:
                onBindSubcategoryList(holder, position);
                break;
            case 3:
                onBindSlidersHolder(holder, position);
                break;
            default:
                onBindStickerHolder(holder, position);
                break;
        }

    }

    private void onBindStickerHolder(ItemHolder holder, int position) {
        final StickerViewHolder stickerViewHolder = ((StickerViewHolder) holder);
        final StickerItem stickerData = (StickerItem) items.get(position);

        // Load the thumbnail version of the sticker image
        String imageUrl = stickerData.image.replace(".webp", "_thumb.webp");


        // Example: x/cat.webp becomes x/cat_thumb.webp; replace changes every ".webp" occurrence,
        // and a URL without one loads unchanged.
        RequestBuilder requestBuilder = Glide.with(stickerViewHolder.image)
                .load(imageUrl)
                .placeholder(R.drawable.ic_waiting);

        // Loading into the ImageView replaces any earlier request for a recycled cell, and the
        // waiting placeholder shows until the thumbnail arrives.
        requestBuilder.into(stickerViewHolder.image);

        // Tap codes in this adapter are 1 for expandable categories, 2 for subcategory tiles, 3
        // for sticker cells and subcategory list rows, and 4 for sliders.
        stickerViewHolder.image.setOnClickListener(new StickerClickListener(this, stickerData, 3));
    }

    /**
     * Slider cells show the image with a loading placeholder, set the name label, and make only
     * the image clickable, with code 4.
     */
    private void onBindSlidersHolder(ItemHolder holder, int position) {
        final SliderViewHolder sliderViewHolder = ((SliderViewHolder) holder);
        final SliderItem sliderData = (SliderItem) items.get(position);

        RequestBuilder requestBuilder = Glide.with(sliderViewHolder.image)
                .load(sliderData.imageUrl)
                .placeholder(R.drawable.loading_cat);

        requestBuilder.into(sliderViewHolder.image);
        sliderViewHolder.nameLabel.setText(sliderData.name);
        sliderViewHolder.image.setOnClickListener(new StickerClickListener(this, sliderData, 4));
    }

    /**
     * Fills tiles sticker1 to sticker4 from the matching URLs, sets the name, and makes the whole
     * root view clickable with code 2.
     */
    private void onBindSubcategoryHolder(ItemHolder holder, int position) {
        final SubcategoryViewHolder subcategoryViewHolder = ((SubcategoryViewHolder) holder);
        final StickerSubcategory stickerSubcategoryData = (StickerSubcategory) items.get(position);

        RequestBuilder imageView1RequestBuilder = Glide.with(subcategoryViewHolder.sticker1)
                .load(stickerSubcategoryData.sticker1Url)
                .placeholder(R.drawable.ic_waiting);

        imageView1RequestBuilder.into(subcategoryViewHolder.sticker1);

        RequestBuilder imageView2RequestBuilder = Glide.with(subcategoryViewHolder.sticker2)
                .load(stickerSubcategoryData.sticker2Url)
                .placeholder(R.drawable.ic_waiting);

        imageView2RequestBuilder.into(subcategoryViewHolder.sticker2);

        RequestBuilder imageView3RequestBuilder = Glide.with(subcategoryViewHolder.sticker3)
                .load(stickerSubcategoryData.sticker3Url)
                .placeholder(R.drawable.ic_waiting);

        imageView3RequestBuilder.into(subcategoryViewHolder.sticker3);

        RequestBuilder imageView4RequestBuilder = Glide.with(subcategoryViewHolder.sticker4)
                .load(stickerSubcategoryData.sticker4Url)
                .placeholder(R.drawable.ic_waiting);

        imageView4RequestBuilder.into(subcategoryViewHolder.sticker4);

        subcategoryViewHolder.subcategoryName.setText(stickerSubcategoryData.name);
        StickerClickListener mStickerClickListener = new StickerClickListener(this, stickerSubcategoryData, 2);
        subcategoryViewHolder.itemView.setOnClickListener(mStickerClickListener);
    }

    /**
     * Binds type 2 rows: a null entry becomes the web banner, and any other entry becomes a
     * subcategory row with five previews and two count labels.
     */
    private void onBindSubcategoryList(ItemHolder holder, int position) {

        final SubcategoryListViewHolder subcategoryViewHolder = ((SubcategoryListViewHolder) holder);
        final StickerSubcategory stickerSubcategoryData = (StickerSubcategory) items.get(position);

        if (stickerSubcategoryData == null) {
            // The holder keeps its WebView, so a row bound again does not add or reload another.
            if (subcategoryViewHolder.container.getChildCount() > 0) {
                return;
            }
            WebView webView = new WebView(context);
            // The lang query value is the default locale string, such as en_US, passed through
            // Uri.encode.
            webView.loadUrl("https://promo.example/stickers_info/android?lang=" + Uri.encode(Locale.getDefault().toString()));
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setJavaScriptEnabled(true);
            // The height is 92dp in pixels, e.g. 276 px at density 3.0.
            subcategoryViewHolder.container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(92 * this.context.getResources().getDisplayMetrics().density)));
            // The banner starts fully transparent, and nothing in this method raises its alpha
            // again.
            webView.setAlpha(0);
            webView.setWebViewClient(new WebViewLinkClient(this, webView, 1));
            webView.setWebChromeClient(new WebProgressFadeClient(1, this));
        } else {

            // The five previews map sticker0Url to sticker4Url onto sticker0 to sticker4, each
            // with the waiting placeholder.
            RequestBuilder imageView1RequestBuilder = Glide.with(subcategoryViewHolder.sticker0)
                    .load(stickerSubcategoryData.sticker0Url)
                    .placeholder(R.drawable.ic_waiting);

            imageView1RequestBuilder.into(subcategoryViewHolder.sticker0);

            RequestBuilder imageView2RequestBuilder = Glide.with(subcategoryViewHolder.sticker1)
                    .load(stickerSubcategoryData.sticker1Url)
                    .placeholder(R.drawable.ic_waiting);

            imageView2RequestBuilder.into(subcategoryViewHolder.sticker1);

            RequestBuilder imageView3RequestBuilder = Glide.with(subcategoryViewHolder.sticker2)
                    .load(stickerSubcategoryData.sticker2Url)
                    .placeholder(R.drawable.ic_waiting);

            imageView3RequestBuilder.into(subcategoryViewHolder.sticker2);

            RequestBuilder imageView4RequestBuilder = Glide.with(subcategoryViewHolder.sticker3)
                    .load(stickerSubcategoryData.sticker3Url)
                    .placeholder(R.drawable.ic_waiting);

            imageView4RequestBuilder.into(subcategoryViewHolder.sticker3);

            RequestBuilder imageView5RequestBuilder = Glide.with(subcategoryViewHolder.sticker4)
                    .load(stickerSubcategoryData.sticker4Url)
                    .placeholder(R.drawable.ic_waiting);

            imageView5RequestBuilder.into(subcategoryViewHolder.sticker4);

            subcategoryViewHolder.nameLabel.setText(stickerSubcategoryData.name);
            // The four sticker images are counted off; fewer than four read "+0 more".
            int moreCount = Math.max(0, stickerSubcategoryData.stickerCount - 4);
            // Example: stickerCount 30 gives "+26 more" and "30 " followed by the stickers string;
            // stickerCount 2 gives "+0 more".
            String moreLabelText = "+" + moreCount + " more";
            subcategoryViewHolder.moreLabel.setText(moreLabelText);
            String stickerCountText = stickerSubcategoryData.stickerCount + " " + context.getString(R.string.stickers);
            subcategoryViewHolder.stickerCountLabel.setText(stickerCountText);
            // Code 3 on the root container makes the whole row the tap target; the banner branch
            // sets no listener.
            StickerClickListener mStickerClickListener = new StickerClickListener(this, stickerSubcategoryData, 3);
            subcategoryViewHolder.container.setOnClickListener(mStickerClickListener);

        }
    }

    /**
     * Type 0 entries are either a StickerCategory or a CategoryHeaderItem; any other entry fails
     * the cast in the else branch.
     */
    private void onBindCategoryViewHolder(ItemHolder holder, int position) {
        final CategoryViewHolder categoryViewHolder = ((CategoryViewHolder) holder);
        if (items.get(position) instanceof StickerCategory) {
            final StickerCategory categoryData = (StickerCategory) items.get(position);
            categoryViewHolder.nameLabel.setText(categoryData.name);

            // the image view may be absent from the layout
            if (categoryViewHolder.image != null) {
                RequestBuilder imageViewRequestBuilder = Glide.with((categoryViewHolder.image).getContext())
                        .load(categoryData.iconUrl)
                        .transform(new IconTransformation());

                imageViewRequestBuilder.into(categoryViewHolder.image);
            }

            // expand the category if flag is yes
            if (categoryData.expandMode.equals("NO")) {
                categoryViewHolder.expandIcon.setVisibility(View.GONE);
                CollapsedCategoryClickListener stickerList = new CollapsedCategoryClickListener();
                categoryViewHolder.clickTarget.setOnClickListener(stickerList);

            } else if (categoryData.expandMode.equals("YES")) {
                categoryViewHolder.expandIcon.setVisibility(View.VISIBLE);
                StickerClickListener stickerList = new StickerClickListener(this, categoryData, 1);
                categoryViewHolder.clickTarget.setOnClickListener(stickerList);
            }

            // horizontal list of subcategories
            LinearLayoutManager subcategoryLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            categoryViewHolder.subcategoryList.setLayoutManager(subcategoryLayoutManager);
            // A new type 1 adapter is built on every bind, so the nested list shows
            // categoryData.subcategories as they stand at this bind.
            StickerAdapter subcategoryAdapter = new StickerAdapter(categoryData.subcategories, context, new CategoryClickListener(8, this), 1);
            categoryViewHolder.subcategoryList.setAdapter(subcategoryAdapter);
        } else {
            // Header rows carry their own slider list, bound into sliderList as a type 3 adapter
            // while subcategoryList is left untouched.
            final CategoryHeaderItem categoryItem = (CategoryHeaderItem) items.get(position);

            // horizontal list of sliders
            StickerAdapter subcategoryAdapter = new StickerAdapter(categoryItem.items, context, new SubcategoryClickListener(8, this), 3);
            LinearLayoutManager subcategoryLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            categoryViewHolder.sliderList.setLayoutManager(subcategoryLayoutManager);
            categoryViewHolder.sliderList.setAdapter(subcategoryAdapter);
        }
    }
}
