package com.pharaoh.android.ads;

import android.app.Activity;

/**
 * Stand-in for the ad library's StartApp full-screen ad (see FullAds).
 */
public class StartappAds extends FullAds {
    public StartappAds(Activity activity, String adId) {
        super(activity, adId);
    }
}
