package com.WelriTix.Activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import compat.ActionBarImpl;

import stickers.list.AppsAdapter;

import com.cute.owl.stickers.wastickerapps.R;

import java.util.ArrayList;

import theme.ThemeHelper;

import widget.ToolbarWrapper;

import app.stickers.ui.AdBannerActivity;
import app.stickers.ui.AppListLoader;

/**
 * Lists other apps in a single-column grid, with an up button that closes the screen.
 */
public class MoreApps extends AdBannerActivity {

	public RecyclerView appsRecycler;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.apply(this);
		setContentView(R.layout.more_apps_activity);
		AppListLoader.loadApps(this);
		appsRecycler = findViewById(R.id.recyclerView);

		appsRecycler.setLayoutManager(new GridLayoutManager(this, 1));
		ArrayList allApps = AppListLoader.loadApps(this);
		AppsAdapter appsAdapter = new AppsAdapter(this, allApps);
		appsRecycler.setAdapter(appsAdapter);
		setTitle(getString(R.string.more_apps));

		// Enable the up button on the action bar
		ActionBarImpl actionBar = getSupportBar();
		ToolbarWrapper toolbarWrapper = actionBar.decorToolbar;
		int owl = toolbarWrapper.displayOptions;
		actionBar.homeAsUpSet = true;
		// Masking clears HOME_AS_UP before it is set again, so no other flag changes; e.g.
		// flags 7 become 3 and then 7.
		int i = owl & ~ActionBar.DISPLAY_HOME_AS_UP;
		toolbarWrapper.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | i);
		ToolbarWrapper toolbarWrapper2 = getSupportBar().decorToolbar;
		// Masking clears SHOW_HOME before it is set again, leaving the other bits as they
		// were.
		toolbarWrapper2.setDisplayOptions(toolbarWrapper2.displayOptions & ~ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_HOME);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Up finishes this activity rather than navigating to a declared parent.
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
