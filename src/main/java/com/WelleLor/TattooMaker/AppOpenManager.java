/*
 * Keeps at most one app-open ad loaded and shows it over the foreground activity whenever the
 * whole app returns to the foreground. The activity callbacks track which activity is current, and
 * the process lifecycle calls onStart. onStart either shows the held ad or asks fetchAd to load
 * one. Dismissing the ad, or failing to show it, clears it and loads the next one. Unless fetchAd
 * was called earlier, the first foreground start only begins a load, so an ad first appears at a
 * later start.
 */
package com.WelleLor.TattooMaker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground. ON_START of the process
 * lifecycle reaches onStart through AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String AD_UNIT_ID = "test-app-open";

    private final Application application;
    /**
     * The ready ad, or null when none is held: onAdLoaded sets it, and dismissal or a failed show
     * clears it.
     */
    AppOpenAd appOpenAd;
    /**
     * Set for the whole asynchronous load, so calls made meanwhile do not start a second load.
     */
    boolean isLoadingAd;
    boolean isShowingAd;
    /**
     * The last started or resumed activity, which the ad is shown over; null once that activity is
     * destroyed.
     */
    Activity currentActivity;

    public AppOpenManager(Application application) {
        this.application = application;
        // Both registrations happen here, so tracking and foreground starts begin as soon as the
        // manager is built.
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Loads an ad unless one is loaded or loading. */
    public void fetchAd() {
        // Duplicate calls are harmless: a held ad or a pending load makes this return at once.
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The ad stays null, so the next onStart or fetchAd call retries the load.
                        isLoadingAd = false;
                    }
                });
    }

    /** Shows the loaded ad over the current activity, or starts loading one if none is ready. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // A foreground start while an ad covers the screen must not stack a second show.
        if (isShowingAd) {
            return;
        }
        // With an ad held but no activity, fetchAd returns at once, and the ad waits for a later
        // start.
        if (appOpenAd == null || currentActivity == null) {
            fetchAd();
            return;
        }
        // The callback is attached before show so that every show event reaches it.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // The ad is cleared first, since fetchAd would otherwise return early and load
                // nothing.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // A failed show resets state and reloads, just like a dismissal.
                onAdDismissedFullScreenContent();
            }
        });
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // An older activity destroyed after a newer one started leaves the newer one tracked.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
