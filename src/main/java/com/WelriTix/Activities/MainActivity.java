/*
 * Builds the home screen: on create it applies the theme, checks for a wifi or mobile connection,
 * then fills a vertical category list from the home JSON cached under the key main1, or from a
 * network request when that cache is absent or fails to parse. parseHomeData turns the JSON into
 * slider items and category objects, puts a header holding the sliders at position 0, and hands
 * the list to a StickerAdapter. The options menu opens the more-apps screen, a share chooser, a
 * rating dialog or the privacy policy, and the back key shows a close-app dialog instead of
 * leaving at once.
 */
package com.WelriTix.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import stickers.list.StickerAdapter;

import callbacks.CategoryClickListener;

import callbacks.ClickListenerFactory;

import com.bumptech.glide.DialogHelper;
import com.bumptech.glide.SavedStrings;
import com.cute.owl.stickers.wastickerapps.R;
import com.google.android.gms.internal.measurement.ListResponse;

import util.DisplayUtils;

import errors.ErrorListener;

import java.util.ArrayList;
import java.util.List;

import model.CategoryHeaderItem;
import model.SliderItem;

import network.ServiceRequest;
import network.ServiceRequestFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import listeners.SubcategoryClickListener;

import theme.ThemeHelper;

import app.stickers.ui.AdBannerActivity;
import app.stickers.ui.DialogClickListener;
import app.stickers.ui.MainDialogListener;
import app.stickers.ui.RatingChangeListener;

public class MainActivity extends AdBannerActivity {
	public static final int DEFAULT_VALUE = 0;
	public RecyclerView categoryRecycler;

	// Lets the close-app dialog listener run the default back behaviour
	public static void closeApp(MainActivity activity) {
		activity.superOnBackPressed();
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.apply(this);
		setContentView(R.layout.activity_main);
		getSupportBar().setBarElevation(0);
		// Must be set before loadHomeData runs, because parseHomeData attaches the layout manager
		// and adapter to it.
		categoryRecycler = findViewById(R.id.recy_category);
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// Only wifi or mobile counts as connected; no active network, or any other network type,
		// counts as offline.
		boolean isConnected =
				activeNetwork != null &&
						(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ||
								activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);

		// No wifi or mobile network
		if (!isConnected) {
			// The offline message does not stop the flow: loadHomeData still runs next, so cached
			// data can still fill the list.
			DialogHelper.showMessage(this, new CategoryClickListener(7, this));
		}

		loadHomeData();
	}

	/**
	 * The network is used only when parseHomeData returns false, so a cache that is present but
	 * malformed still leads to a fresh request.
	 */
	public final void loadHomeData() {
		String cachedData = SavedStrings.get(this, "main1");

		// Use the cached home list when it can be parsed
		if (cachedData != null) {
			if (parseHomeData(cachedData)) return;
		}

		// Show loading dialog
		DialogHelper.showLoading(this);

		ServiceRequest mServiceRequest = ServiceRequestFactory.create(this);
		mServiceRequest.setUrl("https://stickers.example/owl/Services/homeListService.php");

		mServiceRequest.build().enqueue(new SubcategoryClickListener(
				7,
				this
		));
	}

