/*
 * Hosts the home screen. On creation it starts crash reporting and the Chartboost library, then
 * shows the splash fragment full screen. Except on the first launch, it waits two seconds on a
 * worker thread and posts the AppTracker setup and exit-ad preload back through the shared
 * handler. Back presses go through the exit ad held in adOnExit, and the loaded and toCache flags
 * decide whether a press leaves at once or waits for the ad's close or failure callback to finish
 * the activity. It also keeps a flag that PhotoListFragment sets after an edit and clears once the
 * list is reloaded.
 */
package ly.appt.home;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.aijulxsqsypswmic.AdController;
import com.aijulxsqsypswmic.AdListener;
import com.apptracker.android.track.AppTracker;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.crashlytics.android.Crashlytics;
import com.zaldatix.glJni.Constants;

import io.fabric.sdk.android.Fabric;

import ly.appt.ALAppController;
import ly.appt.ZaldatixApplication;

public class MainActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    public final static int REQUEST_CODE_NO_PHOTOS = 5;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * This Handler is built without a looper argument, so it binds to the thread that initialises
     * this class; the worker threads below post through it so the ad calls run on that thread
     * rather than on the worker.
     */
    private static final Handler handler = new Handler();

    private static String CHARTBOOST_APP_ID = "";
    private static String CHARTBOOST_APP_SIGNATURE ="";

    boolean bInitializedLeadBolt = false;
    /**
     * All three flags start false. loaded turns true when the exit ad reports it has loaded.
     * toCache is true while the exit ad is only being preloaded, so a failure then does not close
     * the activity.
     */
    private boolean loaded, toCache, haveImagesChanged = false;

    private AdController interstitial, adOnExit;

    /**
     * This field is static, so it is shared by every instance. When it is true, dismissing a
     * Chartboost interstitial performs the plain back action instead of caching another
     * interstitial for the same location.
     */
    private static boolean shouldExitApp = false;

    String appFireworksAPIKey;
    String backButtonPressedAdId;
    String interstitialAdId;

    private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            return true;
        }

        @Override
        public boolean shouldRequestInterstitial(String location) {
            return true;
        }

        @Override
        public void didCacheInterstitial(String location) {
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        }

        @Override
        public void didDismissInterstitial(String location) {
            if (shouldExitApp) {
                MainActivity.super.onBackPressed();
            } else {
                Chartboost.cacheInterstitial(location);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes ahead
        // of super.onCreate and the fragment transaction.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());

        initChartboost();

        getFragmentManager().addOnBackStackChangedListener(this);
        onBackStackChanged();

        getFragmentManager().beginTransaction().replace(android.R.id.content, new SplashScreenFragment()).commit();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // isFirstRun flips the stored flag on its first call. Only the very first launch takes the
        // else branch, which builds the exit ad without loading anything or starting an AppTracker
        // session.
        if (!isFirstRun()) {
            try {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The sleep runs on the worker thread, so the delay does not block the
                            // UI; the setup is then posted to the handler's thread.
                            Thread.sleep(CHARTBOOST_DELAY);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    initializeLeadBolt(savedInstanceState);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }).start();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {}
            }
        } else {
            initExitAd();
        }
    }

    /**
     * Reads a stored flag that defaults to true. On the first call it writes false with commit,
     * which is synchronous, so every later call returns false for as long as the preferences
     * persist.
     */
    private boolean isFirstRun() {
        SharedPreferences app_preferences = ALAppController.getSharedPreference();
        boolean bFirstTime = app_preferences.getBoolean( "ISFIRSTLAUNCH2", true );
        SharedPreferences.Editor editor = app_preferences.edit();
        if( bFirstTime ) {
            editor.putBoolean("ISFIRSTLAUNCH2", false);
            editor.commit();
        }
        return bFirstTime;
    }

    void initChartboost() {
        // Both values are reset to null first, so any mode other than EFFECTIFY starts Chartboost
        // with a null id and signature.
        CHARTBOOST_APP_SIGNATURE = null;
        CHARTBOOST_APP_ID = null;
        if (ALAppController.getGenMode()==Constants.EFFECTIFY) {
            CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
            CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
        }

        // Initialize the Chartboost Library
        Chartboost.startWithAppId(this, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE);
        Chartboost.setDelegate(chartBoostDelegate);

        Chartboost.onCreate(this);
    }

    private static final int CHARTBOOST_DELAY = 2000;

    private void initializeLeadBolt(Bundle savedInstanceState) {
        bInitializedLeadBolt = true;

        ALAppController.getGenMode();
        // The session is started only on a fresh start, so recreating the activity does not open a
        // second one; onDestroy closes it once the activity finishes.
        if (savedInstanceState == null) {
            AppTracker.startSession(getApplicationContext(), appFireworksAPIKey);
        }

        AppTracker.loadModuleToCache(getApplicationContext(), "inapp");
        displayInterstitialAd();
    }

    /**
     * The worker thread only posts to the handler, so all the work runs on the handler's thread in
     * a fixed order: load the inapp module, replace adOnExit with a new controller (which sets
     * toCache to true), then preload that controller's ad.
     */
    public void displayInterstitialAd() {
        try {
            new Thread(new Runnable() {
                public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            AppTracker.loadModule(getApplicationContext(), "inapp");
                            initExitAd();
                            adOnExit.loadAdToCache();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                }
            }).start();
        } catch (Exception e) {
            try {
            e.printStackTrace();
            } catch (Exception ex) {}
        }

    }

    /**
     * Each call replaces adOnExit with a new controller, discarding any earlier load state held by
     * the old one.
     */
    public void initExitAd() {
        toCache = true;
        adOnExit = new AdController(this, backButtonPressedAdId, new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
            }
            @Override
            public void onAdFailed() {
                // toCache is false only after a back press has asked for the ad. A failure at that
                // point finishes the activity, so the back press still takes effect.
                if (!toCache) {
                    finish();
                }
            }

            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdCached() {
            }

            @Override
            public void onAdClicked() {

            }

        });
    }


    /**
     * Callers must have set adOnExit first; onBackPressed only reaches this method when adOnExit
     * is not null. The ad is requested 500 ms later on the handler's thread.
     */
    public void displayExitAd() {

        try {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                adOnExit.loadAd();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            try {
            e.printStackTrace();
            } catch (Exception ex) {}
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Chartboost.onStart(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        Chartboost.onStop(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // isFinishing tells a real exit apart from a recreation such as a rotation. The tracker
        // session is closed only on a real exit, matching how it was opened.
        if (isFinishing()) {
            AppTracker.closeSession(getApplicationContext(), true);
        }

        if (interstitial != null) {
            interstitial.destroyAd();
        }

        Chartboost.onDestroy(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When another screen has set the shared isFinishing flag, the flag is cleared and the
        // default back action runs directly, skipping the exit-ad logic in this class's
        // onBackPressed.
        if (ALAppController.isFinishing) {
            ALAppController.isFinishing = false;
            super.onBackPressed();
        }
        else
            AppTracker.resume(getApplicationContext());
    }

    @Override
    protected void onPause() {
        if (interstitial != null) {
            interstitial.destroyAd();
        }

        // While finishing, the session is closed in onDestroy instead, so it is not paused here.
        if (!isFinishing()) {
            AppTracker.pause(getApplicationContext());
        }
        super.onPause();
    }

    /**
     * A press exits directly if this is the Amazon build, if the exit ad has already loaded, or if
     * no exit ad exists. For example, with an ad created but not yet loaded, the press sets
     * toCache to false, schedules loadAd and resets loaded; the activity then finishes from
     * onAdClosed or onAdFailed.
     */
    @Override
    public void onBackPressed() {
       if (ZaldatixApplication.isAmazonApp()) {
            super.onBackPressed();
       } else if (loaded || adOnExit == null) {
            super.onBackPressed();
        } else {
            toCache = false;
            displayExitAd();
            loaded = false;
        }
   }

    /**
     * The flag is set by imagesChanged after a successful edit and cleared by photoListUpdated
     * once the list has swapped in fresh data.
     */
    public boolean haveImagesChanged() {
        return haveImagesChanged;
    }

    public void imagesChanged() {
        this.haveImagesChanged = true;
    }

    public void photoListUpdated() {
        this.haveImagesChanged = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Below Ice Cream Sandwich, an untitled item is always shown as an action.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            menu.add("").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public void onBackStackChanged() {
    }

}
