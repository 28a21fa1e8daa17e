/*
 * Unlike the real SDK, it ignores app ids and shows no video: a shown video only reports
 * completion with reward 1 after 15 seconds, unless back cancels it.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

/**
 * Stand-in for the Chartboost SDK: a rewarded video caches when online. Delegate calls come later.
 */
public class Chartboost {
    private static final long VIDEO_MILLIS = 15000;

    private static Activity activity;
    private static Handler handler;
    private static ChartboostDelegate delegate;
    private static Runnable videoOnScreen;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
        Chartboost.activity = activity;
        handler = new Handler(Looper.getMainLooper());
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    // Closes the video on screen, if there is one.
    public static boolean onBackPressed() {
        if (videoOnScreen == null) {
            return false;
        }
        handler.removeCallbacks(videoOnScreen);
        videoOnScreen = null;
        return true;
    }

    public static void setAutoCacheAds(boolean autoCacheAds) {
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void cacheRewardedVideo(String location) {
        NetworkInfo network = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        handler.post(() -> {
            if (online) {
                delegate.didCacheRewardedVideo(location);
            } else {
                delegate.didFailToLoadRewardedVideo(location,
                        CBError.CBImpressionError.INTERNET_UNAVAILABLE);
            }
        });
    }

    public static void showRewardedVideo(String location) {
        videoOnScreen = () -> {
            videoOnScreen = null;
            delegate.didCompleteRewardedVideo(location, 1);
        };
        handler.postDelayed(videoOnScreen, VIDEO_MILLIS);
    }
}
