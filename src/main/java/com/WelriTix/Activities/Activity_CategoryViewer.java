/*
 * Shows the sub-categories of one category in a vertical list. onCreate reads the category id,
 * name and isTelegram flag from the launching intent, sets up the toolbar with a back arrow and
 * the name as title, then calls fetchSubCategories. That method first tries the string cached
 * under "1category" plus the id. Only if that cache is missing or yields no entries does it show a
 * loading dialog and enqueue a request to the sub-category service, whose response goes to a
 * ListResponse built with this activity and the id. showSubCategories parses the JSON and installs
 * the adapter, and its boolean result tells the caller whether anything was shown.
 */
package com.WelriTix.Activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stickers.ui.AdBannerActivity;

import com.bumptech.glide.DialogHelper;
import com.bumptech.glide.SavedStrings;
import com.cute.owl.stickers.wastickerapps.R;
import com.google.android.gms.internal.measurement.ListResponse;

import compat.ActionBarImpl;

import stickers.list.StickerAdapter;

import java.util.ArrayList;

import widget.ToolbarWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ServiceRequest;
import network.ServiceRequestFactory;

import callbacks.ClickListenerFactory;

import theme.ThemeHelper;

public class Activity_CategoryViewer extends AdBannerActivity {

    /**
     * Both are set from the intent extras in onCreate; categoryId is the key for the cache lookup
     * and also the request parameter.
     */
    public String categoryId, categoryName;
    public RecyclerView subCategoryView;
    /**
     * Passed unchanged to the StickerAdapter; it is false when the extra is absent.
     */
    public boolean isTelegram;

    /**
     * A cached response that parses to an empty or broken list falls through to the network
     * request, so a bad cache entry does not block a fresh load.
     */
    public final void fetchSubCategories(String id) {
        String cachedTitle = SavedStrings.get
                (Activity_CategoryViewer.this, "1category" + id);
        if (cachedTitle != null) {

            if (showSubCategories(cachedTitle)) {
                return;
            }
        }

        // The loading dialog appears only on the network path, because a cache hit has already
        // returned above.
        DialogHelper.showLoading(Activity_CategoryViewer.this);
        ServiceRequest s = ServiceRequestFactory.create(Activity_CategoryViewer.this);
        s.setUrl("https://packserver.example/owl/Services/subCategoryListService.php");
        s.addParam("category_id", id);
        // The request is asynchronous, so this method returns before any response arrives.
        s.build().enqueue(new ListResponse(this, id, 11));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__subcategory);

        // If reading the intent throws, the activity closes before any view setup runs.
        try {
            categoryName = getIntent().getStringExtra("CategoryName");
            categoryId = getIntent().getStringExtra("CategoryId");
            isTelegram = getIntent().getBooleanExtra("isTelegram", false);
        } catch (Exception e) {
            finish();
            return;
        }

        ActionBarImpl actionBar = getSupportBar();
        actionBar.homeAsUpSet = true;      // add back arrow
        ToolbarWrapper wrapper = actionBar.decorToolbar;
        // HOME_AS_UP and SHOW_HOME are ORed in, keeping whatever options were already set.
        wrapper.setDisplayOptions(wrapper.displayOptions | ActionBar.DISPLAY_HOME_AS_UP);
        ToolbarWrapper wrapper1 = getSupportBar().decorToolbar;
        wrapper1.setDisplayOptions(wrapper1.displayOptions | ActionBar.DISPLAY_SHOW_HOME);
        // show the category name as toolbar title
        ToolbarWrapper wrapper2 = getSupportBar().decorToolbar;
        wrapper2.titleSet = true;
        wrapper2.title = categoryName;
        // The title text is always stored on the wrapper, but it is pushed to the toolbar only
        // while SHOW_TITLE is set.
        if ((wrapper2.displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
            wrapper2.toolbar.setTitle(categoryName);
        }
        getSupportBar().setBarElevation(0);
        ThemeHelper.apply(Activity_CategoryViewer.this);
        // The list view must be found before fetchSubCategories runs, because a cache hit calls
        // showSubCategories at once and sets the adapter on this view.
        subCategoryView = findViewById(R.id.recy_subcatelist);
        fetchSubCategories(categoryId);
    }

    /**
     * Expects a JSON object with data.sub_cate_list as an array; for example, two objects in that
     * array give two entries, each built by ListResponse.parseSubcategory. Returns true only when
     * at least one entry was shown. An empty array returns false and leaves the view untouched.
     */
    public final boolean showSubCategories(String data) {
        ArrayList subCatList = null;
        try {
            JSONObject jsonResponce = new JSONObject(data);
            JSONObject jsonData = jsonResponce.getJSONObject("data");
            JSONArray jsonArray = jsonData.getJSONArray("sub_cate_list");
            subCatList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                subCatList.add(ListResponse.parseSubcategory(object));
            }

        } catch (Exception e) {
            Log.e("tag1", "parseSubCatLists " + data);
            e.printStackTrace();
            // Resetting to null makes a partly filled list count as a failure, so nothing from a
            // half-parsed response is displayed.
            subCatList = null;
        }

        if (subCatList != null && subCatList.size() > 0) {
            // A vertical list shows one entry per row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            subCategoryView.setLayoutManager(layoutManager);
            StickerAdapter adapter = new StickerAdapter(subCatList, Activity_CategoryViewer.this, new ClickListenerFactory(7, this), isTelegram);
            subCategoryView.setAdapter(adapter);
            return true;
        }
        return false;
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item is the back arrow enabled in onCreate; pressing it finishes the activity,
        // and the event still goes on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
