package com.pharaoh.android.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad library's full-screen ad: a loaded ad is cached a moment later and shows as a
 * full-screen dialog naming its id.
 */
public abstract class FullAds {
    public interface Listener {
        void onFailed();

        void onCached();

        void onClosed();
    }

    private final Activity activity;
    private final String adId;
    private Listener listener;
    private boolean autoLoad;
    private boolean cached;

    protected FullAds(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // Loads now and again after each close.
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
        if (autoLoad) {
            load();
        }
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            cached = true;
            if (listener != null) {
                listener.onCached();
            }
        });
    }

    public void show() {
        if (!cached) {
            return;
        }
        cached = false;
        new AlertDialog.Builder(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                .setMessage(adId).setOnDismissListener(dialog -> {
                    if (listener != null) {
                        listener.onClosed();
                    }
                    if (autoLoad) {
                        load();
                    }
                }).show();
    }
}
