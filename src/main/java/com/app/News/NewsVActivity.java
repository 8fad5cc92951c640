/*
 * Hosts a category pager with sliding tabs and a navigation drawer whose items jump to pages 0 to
 * 8. onCreate builds the pager and an AdMob banner that falls back to a Facebook banner on
 * failure. It also creates an AdMob interstitial that is loaded at start and reloaded after each
 * close. The interstitial is shown on back and from the sponsor menu item, but only when it has
 * loaded. An admin menu item opens an input dialog that can set a stored preference flag.
 */
package com.app.News;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.app.UtilityClass.InputSenderDialog;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.artistradio.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class NewsVActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept ready for showInterstitial: it is loaded once in onCreate and again each time an ad is
     * closed.
     */
    private InterstitialAd mInterstitialAd;
    private ViewPager viewPager;
    private Utility utility;


    /**
     * Runs the default back handling first, then offers the interstitial if one is loaded, then
     * finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity);
        utility = new Utility(this);

        MobileAds.initialize(this, getString(R.string.admobSetting));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // requireNonNull fails fast if the toolbar did not yield an action bar; the calls after it
        // reuse the same bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Hindi News");
        viewPager = findViewById(R.id.viewpager);
        TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        // The tab layout follows the pager, so its tabs fill in once the adapter below is set.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        CategoryFragmentPagerAdapter adapter = new CategoryFragmentPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);

        // AdMob is tried first; the container is shown only after a banner loads.
        AdView adView = new AdView(getApplication());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner));
        bannerContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerContainer.setVisibility(View.VISIBLE);
            }

            // Clears the failed view first so only the replacement sits in the container. Its
            // height follows the isTablet resource, 90 or 50, and a second failure hides the
            // container.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to a Facebook banner when AdMob fails
                bannerContainer.removeAllViews();
                com.facebook.ads.AdView adView;
                if (getResources().getBoolean(R.bool.isTablet)) {
                    adView = new com.facebook.ads.AdView(NewsVActivity.this, getString(R.string.facebookBanner), com.facebook.ads.AdSize.BANNER_HEIGHT_90);
                } else {
                    adView = new com.facebook.ads.AdView(NewsVActivity.this, getString(R.string.facebookBanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                }
                bannerContainer.addView(adView);

                adView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError bannerAd) {
                        bannerContainer.setVisibility(View.GONE);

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
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

            // Reloads after every close so a later showInterstitial has an ad ready; each request
            // carries the same gender setting as the first load.
            @Override
            public void onAdClosed() {
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.setGender(AdRequest.GENDER_FEMALE);
                AdRequest request = builder.build();
                mInterstitialAd.loadAd(request);
            }
        });
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setGender(AdRequest.GENDER_FEMALE);
        AdRequest request = builder.build();
        mInterstitialAd.loadAd(request);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.news_main, menu);
        return true;
    }


    /**
     * Maps each drawer item to a fixed pager index, from home at 0 to culture at 8. An unknown id
     * leaves the page unchanged, and in every case the drawer closes and the event counts as
     * handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.nav_world) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.nav_science) {
            viewPager.setCurrentItem(2);
        } else if (id == R.id.nav_sport) {
            viewPager.setCurrentItem(3);
        } else if (id == R.id.nav_environment) {
            viewPager.setCurrentItem(4);

        } else if (id == R.id.nav_society) {
            viewPager.setCurrentItem(5);
        } else if (id == R.id.nav_fashion) {
            viewPager.setCurrentItem(6);
        } else if (id == R.id.nav_business) {
            viewPager.setCurrentItem(7);
        } else if (id == R.id.nav_culture) {
            viewPager.setCurrentItem(8);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow runs the same path as back, so it also offers the interstitial before
            // finishing.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_Sponsor:
                showInterstitial();
                return true;
            case R.id.action_admin:
                admin();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Opens an input dialog with an empty field. Cancel shows a wrong-password toast. OK compares
     * the entry, ignoring case, with a fixed code; on a match it stores true under the requestId
     * preference and shows a toast, and on a mismatch it does nothing.
     */
    private void admin() {
        new InputSenderDialog(NewsVActivity.this, new InputSenderDialog.InputSenderDialogListener() {
            @Override
            public void onCancel(String mob) {
                Toast.makeText(NewsVActivity.this, "Sorry! Password wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOK(String mob) {
                if (mob.equalsIgnoreCase("4209211")) {
                    new SharedPreferenceUtils(NewsVActivity.this).setValue("requestId", true);
                    Toast.makeText(NewsVActivity.this, "Unlock!", Toast.LENGTH_SHORT).show();
                }
            }
        }).setNumber("").show();
    }

    /**
     * Shows the interstitial only when it has finished loading; otherwise the call does nothing.
     */
    public void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
