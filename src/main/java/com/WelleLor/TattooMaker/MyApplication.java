package com.WelleLor.TattooMaker;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class MyApplication extends Application {
    /** Shows the app-open ad when the app comes to the foreground. */
    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, status -> {
        });
        appOpenManager = new AppOpenManager(this);
    }
}
