/*
 * Shows a list of video entries as title-and-thumbnail cards, and turns any entry whose id is
 * "ADS_ITEM" into an AdMob banner row. getItemViewType picks one of two view types from the entry
 * id, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it
 * in. A tap on a video card posts a VideoClickModel on the default EventBus with the whole list
 * and the tapped position, so whatever subscribes there, not this adapter, reacts to the tap.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.Model.VideoClickModel;
import com.app.Model.YouTubeVideoParceble;
import com.app.artistradio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NewsLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<YouTubeVideoParceble> recentList;
    private Context context;

    public NewsLiveAdapter(ArrayList<YouTubeVideoParceble> recentList, Context context) {
        this.recentList = recentList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.recentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The id is compared exactly, and an entry with a null id would throw here, so every item
        // must carry one.
        if (recentList.get(position).getId().equals("ADS_ITEM")) {
            return AD_TYPE_ADMOB;
        }else {
            return AD_TYPE_RECENT;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardParent;
        private TextView textViewCategory;
        private ImageView imageViewCategory,favorite;
        private LinearLayout parentPanel;

        ViewHolder(View itemView) {
            super(itemView);
            textViewCategory=itemView.findViewById(R.id.textViewCategory);
            imageViewCategory=itemView.findViewById(R.id.imageViewCategory);
            parentPanel=itemView.findViewById(R.id.main);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AdsHolder) {
            AdsHolder adsHolder = (AdsHolder) holder;
            // Each bind sends a fresh ad request on the holder's AdView, so a recycled ad row
            // loads its banner again when it scrolls back in.
            AdRequest adRequest = new AdRequest.Builder().build();
            adsHolder.adView.loadAd(adRequest);
        }else if (holder instanceof ViewHolder) {
            ViewHolder movieViewHolder = (ViewHolder) holder;
            String title = "";
            // If UTF-8 is refused, the title stays the empty string set above and the card shows
            // no text.
            try {
                title = new String(recentList.get(position).getTitle().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            movieViewHolder.textViewCategory.setText(title);
            movieViewHolder.textViewCategory.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.box);
            requestOptions.error(R.drawable.box);
            // Caching both the source and the decoded image on disk lets thumbnails come back
            // without a new download after rows are recycled.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(recentList.get(position).getThumbnailURL()).apply(requestOptions).into(movieViewHolder.imageViewCategory);
            // The listener captures the position at bind time, and subscribers receive the same
            // list reference plus that index and the flag true.
            movieViewHolder.parentPanel.setOnClickListener(view -> {
                EventBus.getDefault().post(new VideoClickModel(recentList, position,true));
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two types from getItemViewType reach here, so one branch assigns a holder; any
        // other type would return null.
        RecyclerView.ViewHolder viewHolderMovie = null;
        if (viewType == AD_TYPE_ADMOB) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ads_50, parent, false);
             viewHolderMovie = new AdsHolder(itemView);
        } else if (viewType == AD_TYPE_RECENT) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_epaper, parent, false);
            viewHolderMovie = new ViewHolder(itemView);
        }
        return viewHolderMovie;
    }



    private class AdsHolder extends RecyclerView.ViewHolder {
        private AdView adView;
        private AdsHolder(View view) {
            super(view);
            adView =  view.findViewById(R.id.adView);
        }
    }


    /**
     * The values only need to differ from each other, because they are matched in getItemViewType
     * and onCreateViewHolder.
     */
    private static final int AD_TYPE_ADMOB = 111;
    private static final int AD_TYPE_RECENT = 113;
}
