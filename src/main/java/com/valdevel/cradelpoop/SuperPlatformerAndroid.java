/*
 * Hosts the libGDX game as a full-screen Android activity and acts as its GameTracker, turning ids
 * sent by the game into ad actions. onCreate embeds the game view, starts a StartappAds
 * interstitial that shows itself once cached, prepares an AdmobAds level interstitial and
 * configures Chartboost. Both tracker methods post the id to one Handler, which shows the level
 * interstitial, requests a rewarded video or exits. A rewarded video runs through three steps:
 * cache, show and completion. The Chartboost delegate drives each step, and completion calls back
 * into the game.
 */
package com.valdevel.cradelpoop;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.boontaran.games.superplatformer.SuperPlatformer;
import com.boontaran.games.superplatformer.tracker.GameTracker;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.pharaoh.android.ads.AdmobAds;
import com.pharaoh.android.ads.FullAds;
import com.pharaoh.android.ads.StartappAds;

public class SuperPlatformerAndroid extends AndroidApplication implements GameTracker {
    private static final String TAG = "SuperPlatformerAndroid";
    private RelativeLayout mainLayout;

    private static final String STARTAPP_ID = "YOUR_STARTAPP_ID";
    private FullAds enterAds;
    private SuperPlatformer game;


    private static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";

    private FullAds levelAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);



        mainLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.main, null);
        setContentView(mainLayout);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;

        // The game is given this activity, which implements GameTracker.
        game = new SuperPlatformer(this);
        View gameView = initializeForView(game, config);
        mainLayout.addView(gameView);

        enterAds = new StartappAds(this, STARTAPP_ID);
        // The interstitial is shown as soon as it is cached. Failure and close are ignored, and
        // only the load() below requests it.
        enterAds.setListener(new FullAds.Listener() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onCached() {
                enterAds.show();
            }

            @Override
            public void onClosed() {
            }
        });
        enterAds.load();


        levelAds = new AdmobAds(this, "YOUR_ADMOB_LEVEL_INTERSTITIAL_ID");
        // No load() is called on levelAds here, so it relies on setAutoLoad(true) before a 106
        // message shows it.
        levelAds.setAutoLoad(true);

        Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_ACTIVE_APP_ID", "YOUR_CHARTBOOST_ACTIVE_APP_SIGNATURE");
        Chartboost.onCreate(this);
        // With auto-caching off, a rewarded video is fetched only by cacheRewardedVideo in
        // loadRewardedVideo, and the delegate shows it.
        Chartboost.setAutoCacheAds(false);
        Chartboost.setDelegate(cbDelegate);

        // The dialog must exist before any 107 message arrives, since loadRewardedVideo shows it
        // and the delegate dismisses it.
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("please wait .... ");

    }

    private static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
    private static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";

    private ProgressDialog progress;

    /**
     * The result arrives later through cbDelegate, which dismisses the dialog on either success or
     * failure.
     */
    private void loadRewardedVideo(){
        Chartboost.cacheRewardedVideo("Game Over");
        progress.show();

    }

    private void showRewardedVideo(){
        Chartboost.showRewardedVideo("Game Over");
    }

    private void videoCompleted(){
        game.onVideoCompleted();
    }

    /**
     * Cached leads to show, completion unlocks through game.onVideoCompleted, and a load failure
     * tells the player no video is available. As a field initializer it exists before onCreate
     * passes it to setDelegate.
     */
    private ChartboostDelegate cbDelegate = new ChartboostDelegate() {
        @Override
        public void didCacheRewardedVideo(String location) {
            super.didCacheRewardedVideo(location);
            Gdx.app.log(TAG,"Video Cached");
            progress.dismiss();
            showRewardedVideo();
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            super.didCompleteRewardedVideo(location, reward);
            Gdx.app.log(TAG,"Video Completed");
            Toast.makeText(getApplicationContext(),"Level unlocked",Toast.LENGTH_LONG).show();
            videoCompleted();
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            super.didFailToLoadRewardedVideo(location, error);
            Gdx.app.log(TAG,"Video failed : " + error);
            progress.dismiss();
            Toast.makeText(getApplicationContext(),"Video not available",Toast.LENGTH_LONG).show();
        }
    };

    public void exitApp(){
        Gdx.app.log(TAG, "exit ");
        Gdx.app.exit();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it. This field is
     * initialized while the activity is constructed, so ids posted from the game's render thread
     * are handled on the main thread, where dialogs, toasts and ads can be shown.
     */
    private final class GameMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // Ids 1–3 and 101–104 are accepted but ignored. Any id not listed also has no effect.
            if (msg.what == 1 || msg.what == 2 || msg.what == 3) {
                // do nothing
            } else if (msg.what == 102 || msg.what == 101 || msg.what == 103
                    || msg.what == 104) {
                // do nothing
            } else if (msg.what == 106){
                if(levelAds != null) {
                    levelAds.show();
                }
            } else if(msg.what == 107){
                loadRewardedVideo();
            } else if (msg.what == 105) {
                exitApp();
            }
        }
    }

    /**
     * Handler for processing message from game
     */
    private Handler handler = new GameMessageHandler();


    /**
     * Forwards a game event id to the handler.
     *
     * @param id event id sent by the game
     */
    @Override
    public void trackEvent(int id) {
        Gdx.app.log(TAG, "trackEvent, id=" + id);
        // The id becomes msg.what, so event ids and screen ids share one set of values in
        // handleMessage.
        handler.sendEmptyMessage(id);
    }

    /**
     * Forwards a screen id to the handler, which may show ads for it.
     *
     * @param id screen id sent by the game
     */
    @Override
    public void trackScreen(int id) {
        Gdx.app.log(TAG, "trackScreen, id=" + id);
        handler.sendEmptyMessage(id);
    }



    @Override
    protected void onStart() {
        // Each lifecycle callback here is forwarded to Chartboost before the superclass call.
        Chartboost.onStart(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        Chartboost.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Chartboost.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        Chartboost.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Chartboost.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If an interstitial is on screen, close it.
        if (Chartboost.onBackPressed())
            return;
        else
            super.onBackPressed();
    }
}