	/**
	 * Expects an object with data.slider and data.category_list arrays; returns false if any step
	 * up to category extraction throws, and true otherwise, even when building the adapter then
	 * fails.
	 */
	public final boolean parseHomeData(String cachedData) {
		ListResponse homeLists = null;
		try {
			JSONObject json = new JSONObject(cachedData);
			JSONObject jsonObject = json.getJSONObject("data");
			JSONArray sliderList = jsonObject.getJSONArray("slider");
			JSONArray categoryList = jsonObject.getJSONArray("category_list");

			homeLists = new ListResponse(17, null);

			for (int i = 0; i < sliderList.length(); i++) {
				List sliders = (List) homeLists.sliders;
				JSONObject jsonObj1 = sliderList.getJSONObject(i);

				SliderItem slideritem;
				// A slider entry missing any of these four keys is added as null rather than
				// skipped, so the list keeps one slot per JSON entry.
				try {
					String category_id = jsonObj1.getString("category_id");
					String slider_id = jsonObj1.getString("slider_id");
					String sliderImage = jsonObj1.getString("slider_image");
					String sliderName = jsonObj1.getString("slider_name");

					slideritem = new SliderItem(category_id, sliderImage, sliderName);
				} catch (Exception e) {
					slideritem = null;
					e.printStackTrace();
				}
				sliders.add(slideritem);
			}

			for (int j = 0; j < categoryList.length(); j++) {
				// Entries that are themselves arrays are skipped, e.g. [obj, [], obj] yields two
				// categories; any other non-object entry makes getJSONObject throw and discards
				// the whole result.
				if (!(categoryList.get(j) instanceof JSONArray)) {
					List categorys = (List) homeLists.data;
					JSONObject jsonObj1 = categoryList.getJSONObject(j);
					Object subCategoryItem = ListResponse.parseCategory(jsonObj1);
					categorys.add(subCategoryItem);
				}
			}
		} catch (Exception e) {
			// Everything parsed so far is dropped, so the caller falls back to the network.
			homeLists = null;
			e.printStackTrace();
		}
		if (homeLists != null) {
			categoryRecycler.setLayoutManager(new LinearLayoutManager(this));
			try {
				List items = new ArrayList();
				items.addAll((List) homeLists.data);
				// The header goes in after the categories are copied, so three categories give
				// four items: header first, then the categories in JSON order.
				items.add(0, new CategoryHeaderItem((List) homeLists.sliders));

				StickerAdapter categoryAdapter = new StickerAdapter(items, this, new ClickListenerFactory(
						9,
						this
				), 0);
				categoryRecycler.setAdapter(categoryAdapter);
			} catch (Exception e2) {
				// This failure still returns true below, so loadHomeData does not retry over the
				// network.
				DialogHelper.showMessage(this, new ErrorListener(7, this));
				Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
			}
			return true;
		} else return false;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.more_apps:
				startActivity(new Intent(this, MoreApps.class));
				return true;
			case R.id.action_share:
				try {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Sticker");
					intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=com.cute.owl.stickers.wastickerapps\n");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					Intent openInChooser = Intent.createChooser(intent, getString(R.string.choose));
					openInChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(openInChooser);
				} catch (Exception e) {

				}

				return true;
			case R.id.action_likes:
				showRateDialog();
				return true;
			case R.id.action_privacy:
				String url = getString(R.string.privacyPolicyUrl);
				Uri webpage = Uri.parse(url);
				if (webpage.getScheme() == null || webpage.getScheme().isEmpty()) {
					webpage = Uri.parse("http://" + url);
				}

				Intent browserIntent = new Intent(Intent.ACTION_VIEW, webpage);
				// The browser starts only when some activity can handle the intent; otherwise the
				// tap does nothing but is still reported as handled.
				if (browserIntent.resolveActivity(getPackageManager()) != null) {
					startActivity(browserIntent);
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onBackPressed() {
		// measure runs before screenWidth is read; the dialog is 80% of the screen width, e.g.
		// 1080 px gives 864 px. super.onBackPressed is not called here, so the activity stays open
		// until a dialog button's listener acts.
		DisplayUtils.measure(this);
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.clos_app_dialog);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		View background = dialog.findViewById(R.id.bg);
		ViewGroup.LayoutParams layoutParams = background.getLayoutParams();
		layoutParams.width = (int) (DisplayUtils.screenWidth * 0.8f);
		dialog.show();

		dialog.findViewById(R.id.close).setOnClickListener(new MainDialogListener(this, dialog, 0));
		dialog.findViewById(R.id.later).setOnClickListener(new MainDialogListener(this, dialog, 1));
		dialog.findViewById(R.id.rate).setOnClickListener(new MainDialogListener(this, dialog, 2));
	}

	public final void showRateDialog() {
		DisplayUtils.measure(this);
		final Dialog rateDialog = new Dialog(this);
		rateDialog.setContentView(R.layout.rateus_dialog);
		rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		rateDialog.show();

		View background = rateDialog.findViewById(R.id.bg);
		ViewGroup.LayoutParams layoutParams = background.getLayoutParams();
		// The dialog is 90% of the screen width, e.g. 1080 px gives 972 px; DisplayUtils.measure
		// above sets screenWidth.
		layoutParams.width = (int) (DisplayUtils.screenWidth * 0.9d);

		RatingBar ratingBar = rateDialog.findViewById(R.id.ratingBar);
		// Rate starts disabled and at half opacity; nothing in this method enables it, which is
		// left to the RatingChangeListener that receives the dialog.
		rateDialog.findViewById(R.id.rate).setEnabled(false);
		rateDialog.findViewById(R.id.rate).setAlpha(0.5f);

		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(rateDialog));

		rateDialog.findViewById(R.id.rate).setOnClickListener(new DialogClickListener(
				this,
				ratingBar,
				rateDialog,
				1
		));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Dismisses the loading dialog that loadHomeData may have shown, so it is not left open
		// after the activity is destroyed.
		DialogHelper.dismissLoading();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	/**
	 * A private bridge to super.onBackPressed for the static closeApp, since super cannot be
	 * invoked on another instance from a static method.
	 */
	private void superOnBackPressed() {
		super.onBackPressed();
	}
}
