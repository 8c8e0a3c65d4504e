/*
 * Shows the stickers of one sub-category in a four-column grid and turns the files in its folder
 * into a pack that is announced to another app through an intent. onCreate reads the sub-category
 * extras, starts an interstitial ad load, sets up the toolbar, header and grid, makes sure the
 * pack folder exists and calls fetchStickers. That method reads a cached response or enqueues a
 * request whose callback is a ListResponse. loadStickerList parses the data, fills the adapter and
 * picks the download button's label by comparing the number of .webp files in the folder with the
 * sticker count. buildStickerPack reuses or rebuilds the matching StickerBook pack, saves all
 * packs and this one as JSON, then calls shareToWhatsApp.
 */
package com.WelriTix.Activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stickers.ui.AdBannerActivity;
import app.stickers.ui.PackViewerClickListener;

import com.WelriTix.Helpers.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DialogHelper;
import com.bumptech.glide.SavedStrings;
import com.cute.owl.stickers.wastickerapps.R;
import com.google.android.gms.internal.measurement.ListResponse;

import compat.ActionBarImpl;

import sorting.StickerComparator;

import ads.InterstitialAdLoader;

import model.StickerItem;

import listeners.SubcategoryClickListener;

import pack.PackSerializer;
import pack.Sticker;
import pack.StickerBook;
import pack.StickerPack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import widget.ToolbarWrapper;

import util.DisplayUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ServiceRequest;
import network.ServiceRequestFactory;

import stickers.list.StickerAdapter;

import theme.ThemeHelper;

import com.google.gson.GsonBuilder;

public class Activity_PackViewer extends AdBannerActivity {
    public ImageView stickerIcon;
    public TextView stickerCountView;
    public TextView statusText;
    public RecyclerView stickersList;
    /**
     * Sized to the sticker count in loadStickerList. Its length is the count used by both the
     * download-state check and buildStickerPack.
     */
    public String[] stickerIds;
    /**
     * Image values of the parsed stickers, in the order the comparator gives.
     */
    public String[] stickerImages;
    public String subCategoryId;
    public String subCategoryName;
    public StickerPack stickerPack;
    /**
     * Path of this pack's folder, named after subCategoryName, under the app's private stickers
     * directory.
     */
    public String stickersDir;
    public ProgressBar progressBar;
    /**
     * Its label shows whether the stickers still need downloading or are all present in the
     * folder.
     */
    public TextView downloadButton;
    public Dialog progressDialog;
    public InterstitialAdLoader interstitialAd;
    public TextView packNameView;
    /**
     * Path of the last .png that buildStickerPack found in the folder. It is kept between calls
     * and becomes the pack's tray image.
     */
    public String pngPath;


    /**
     * A cached response that parses to no stickers is ignored and the request is made instead. The
     * loading dialog appears only on that path.
     */
    public final void fetchStickers(String id) {
        String cachedStickers = SavedStrings.get
                (Activity_PackViewer.this, "1sub_cate_id" + id);
        if (cachedStickers != null) {
            if (loadStickerList(cachedStickers)) {
                return;
            }
        }

        DialogHelper.showLoading(Activity_PackViewer.this);
        ServiceRequest s = ServiceRequestFactory.create(Activity_PackViewer.this);

        s.setUrl("https://packserver.example/owl/Services/stickerListService.php");
        s.addParam("sub_cate_id", id);
        s.build().enqueue(new ListResponse(this, id, 13));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__sticker_list);

        interstitialAd = new InterstitialAdLoader(1, 0);
        interstitialAd.load(this, getString(R.string.ADMOB_INTERSTITIAL), null);

        String name = getIntent().getStringExtra("sub_cate_name");
        String icon = getIntent().getStringExtra("sub_cate_image");
        getIntent().getStringExtra("sub_cate_tray_image");
        subCategoryId = getIntent().getStringExtra("sub_cate_id");
        // subCategoryName must be set before getStickersDir runs, because the folder path is built
        // from it.
        subCategoryName=name;

        ActionBarImpl actionBar = getSupportBar();
        actionBar.homeAsUpSet = true;      // add back arrow
        ToolbarWrapper wrapper = actionBar.decorToolbar;
        wrapper.setDisplayOptions(wrapper.displayOptions | ActionBar.DISPLAY_HOME_AS_UP);
        ToolbarWrapper wrapper1 = getSupportBar().decorToolbar;
        wrapper1.setDisplayOptions(wrapper1.displayOptions | ActionBar.DISPLAY_SHOW_HOME);
        // show the pack name as toolbar title
        ToolbarWrapper wrapper2 = getSupportBar().decorToolbar;
        wrapper2.titleSet = true;
        wrapper2.title = name;
        if ((wrapper2.displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
            wrapper2.toolbar.setTitle(name);
        }
        getSupportBar().setBarElevation(0);
        ThemeHelper.apply(Activity_PackViewer.this);

        stickerIcon = findViewById(R.id.img_sticker_icon);
        packNameView = findViewById(R.id.tv_packName);
        stickerCountView = findViewById(R.id.tv_StickerCountlist);

        stickersList = findViewById(R.id.recy_stickers);
        downloadButton = findViewById(R.id.btn_download);
        Glide.with(this).load(icon).placeholder(R.drawable.ic_waiting).into(stickerIcon);
        packNameView.setText(name);

        // Four columns; the adapter is also given 4 in loadStickerList.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        stickersList.setLayoutManager(layoutManager);

        // mkdir creates only the last folder; it works here because getStickersDir has already
        // created the parent stickers directory.
        String s = getStickersDir();
        File dir = new File(s);
        if (!dir.exists()) {
            dir.mkdir();
        }

        // Called after all views are found, since a cache hit fills the grid, count and button
        // before this method returns.
        fetchStickers(subCategoryId);

        downloadButton.setOnClickListener(new PackViewerClickListener(this));
    }

