/*
 * Stores the Application object in a static field when it is created, so instance is null until
 * onCreate has run.
 */
package com.WelriTix.Helpers;

import android.app.Application;

public class MyApplication extends Application {
    public static MyApplication instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
    }
}
