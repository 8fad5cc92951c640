/*
 * Acts as the process-wide Application object. It sets up shared services at launch and keeps
 * in-memory state that screens share through getInstance. onCreate records the instance, gets the
 * analytics singleton, creates the radio manager and starts the ad network. Later calls rely on
 * that setup: getInstance returns null until onCreate runs, and getDefaultTracker needs the
 * analytics object assigned there. The Volley queue is created on first use. The caster, KEYFM,
 * category list and saved list are plain fields, so they hold only what the setters last stored.
 */
package com.app.AppController;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.AppConstant.AppConstant;
import com.app.Model.CategoriesList;
import com.app.Model.YouTubeVideoParceble;
import com.app.RadioPlayer.RadioManager;
import com.app.artistradio.R;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mradzinski.caster.Caster;

import java.util.ArrayList;


public class AppContoller extends MultiDexApplication {


    /**
     * Used as the request tag when a caller passes a null or empty tag, so cancelRequest(TAG)
     * cancels every request of that kind.
     */
    public static final String TAG = AppContoller.class.getSimpleName();
    private static final String FIRST_RUN_KEY = "first_run";
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    private static AppContoller mInstance;
    public static RadioManager radioManager = null;
    /**
     * Keeps only the value from the most recent activityResumed or activityPaused call. It does
     * not count overlapping screens.
     */
    private static boolean activityVisible;
    public ArrayList<YouTubeVideoParceble> saveList;
    /**
     * Starts as an empty list rather than null. setListCat swaps in the caller's list reference.
     */
    ArrayList<CategoriesList> listCat = new ArrayList<>();
    private RequestQueue mRequestQueue;
    private Caster caster;
    private int KEYFM = 0;



    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    /**
     * The isInitialized check keeps the ad network from being set up twice. The listener ignores
     * the init result.
     */
    private void adsSetUp() {
        if (!AudienceNetworkAds.isInitialized(this)) {
            AudienceNetworkAds
                    .buildInitSettings(this)
                    .withInitListener(result -> {
                    })
                    .initialize();
        }

    }


    public static synchronized AppContoller getInstance() {
        return mInstance;
    }
    /**
     * onCreate already assigns radioManager, so this normally returns that instance. It creates a
     * new one only if the public field has been set back to null.
     */
    public static synchronized RadioManager getRadioManagerInstance(){
        if (radioManager == null){
            radioManager = RadioManager.with(mInstance);
        }
        return radioManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Flips the flag to false on the first launch, so any later read of FIRST_RUN_KEY sees
        // false.
        if (sharedPreferences.getBoolean(FIRST_RUN_KEY, true)) {
            sharedPreferences.edit().putBoolean(FIRST_RUN_KEY, false).apply();
        }

        // getInstance returns null to any caller that runs before this assignment.
        mInstance = this;

        // Must run before getDefaultTracker is called, because that method uses sAnalytics
        // directly.
        sAnalytics = GoogleAnalytics.getInstance(this);

        MultiDex.install(this);

        // Created eagerly, so getRadioManagerInstance returns this instance and not a new one.
        radioManager = RadioManager.with(this);

        adsSetUp();

    }

    /**
     * Built with the application context so the queue lasts as long as the process. Later calls
     * reuse the same queue.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    /**
     * A null tag falls back to TAG and skips the update check. A tag such as "CHECK_UPDATE" ends
     * with "UPDATE", so the cache of every request is cleared before the new request is queued.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        // update checks must not be served from the cache
        if (tag != null && tag.endsWith(AppConstant.STATE_CHECK_UPDATE)) {
            getRequestQueue().getCache().clear();
        }
        getRequestQueue().add(req);
    }

    /**
     * Does nothing if no request has created the queue yet.
     */
    public void cancelRequest(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Creates the tracker on the first call only, with advertising-ID collection turned on. Later
     * calls return that same tracker.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
            sTracker.enableAdvertisingIdCollection(true);
        }
        return sTracker;
    }

    /**
     * Returns null until setCaster has been called.
     */
    public Caster getCaster() {
        return caster;
    }

    public void setCaster(Caster caster) {
        this.caster = caster;
    }

    public int getKEYFM() {
        return KEYFM;
    }

    public void setKEYFM(int KEYFM) {
        this.KEYFM = KEYFM;
    }

    public ArrayList<CategoriesList> getListCat() {
        return listCat;
    }

    public void setListCat(ArrayList<CategoriesList> listCat) {
        this.listCat = listCat;
    }

    public ArrayList<YouTubeVideoParceble> getSaveList() {
        return saveList;
    }

    public void setSaveList(ArrayList<YouTubeVideoParceble> saveList) {
        this.saveList = saveList;
    }
}
