package com.pharaoh.android.ads;

import android.app.Activity;

/**
 * Stand-in for the ad library's AdMob full-screen ad (see FullAds).
 */
public class AdmobAds extends FullAds {
    public AdmobAds(Activity activity, String adId) {
        super(activity, adId);
    }
}
