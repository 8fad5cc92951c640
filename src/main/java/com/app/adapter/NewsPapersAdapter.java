/*
 * Shows newspapers as logo-and-name cards, and renders entries named "ADS_ITEM" as ad slots.
 * getItemViewType chooses between the two row types by name, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder either builds an ad or binds the paper. An ad slot builds
 * a new AdMob medium rectangle on every bind and, if that fails to load, puts a Facebook rectangle
 * in the same container. Tapping a paper opens its link in WebViewActivity when a connection is
 * available, and shows the utility's internet alert otherwise. updateList swaps the backing list
 * and rebinds every row.
 */
package com.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.Model.NewsPaperModel;
import com.app.News.WebViewActivity;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.artistradio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class NewsPapersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<NewsPaperModel> latestResults;
    private Context con;
    private Utility utility;
    private int width = 0;

    private SharedPreferenceUtils sharedPreferenceUtils;

    /**
     * The list reference is stored as given, so a caller that changes or replaces it should pass
     * it through updateList to refresh the rows.
     */
    public NewsPapersAdapter(Context con, ArrayList<NewsPaperModel> latestResults, Utility utility) {
        this.con = con;
        this.utility = utility;
        this.latestResults = latestResults;
        sharedPreferenceUtils=SharedPreferenceUtils.getInstance(con);
    }

    @Override
    public int getItemCount() {
        return this.latestResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matching is on the exact name, and a paper with a null name would throw here, so every
        // entry needs one.
        if (latestResults.get(position).getName().equals("ADS_ITEM")) {
            return AD_TYPE_ADMOB;
        }
        else {
            return AD_TYPE_RECENT;
        }
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewCategory;
        private ImageView logo;
        private LinearLayout parant;

        private MovieViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.imageViewCategory);
            textViewCategory = itemView.findViewById(R.id.textViewCategory);
            parant = itemView.findViewById(R.id.main);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AdsHolder) {
            AdsHolder adsHolder = (AdsHolder) holder;
                // A new AdView is created on each bind instead of being kept in the holder, so
                // recycling a slot drops the previous ad once the container is cleared below.
                final AdView adView = new AdView(con);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(con.getString(R.string.banner));
            try {
                // Clearing first keeps one ad view in the container even when a recycled holder
                // still holds the last bind's AdMob or Facebook view; any exception here is
                // swallowed.
                adsHolder.banner_container.removeAllViews();
            } catch (Exception e) {
                e.getMessage();
            }
            adsHolder.banner_container.addView(adView);

            // The listener is attached after loadAd is called, and its callbacks change only this
            // holder's container.
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Fall back to a Facebook rectangle ad when AdMob fails, unless a later bind
                    // has replaced this ad
                    if (adsHolder.banner_container.indexOfChild(adView) < 0)
                        return;
                    adsHolder.banner_container.removeAllViews();
                    // The Facebook view takes the failed AdMob view's place in the cleared
                    // container, and its 250-high rectangle matches the height of the medium
                    // rectangle it replaces.
                    final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(con, con.getString(R.string.facebookRectangle), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
                    adsHolder.banner_container.addView(adView);
                    adView.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // If the fallback also fails, the whole slot is hidden instead of left
                            // blank; a later successful load makes it visible again.
                            adsHolder.banner_container.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            adsHolder.banner_container.setVisibility(View.VISIBLE);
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
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdLoaded() {
                    adsHolder.banner_container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {

                }
            });
        }else if (holder instanceof MovieViewHolder) {
            MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
            final RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.box);
            requestOptions.error(R.drawable.box);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // Skipping the memory cache means each bind reloads the logo through the automatic
            // disk cache or the network.
            requestOptions.skipMemoryCache(true);
            Glide.with(con).load(latestResults.get(position).getLogo()).transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions).into(movieViewHolder.logo);
            movieViewHolder.textViewCategory.setText(latestResults.get(position).getName());
            movieViewHolder.parant.setOnClickListener(view -> {
                try {
                    // The intent is built only when there is a connection: the link is parsed to a
                    // Uri and passed on as a string under WEB, with the paper name under TITLE.
                    if (utility.checkInternetConnection()) {
                        Uri webpage = Uri.parse(latestResults.get(position).getLink());
                        Intent i = new Intent(con, WebViewActivity.class);
                        i.putExtra("WEB", webpage.toString());
                        i.putExtra("TITLE", latestResults.get(position).getName());
                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when con is not an
                        // Activity context.
                        con.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        // The alert takes an Activity, so con must be one; any exception in this
                        // handler is caught and ignored, and the tap then does nothing visible.
                        utility.SweetAlertInternetError((Activity) con, 1);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            });
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolderMovie = null;
        if (viewType == AD_TYPE_ADMOB) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_layout, parent, false);
            // The ad branch returns at once, and since only the two types from getItemViewType
            // arrive here, the null default is not returned for them.
            return new AdsHolder(itemView);
        }else if (viewType == AD_TYPE_RECENT) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_epaper, parent, false);
            viewHolderMovie = new MovieViewHolder(itemView);
        }
        return viewHolderMovie;
    }

    private class AdsHolder extends RecyclerView.ViewHolder {
        private LinearLayout banner_container;

        private AdsHolder(View view) {
            super(view);
            banner_container = view.findViewById(R.id.banner_container);
        }
    }

    /**
     * Replaces the list reference instead of its contents and calls notifyDataSetChanged, so every
     * visible row rebinds and each ad slot builds a fresh ad.
     */
    public void updateList(ArrayList<NewsPaperModel> latestResults) {
        this.latestResults = latestResults;
        notifyDataSetChanged();
    }

    /**
     * Only distinct values matter, since they are matched in getItemViewType and
     * onCreateViewHolder.
     */
    private static final int AD_TYPE_ADMOB = 2;
    private static final int AD_TYPE_RECENT = 113;
}
