/*
 * Supplies the pages of an image slider from a list of AdsModel entries, one page per entry. The
 * slider asks getCount for the number of pages and builds holders with onCreateViewHolder. It then
 * calls onBindViewHolder to put an entry's logo and text into a holder and set its tap handler.
 * The Activity, the list and the optional Tracker are fixed at construction and shared by every
 * bound page.
 */
package com.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.Model.AdsModel;
import com.app.artistradio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

/**
 * One slide per sponsored app: its logo and text. A tap opens its store link and logs the event.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.VH> {

    private final Activity activity;
    /**
     * Kept as the caller's list object, so getCount and each bind read its current contents.
     */
    private final List<AdsModel> adsModels;
    /**
     * May be null; a tap then opens the link and logs nothing.
     */
    private final Tracker mTracker;

    public SliderAdapter(Activity activity, List<AdsModel> adsModels, Tracker mTracker) {
        this.activity = activity;
        this.adsModels = adsModels;
        this.mTracker = mTracker;
    }

    @Override
    public int getCount() {
        return adsModels.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the slider adds the page view to its parent itself.
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final AdsModel model = adsModels.get(position);
        // The same box drawable shows while the logo loads and stays if loading fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.box)
                .error(R.drawable.box).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Glide.with(activity) ties the request to the activity's lifecycle.
        Glide.with(activity).load(model.getImgLogo()).transition(DrawableTransitionOptions.withCrossFade())
                .apply(options).into(holder.logo);
        holder.info.setText(model.getInfo());
        // The listener is set again on every bind and captures this position's model, so a reused
        // holder opens its current entry's link.
        holder.itemView.setOnClickListener(v -> {
            // A failure to start the link is caught here, so the event below is still sent.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getPlayStoreUrl())));
            } catch (Exception e) {
                e.getMessage();
            }
            if (mTracker != null) {
                mTracker.setScreenName("Setting");
                // The event's label is the same store link that was opened, which is how taps on
                // different ads are told apart.
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Sponsored").setAction("Open").setLabel(model.getPlayStoreUrl()).build());
            }
        });
    }

    /**
     * Looks up the logo and text views once per holder, so binds only fill them.
     */
    static class VH extends SliderViewAdapter.ViewHolder {
        private final ImageView logo;
        private final TextView info;

        VH(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.slider_logo);
            info = itemView.findViewById(R.id.slider_text);
        }
    }
}