    /**
     * Expects data.sticker_list as an array of objects with sticker_id, sticker_image and
     * sub_cate_id strings. An error in the outer structure leaves stickerList null, and the method
     * returns false. Parsed items are sorted with StickerComparator(1) before display. Returns
     * true when at least one sticker parsed, after setting the count text, adapter and button
     * label.
     */
    public final boolean loadStickerList(String stickersData) {
        ArrayList<StickerItem> stickerList = null;
        try {
            ArrayList<StickerItem> parsedList = new ArrayList<>();

            JSONObject jsonResponce = new JSONObject(stickersData);
            JSONObject jsonData = jsonResponce.getJSONObject("data");
            JSONArray jsonArray = jsonData.getJSONArray("sticker_list");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // An element missing its fields is skipped, so it is neither counted nor shown.
                StickerItem sticker = null;
                try {
                    String id = object.getString("sticker_id");
                    String image = object.getString("sticker_image");
                    // The sub_cate_id key must also be present. A missing key throws here and
                    // drops the element, although its value is not kept.
                    object.getString("sub_cate_id");
                    sticker = new StickerItem(id, image);
                    parsedList.add(sticker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Collections.sort(parsedList, new StickerComparator(1));
            // Assigned only after the whole loop and sort succeed, so an error in the outer parse
            // leaves stickerList null.
            stickerList = parsedList;

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (stickerList != null && stickerList.size() > 0) {
            stickerIds = new String[stickerList.size()];
            stickerImages = new String[stickerList.size()];
            int i = 0;
            while (i < stickerList.size()) {
                stickerImages[i] = stickerList.get(i).image;
                i++;
            }

            // For example, 12 parsed stickers give "12 " followed by the stickers string resource.
            stickerCountView.setText(stickerList.size() + " " + getString(R.string.stickers));
            SubcategoryClickListener clickListener = new SubcategoryClickListener(6, this);
            StickerAdapter adapter = new StickerAdapter(stickerList, Activity_PackViewer.this, clickListener, 4);
            stickersList.setAdapter(adapter);

            stickersDir = getStickersDir();
            File directory = new File(stickersDir);
            if (!directory.exists()) {
                if (!directory.isDirectory()) {
                    directory.mkdir();
                }
            }
            // listFiles returns null when the path is not a readable directory, and the count
            // below then stays 0.
            File[] files = directory.listFiles();

            // count the stickers already downloaded
            i = 0;
            // Only regular files ending in .webp are counted. A .png tray image or a .json pack
            // file in the same folder is ignored.
            if (files != null) {
                int length = files.length;
                int i2 = 0;
                while (i < length) {
                    File f = files[i];
                    if (f.isFile() && f.getName().endsWith(".webp")) {
                        i2++;
                    }
                    i++;
                }
                // i is reused: after the loop it holds the .webp count rather than an index.
                i = i2;
            }

            // Example: with 20 stickers, 20 .webp files switch the label to the add text. With 19
            // files, or with 21, the label shows the download text.
            if (i != stickerIds.length) {
                downloadButton.setText(getString(R.string.btnDownload));
            } else {
                if (files != null && files.length > 0) {
                    downloadButton.setText(getString(R.string.btnAddToWhatsapp));
                }
            }

            return true;

        } else return false;
    }

    /**
     * Sends an enable-sticker-pack intent with the pack's identifier, its name and this app's
     * content provider authority, using request code 500, which onActivityResult checks. If no
     * activity handles the action, the exception is caught and nothing else happens.
     */
    public final void shareToWhatsApp(StickerPack stickerPack) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", stickerPack.identifier);
        intent.putExtra("sticker_pack_authority", "com.cute.owl.stickers.wastickerapps.StickerContentProvider");
        intent.putExtra("sticker_pack_name", stickerPack.name);
        try {
            startActivityForResult(intent, 500);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Precondition: loadStickerList has filled stickerIds, and the folder holds at least that many
     * .webp files, because files are taken by index up to stickerIds.length. If StickerBook
     * already has a pack of this name with exactly that many stickers, it is sent again without a
     * rebuild. Otherwise a new pack with a random UUID identifier is created, filled, saved and
     * sent.
     */
    public final void buildStickerPack() {
        int i;
        stickerPack = StickerBook.findPack(subCategoryName);
        // Example: a stored pack with 20 stickers while 20 are listed is reused; a stored pack
        // with 18 is rebuilt.
        if (stickerPack != null && stickerPack.stickers.size() == stickerIds.length) {
            if (stickerPack.name.equals(subCategoryName)) {
                shareToWhatsApp(stickerPack);
            }
            return;
        }
        if (stickerPack != null) {
            stickerPack = null;
        }
        ArrayList<String> files = new ArrayList<>();
        String filesDir = getStickersDir();
        File file = new File(filesDir);
        // listFiles does not guarantee any sorted order, so sticker order in the pack follows the
        // order the file system returns.
        File[] folderFiles = file.listFiles();
        if (folderFiles != null) {
            for (File f : folderFiles) {
                String name = f.getName();
                if (name.endsWith(".png")) {
                    pngPath = filesDir + File.separator + name;
                } else if (name.endsWith(".webp")) {
                    files.add(name);
                }
            }
        }
        // No pack is built without a tray image: pngPath stays null if no .png was found in this
        // folder on this or any earlier call.
        if (pngPath == null) {
            return;
        }
        Uri trayImage = Uri.fromFile(new File(pngPath));
        String packName = subCategoryName;
        String publisher = getString(R.string.app_name);
        String myuuid = UUID.randomUUID().toString();
        StickerPack pack = new StickerPack(myuuid, packName, publisher, trayImage, "", "", "", "", "https://play.google.com/store/apps/details?id=com.cute.owl.stickers.wastickerapps", "https://itunes.apple.com/us/app/whats-sticker/idAPP_STORE_ID");
        // StickerBook is loaded from the application instance when its list is empty, so the
        // removal below also sees packs saved earlier.
        if (StickerBook.allPacks == null || StickerBook.allPacks.isEmpty()) {
            StickerBook.load(MyApplication.instance);
        }
        // An older pack of the same name (another sticker count) is replaced by the new one.
        StickerBook.allPacks.remove(StickerBook.findPack(subCategoryName));
        StickerBook.allPacks.add(pack);

        // The pack is looked up again by name; findPack matches on the name just given to the new
        // pack.
        stickerPack = StickerBook.findPack(subCategoryName);
        stickerPack.name = subCategoryName;
        for (i = 0; i < stickerIds.length; i++) {
            File f = new File(filesDir + File.separator + files.get(i));
            // Each sticker id is the pack's nextIndex as a string, and nextIndex is then
            // incremented; starting from 0, twenty files get ids 0 to 19. Each sticker gets an
            // empty list.
            stickerPack.stickers.add(new Sticker(String.valueOf(stickerPack.nextIndex), Uri.fromFile(f), new ArrayList()));
            stickerPack.nextIndex++;
        }

        // persist all packs as JSON
        List packs = StickerBook.allPacks;
        MyApplication app = MyApplication.instance;
        try {
            JSONArray array = new JSONArray();
            // An empty pack list is saved as "[]". Packs whose toJSONObject returns null are left
            // out.
            if (packs != null && packs.size() > 0) {
                for (int j = 0; j < packs.size(); j++) {
                    JSONObject object = ((StickerPack) packs.get(j)).toJSONObject();
                    if (object != null) {
                        array.put(object);
                    }
                }
            }
            String json = array.toString();
            // Saved under the key "packs". The string holds every pack in StickerBook, not just
            // this one.
            DisplayUtils.saveString(app, "packs", json);
            Log.e("dataArch", "writing stickerbook " + json);
        } catch (Exception e) {
            Log.e("dataArch", "writeStickerBookJSON error " + e.getMessage());
            e.printStackTrace();
        }

        // write the pack to its own JSON file
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(StickerPack.class, new PackSerializer());
            String json = builder.create().toJson(stickerPack);
            Log.e("dataArch", "stickerPackToJSONFile " + filesDir + "      " + json);
            // The file is named after the new pack's UUID identifier, so each rebuild writes
            // another .json file into the pack folder.
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(new File(filesDir, stickerPack.identifier + ".json")));
            writer.write(json);
            writer.close();
        } catch (IOException e) {
            Log.e("dataArch", "File write failed: " + e.toString());
            e.printStackTrace();
        }
        shareToWhatsApp(stickerPack);
    }

    /**
     * Returns the path of the subCategoryName folder inside the app's private stickers directory
     * without creating that folder; callers create it. getDir already creates the stickers
     * directory, so the check below only covers its later absence.
     */
    public final String getStickersDir() {
        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
        File directory = contextWrapper.getDir("stickers", MODE_PRIVATE);
        if (!directory.exists()) {
            directory.mkdir();
        }
        return new File(directory, subCategoryName).getPath();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 500 from shareToWhatsApp are handled. On cancel, the
        // validation_error extra returned by the receiving app is logged if present.
        if (requestCode == 500) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    String error = data.getStringExtra("validation_error");
                    if (error != null) {
                        Log.e("Error=>", "Validation failed:" + error);
                    }
                }

            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Pressing the back arrow finishes this screen, and the event still goes on to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
