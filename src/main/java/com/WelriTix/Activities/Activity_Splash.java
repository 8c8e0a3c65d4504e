/*
 * Keeps the splash screen up until an interstitial ad is ready, then opens MainActivity. onCreate
 * starts a splash ad with a ClickListenerFactory callback on this activity, preloads a second
 * interstitial into AdCache, and loads the splash animation with Glide. That load uses a cache
 * signature built from the app version and night mode. next opens MainActivity only once adLoaded
 * is true and the activity is visible; if it is hidden, nextPending makes onResume try again.
 */
package com.WelriTix.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import cache.key.MultiKey;
import cache.key.ObjectKey;

import signature.SignatureCache;

import com.WelriTix.Helpers.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.cute.owl.stickers.wastickerapps.R;

import compat.CompatActivity;

import ads.InterstitialAdLoader;

import shared.AdCache;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import cache.CacheKey;

import callbacks.ClickListenerFactory;

public class Activity_Splash extends CompatActivity {

    /**
     * Both constants are always true, so in next only adLoaded and visible decide the outcome.
     */
    public final boolean publicVersion=true;
    public boolean visible = false;
    public boolean adLoaded = false;
    public final boolean logoLoaded = true;
    /**
     * Set when next runs while the activity is paused, so onResume repeats the navigation rather
     * than losing it.
     */
    public boolean nextPending =false;
    public InterstitialAdLoader splashAd;

    /**
     * The empty body makes back presses do nothing, so the splash cannot be left before next opens
     * the main screen.
     */
    @Override
    public final void onBackPressed() {}
    @Override
    public final void onResume()
    {
        super.onResume();
        // visible is set before the pending check, because next refuses to navigate while it is
        // false.
        visible = true;
        Log.e("tag1","onResume ");
        if(nextPending)
            next();
    }
    @Override
    public final void onPause()
    {
        super.onPause();
        visible = false;
    }
    public final void next()
    {
        Log.e("tag1","next Activity");
        if(publicVersion && logoLoaded && adLoaded)
        {
            if(visible)
            {
                Log.e("tag1","next Activity worked");
                Intent intent =new Intent(this,MainActivity.class);
                startActivity(intent);
                // finish takes the splash off the back stack, so pressing back from MainActivity
                // does not return here.
                finish();
            }
            else
            {
                Log.e("tag1","next Activity skipped cause not visible");
                nextPending = true;
            }
        }
        else
        {
            Log.e("tag1","next Activity skipped cause "+publicVersion+"  "+adLoaded);

        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImageView logoView=findViewById(R.id.logo);

        splashAd =new InterstitialAdLoader(1, 0);
        splashAd.forSplash=true;
        splashAd.load(this,getString(R.string.ADMOB_INTERSTITIAL), new ClickListenerFactory(8,this));

        // A separate loader with no callback is built with the application instance rather than
        // this activity and is stored in AdCache for other screens.
        InterstitialAdLoader ad =new InterstitialAdLoader(1, 0);
        ad.load(MyApplication.instance,MyApplication.instance.getString(R.string.ADMOB_INTERSTITIAL), null);
        AdCache.interstitial=ad;

        // load the splash animation, keyed by app version and night mode
        RequestManager requestManager = Glide.with(this);
        Integer gifId = R.raw.splashgif;
        RequestBuilder request = requestManager.as(Drawable.class);
        RequestBuilder gifRequest = request.load(gifId);
        Context context = this;
        String packageName = context.getPackageName();
        ConcurrentHashMap versionKeys = SignatureCache.keysByPackage;
        // Per-package keys are shared through SignatureCache; the first lookup for this package
        // creates one from the version code.
        CacheKey versionKey = (CacheKey) versionKeys.get(packageName);
        if (versionKey == null) {
            PackageInfo info = null;
            try {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            }
            // If the package info cannot be read, a random UUID serves as the version, so a cached
            // image is not matched in that case.
            String version = info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
            versionKey = new ObjectKey(version);
            // putIfAbsent keeps whichever key was stored first, so concurrent callers all end up
            // with the same key for this package.
            CacheKey existing = (CacheKey) versionKeys.putIfAbsent(packageName, versionKey);
            if (existing != null) {
                versionKey = existing;
            }
        }
        // The mask keeps only the night-mode bits of uiMode, so switching between day and night
        // loads a separate cached image.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        MultiKey resourceKey = new MultiKey(nightMode, versionKey);
        // Because the signature changes with the version code, an app update loads the animation
        // again instead of reusing the older cached copy.
        gifRequest.apply(new RequestOptions().signature(resourceKey)).into(logoView);
    }
}
