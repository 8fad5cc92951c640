/*
 * getItemViewType sorts each RadioModel into one of two row kinds: a banner row or a station row.
 * A station row's orientation comes from grid, its logo is loaded with Glide and a tap passes the
 * row's current adapter position to the listener. The remove button deletes the favourite from the
 * database by radio URL and then passes the position on. The adapter never edits or refreshes its
 * own list. A banner row builds a new AdMob banner on each bind and swaps in a Facebook banner
 * when AdMob fails.
 */
package com.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.Database.YouTubeSqlDb;
import com.app.InterfaceRadio.FavoriteRemove;
import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.RadioModel;
import com.app.UtilityClass.Utility;
import com.app.artistradio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Station rows with logo and name; a tap goes to MyOnClickListener. Entries whose catName is
 * "ADS_ITEM" become banner rows. On the "FAVORITE_LIVE" tag each row has a remove button that
 * deletes the favourite and tells FavoriteRemove, which owns the list (held by reference).
 */
public class RadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MyOnClickListener myOnClickListener;
    private Activity activity;
    private ArrayList<RadioModel> list;
    private Utility utility;
    private FavoriteRemove favoriteRemove;
    /**
     * true stacks logo and name vertically; false sets them side by side.
     */
    private boolean grid;
    /**
     * Only "FAVORITE_LIVE", in any case, changes behaviour; other tags such as "HORIZANTAL" keep
     * the remove button hidden.
     */
    private String tag;

    public RadioAdapter(MyOnClickListener myOnClickListener, Activity activity, ArrayList<RadioModel> list, Utility utility, FavoriteRemove favoriteRemove, boolean grid, String tag) {
        this.myOnClickListener = myOnClickListener;
        this.activity = activity;
        // Held by reference: changes the owner makes show up after it notifies this adapter.
        this.list = list;
        this.utility = utility;
        this.favoriteRemove = favoriteRemove;
        this.grid = grid;
        this.tag = tag;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The match ignores case, and a null catName makes a station row.
        if ("ADS_ITEM".equalsIgnoreCase(list.get(position).catName)) {
            return AD_TYPE_ADMOB;
        }
        return AD_TYPE_RADIO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than AD_TYPE_ADMOB gets a station row.
        if (viewType == AD_TYPE_ADMOB) {
            return new AdsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_layout, parent, false));
        }
        return new RadioHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdsHolder) {
            // Each bind of a recycled banner row builds and loads a fresh banner.
            loadBanner(((AdsHolder) holder).banner_container);
            return;
        }
        final RadioHolder radioHolder = (RadioHolder) holder;
        RadioModel radioModel = list.get(position);
        // Set on every bind because holders are recycled between positions.
        radioHolder.main.setOrientation(grid ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        radioHolder.name.setText(radioModel.getRadioName());

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.box);
        requestOptions.error(R.drawable.box);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // The box image shows while the logo loads and also when loading fails.
        Glide.with(activity).load(radioModel.getLogoImg()).apply(requestOptions).into(radioHolder.logo);

        // The position is read at tap time, so it stays right after items above this row are added
        // or removed.
        radioHolder.main.setOnClickListener(view -> myOnClickListener.onClickView(radioHolder.getAdapterPosition()));

        // Both branches set the visibility, because a recycled holder keeps whatever state its
        // last bind left.
        if ("FAVORITE_LIVE".equalsIgnoreCase(tag)) {
            radioHolder.remove.setVisibility(View.VISIBLE);
            radioHolder.remove.setOnClickListener(view -> {
                int pos = radioHolder.getAdapterPosition();
                // The row has no adapter position while it is being removed or before a data
                // change is laid out; the tap is then ignored.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The favourite is found by the station's radio URL, not by its list position.
                YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).delete(list.get(pos).getRadioURL());
                // The owner has to drop the entry from the shared list and notify the adapter.
                favoriteRemove.OnRemoveLisner(pos);
            });
        } else {
            radioHolder.remove.setVisibility(View.GONE);
        }
    }

    /**
     * An AdMob banner, with a Facebook banner in its place when AdMob fails, as the other adapters do.
     */
    private void loadBanner(final LinearLayout container) {
        // Cleared first so a rebound row never holds two banners.
        container.removeAllViews();
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner));
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // The failed AdMob view is removed so that only the Facebook banner sits in the
                // container.
                container.removeAllViews();
                com.facebook.ads.AdView facebookAdView = new com.facebook.ads.AdView(activity, activity.getString(R.string.facebookBanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                container.addView(facebookAdView);
                facebookAdView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Both networks have failed, so the banner area is hidden.
                        container.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Made visible again because a recycled row may have been hidden by an
                        // earlier failure.
                        container.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookAdView.loadAd();
            }

            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }
        });
        // The load starts only after the listener is set, so its callbacks are not missed.
        adView.loadAd(new AdRequest.Builder().build());
    }

    private class RadioHolder extends RecyclerView.ViewHolder {
        private LinearLayout main;
        private ImageView logo;
        private TextView name;
        private Button remove;

        private RadioHolder(View itemView) {
            super(itemView);
            main = itemView.findViewById(R.id.radioItem);
            logo = itemView.findViewById(R.id.imageViewRadio);
            name = itemView.findViewById(R.id.textViewRadio);
            remove = itemView.findViewById(R.id.removeFavorite);
        }
    }

    private class AdsHolder extends RecyclerView.ViewHolder {
        private LinearLayout banner_container;

        private AdsHolder(View view) {
            super(view);
            banner_container = view.findViewById(R.id.banner_container);
        }
    }

    /**
     * The two view types only need to differ from each other.
     */
    private static final int AD_TYPE_ADMOB = 2;
    private static final int AD_TYPE_RADIO = 113;
}
