/*
 * Shows a two-column grid of news-paper entries fetched as JSON, with a horizontal strip of two
 * secondary tabs that switch the grid between the web-news list and the e-paper list. onCreate
 * starts the fetch only when a connection is available. getResponce parses the result into the
 * json field, inserts placeholder rows named ADS_ITEM and builds the grid through setRecycleView.
 * Tab clicks read that same json field, so they show nothing until a response has been parsed. A
 * Facebook banner falls back to an AdMob banner on error, and a loaded Facebook interstitial is
 * shown on back and ends the activity once it is dismissed.
 */
package com.app.News;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ConnectionRequest.RequestData;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.Model.NewsPaperModel;
import com.app.Model.SecondaryTab;
import com.app.Parser.JsonParsing;
import com.app.UtilityClass.GridSpacingItemDecoration;
import com.app.UtilityClass.Utility;
import com.app.adapter.NewsPapersAdapter;
import com.app.adapter.SecondaryNewsAdapter;
import com.app.artistradio.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class NewsPapersActivity extends AppCompatActivity implements CallbackVolley, SecondaryNewsAdapter.Listener {

    /**
     * Null until setRecycleView first builds the grid; setRecycleviewTab checks it to choose
     * between updating the list and building the grid.
     */
    private NewsPapersAdapter newsPapersAdapter;
    /**
     * Loaded in onCreate through loadFaceBookAds; onBackPressed shows it only once it has loaded.
     */
    InterstitialAd interstitialAd;
    private RecyclerView mRecyclerView;
    private AdView adView;
    private Dialog progressBar;
    private RequestData requestVolleyData;
    private Utility utility;
    /**
     * Last parsed response; tab clicks read both lists from it, and it stays null until a
     * successful response arrives.
     */
    private JsonParsing json;
    private ArrayList<NewsPaperModel> listRadioWeb = new ArrayList<>();


    /**
     * Shows the progress dialog, cancels any earlier request under the same tag so only the newest
     * one is issued, then starts a request with this activity as the callback. The dialog is
     * dismissed at the end of getResponce.
     */
    private void fatchdata() {
        try {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            if (requestVolleyData != null) {
                requestVolleyData.cancelRequest("STATE_DASHBOARD_PAGE_RADIO");
            }
            requestVolleyData = new RequestData(this, "STATE_DASHBOARD_PAGE_RADIO",
                    "https://content.example/news/news_papers.json");
            requestVolleyData.getNetworkData();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * onSecTabButtonClicked tells these two tabs apart by comparing the tab name with the webnews
     * string, so their labels must stay distinct.
     */
    private List<SecondaryTab> getSecondaryTabList() {
        List<SecondaryTab> secList = new ArrayList<>();
        secList.add(new SecondaryTab(getString(R.string.webnews), R.drawable.artist,true));
        secList.add(new SecondaryTab(getString(R.string.epapers), R.drawable.indigate,true));
        return secList;
    }


    /**
     * Creates the interstitial and starts loading it; of its callbacks only the dismiss callback
     * acts.
     */
    private void loadFaceBookAds() {
        interstitialAd = new InterstitialAd(this, getString(R.string.facebookInterstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Back shows this ad instead of finishing when it is loaded, so closing the ad
                // completes the exit.
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();

    }

    /**
     * Replaces the grid with the given list. On the first call no layout manager is set yet, so
     * getLayoutManager returns null, the clearing call throws, and the catch lets the method go
     * on. The second block installs a new adapter and a fresh two-column GridLayoutManager, which
     * is why the cast below holds.
     */
    private void setRecycleView(ArrayList<NewsPaperModel> newsPapers) {
        try {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.removeAllViewsInLayout();
            mRecyclerView.getLayoutManager().removeAllViews();
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            newsPapersAdapter = new NewsPapersAdapter(getApplication(), newsPapers, utility);
            setRecycleviewTWO(mRecyclerView, getApplication());
            final LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getApplication(), R.anim.right_animation);
            mRecyclerView.setLayoutAnimation(animationController);
            // Caches as many item views as there are rows, placeholders included.
            mRecyclerView.setItemViewCacheSize(newsPapers.size());
            mRecyclerView.setAdapter(newsPapersAdapter);
            // Ad placeholder rows span both grid columns
            ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A position outside the list, or a name that throws, falls through to a
                    // normal one-column cell.
                    try {
                        NewsPaperModel newsPaperModel = newsPapers.get(position);
                        if (newsPaperModel.getName()
                                .equalsIgnoreCase("ADS_ITEM"))
                            return 2;
                    } catch (Exception ignored) {
                    }
                    return 1;
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Reuses the adapter built by setRecycleView. When the response's first list was empty there
     * is none yet, and the tab builds the grid itself.
     */
    private void setRecycleviewTab(ArrayList<NewsPaperModel> newsPapers) {
        if (newsPapersAdapter == null) {
            setRecycleView(newsPapers);
            return;
        }
        newsPapersAdapter.updateList(newsPapers);
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * The strip only scrolls sideways: vertical scrolling and nested scrolling are turned off so
     * it does not join its parent's vertical scrolling.
     */
    private void setUpSecondaryTabsView() {
        RecyclerView secondaryTabRv = findViewById(R.id.secondary_tab_rv);
        secondaryTabRv.setVisibility(View.VISIBLE);
        secondaryTabRv.setHasFixedSize(true);
        secondaryTabRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ViewCompat.setNestedScrollingEnabled(secondaryTabRv, false);
        secondaryTabRv.setNestedScrollingEnabled(false);

        // The activity is passed as the listener, so taps reach onSecTabButtonClicked.
        secondaryTabRv.setAdapter(new SecondaryNewsAdapter(this, getSecondaryTabList(), this));
    }


    /**
     * Handles the fetch result. On success with a non-empty web-news list it inserts placeholders
     * and builds the grid. An empty or missing list, or a failure while inserting or building,
     * shows the internet-error alert. An error response shows nothing here, and the progress
     * dialog is dismissed on every path that reaches the end.
     */
    @Override
    public void getResponce(String data, boolean isError, String tag) {
        try {
            if (!isError && data != null) {
                json = new JsonParsing(data);
                ArrayList<NewsPaperModel> newsPapers = json.getNewsPapers();
                if (newsPapers != null && newsPapers.size() > 0) {
                    try {
                        // Placeholders go at indices 12, 25, 38 and 51, checked in order on the
                        // growing list, so each insert shifts later items and leaves 12 real
                        // entries between ads. Example: 30 entries get one at 12 (size 31), then
                        // one at 25 (size 32); 38 is then out of range. A slot already holding
                        // ADS_ITEM is skipped, so a list that already has them gains no more. An
                        // index equal to the size gets none, so an ad never ends the list.
                        if (newsPapers.size() > 12) {
                            if (!newsPapers.get(12)
                                    .getName()
                                    .equalsIgnoreCase("ADS_ITEM")) {
                                newsPapers.add(12, new NewsPaperModel("ADS_ITEM"));
                            }
                        }
                        if (newsPapers.size() > 25) {
                            if (!newsPapers.get(25)
                                    .getName()
                                    .equalsIgnoreCase("ADS_ITEM")) {
                                newsPapers.add(25, new NewsPaperModel("ADS_ITEM"));
                            }
                        }
                        if (newsPapers.size() > 38) {
                            if (!newsPapers.get(38)
                                    .getName()
                                    .equalsIgnoreCase("ADS_ITEM")) {
                                newsPapers.add(38, new NewsPaperModel("ADS_ITEM"));
                            }
                        }
                        if (newsPapers.size() > 51) {
                            if (!newsPapers.get(51)
                                    .getName()
                                    .equalsIgnoreCase("ADS_ITEM")) {
                                newsPapers.add(51, new NewsPaperModel("ADS_ITEM"));
                            }
                        }
                        // Builds the grid from scratch; later tab clicks go through
                        // setRecycleviewTab instead.
                        setRecycleView(newsPapers);
                    } catch (Exception e) {
                        e.getMessage();
                        utility.SweetAlertInternetError(this, 1);
                    }
                } else {
                    utility.SweetAlertInternetError(this, 1);
                }
            }
            if (isDestroyed()) {
                return;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }

    }


    /**
     * With a loaded interstitial, back shows it and its dismiss callback finishes the activity;
     * otherwise back finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }


    /**
     * Wires the back arrow, fetches only when online (otherwise it shows the alert and leaves the
     * grid empty), then sets up the tab strip, the banner and the interstitial, in that order.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_papers);


        MobileAds.initialize(this, getString(R.string.admobSetting));
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        utility = new Utility(this);
        progressBar = utility.getProgressDialog();

        ImageView backArrow = findViewById(R.id.backArrow);
        backArrow.setOnClickListener(v -> onBackPressed());
        mRecyclerView = findViewById(R.id.rvNumbers);


        if (utility.checkInternetConnection()) {
            fatchdata();
        } else {
            utility.SweetAlertInternetError(this, 1);
        }
        // Tablets get the 90-high Facebook banner and other devices the 50-high one.
        if (getResources().getBoolean(R.bool.isTablet)) {
            adView = new AdView(this, getString(R.string.facebookBanner), AdSize.BANNER_HEIGHT_90);
        } else {
            adView = new AdView(this, getString(R.string.facebookBanner), AdSize.BANNER_HEIGHT_50);
        }

        setUpSecondaryTabsView();
        bannerContainer.addView(adView);

        adView.setAdListener(new com.facebook.ads.AdListener() {
            // On a Facebook failure the container is hidden and an AdMob smart banner is added to
            // it; the container reappears only if that banner loads.
            @Override
            public void onError(Ad ad, AdError adError) {
                try {
                    bannerContainer.setVisibility(View.GONE);
                    com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(NewsPapersActivity.this.getApplication());
                    adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    adView.setAdUnitId(NewsPapersActivity.this.getString(R.string.banner));
                    bannerContainer.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {

                            bannerContainer.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            bannerContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                        }
                    });


                } catch (Exception e) {
                    e.getMessage();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                bannerContainer.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }


            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();

        loadFaceBookAds();

    }

    /**
     * The home item is consumed with no action; other items get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSecTabSelected(SecondaryTab secondaryTab) {

    }

    /**
     * Switches the grid to the tapped tab's list: the webnews tab takes getNewsPapers, and any
     * other tab takes getEPapers. Placeholders are inserted with the same rule as in getResponce.
     * An empty or missing list leaves the grid as it was, and failures are dropped silently.
     */
    @Override
    public void onSecTabButtonClicked(SecondaryTab secondaryTab) {
        ArrayList<NewsPaperModel> newsPapers;
        // Before a parsed response there is nothing to show.
        if (json == null)
            return;
        if (secondaryTab.getName().equals(getString(R.string.webnews))) {
            newsPapers = json.getNewsPapers();
        } else {
            newsPapers = json.getEPapers();
        }
        if (newsPapers != null && newsPapers.size() > 0) {
            try {
                if (newsPapers.size() > 12) {
                    if (!newsPapers.get(12)
                            .getName()
                            .equalsIgnoreCase("ADS_ITEM")) {
                        newsPapers.add(12, new NewsPaperModel("ADS_ITEM"));
                    }
                }
                if (newsPapers.size() > 25) {
                    if (!newsPapers.get(25)
                            .getName()
                            .equalsIgnoreCase("ADS_ITEM")) {
                        newsPapers.add(25, new NewsPaperModel("ADS_ITEM"));
                    }
                }
                if (newsPapers.size() > 38) {
                    if (!newsPapers.get(38)
                            .getName()
                            .equalsIgnoreCase("ADS_ITEM")) {
                        newsPapers.add(38, new NewsPaperModel("ADS_ITEM"));
                    }
                }
                if (newsPapers.size() > 51) {
                    if (!newsPapers.get(51)
                            .getName()
                            .equalsIgnoreCase("ADS_ITEM")) {
                        newsPapers.add(51, new NewsPaperModel("ADS_ITEM"));
                    }
                }
                setRecycleviewTab(newsPapers);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Installs a two-column grid plus a spacing decoration whose first argument matches that
     * column count; the span of 2 for ADS_ITEM rows in setRecycleView relies on this count.
     */
    public void setRecycleviewTWO(RecyclerView recyclerView, Context context) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 10, true));
    }
}
