/*
 * Builds a settings screen as a fragment that inflates the settings layout, restores its switches
 * and radio buttons from SharedPreferenceUtils, and writes toggle and gender changes straight back
 * to the same keys. onCreateView drives everything. It fetches the analytics tracker and the
 * preferences helper first, starts the sponsor-slider download and the rectangle ad, then wires
 * the links, toggles and buttons. The notification switch also subscribes to or unsubscribes from
 * two Firebase Messaging topics and reports each change to Analytics. Helper methods open the
 * in-app web page, the store listing and an email composer.
 */
package com.app.Fragmenet;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.app.AppConstant.AppConstant;
import com.app.AppController.AppContoller;
import com.app.Model.AdsModel;
import com.app.RadioPlayer.RadioManager;
import com.app.UtilityClass.InputSenderDialog;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.StorageHelper;
import com.app.UtilityClass.Utility;
import com.app.UtilityClass.WebActivity;
import com.app.adapter.SliderAdapter;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;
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
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.messaging.FirebaseMessaging;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Setting extends Fragment{


    private RelativeLayout banner;
    /**
     * The application's default tracker, assigned in onCreateView. The analytics calls in this
     * class skip sending when it is null, while the slider adapter receives it as it is.
     */
    private Tracker mTracker;

    private Utility utility;
    private StorageHelper storageHelper;
    /**
     * Created in onCreateView before any listener is attached, so every handler below can read and
     * write preferences through it.
     */
    SharedPreferenceUtils  sharedPreferenceUtils;
    /**
     * Opens WebActivity with the page path and its title as extras, then replaces the default
     * transition with a left slide. overridePendingTransition has to follow startActivity to apply
     * to that launch.
     */
    private void disclaimerActivity(String display,String content){

        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("extra_content", content);
        intent.putExtra("extra_display_name",display);
        // Start Url activity
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    /**
     * Only the url is kept, stored under the "URL" argument so it survives fragment re-creation.
     * The fragment itself is built with the no-argument constructor, which Android needs to
     * restore it.
     */
    public static  Setting newInstance(RadioManager radioManager, String url) {
        Setting fragment=new Setting();
        Bundle args = new Bundle();
        args.putString("URL", url);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Fixes the banner to full width and 160dp tall in pixels. At density 2.0 that is 2.0 × 160 +
     * 0.5 = 320.5, cast down to 320; at 2.625 it is 420.5, giving 420. The params are LinearLayout
     * ones, which suit a parent that is a LinearLayout.
     */
    private void setBannerLayout(RelativeLayout banner) {
        float density = getResources().getDisplayMetrics().density;
        // 160dp rounded to pixels
        int height = (int) (density * 160.0F + 0.5F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        banner.setLayoutParams(params);
    }



    /**
     * Loads a Google medium-rectangle ad into the container and falls back to a Facebook rectangle
     * 250 high if that fails. The container is shown when either ad loads and is hidden only when
     * the fallback also errors. A Google failure alone leaves its visibility as it was.
     */
    public  void  MediumRectangleSlide(final LinearLayout container){
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(getString(R.string.banner));
        container.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to a Facebook rectangle ad, unless the page has already been left
                if (!isAdded())
                    return;
                // Clears the failed Google AdView so the fallback ad takes its place rather than
                // stacking under it.
                container.removeAllViews();
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), getString(R.string.facebookRectangle), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
                container.addView(adView);
                adView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        container.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        container.setVisibility(View.GONE);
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
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }
        });
    }



    /**
     * Downloads the sponsor list as JSON through the app-wide Volley queue, tagged "TAG", and
     * fills the slider when the response arrives. Each entry of "spList" becomes an AdsModel built
     * from its "playStoreUrl", "info" and "imgLogo" strings.
     */
    public  void getNetworkData(final SliderView sliderView){

        final List<AdsModel>  adsModels=new ArrayList<>();
        StringRequest stringRequest=new StringRequest(Request.Method.GET, "https://content.example/ads/app-ad.json", response -> {
            // Any parse failure stops the loop but keeps the models already added, and the adapter
            // is still set afterwards. If the third entry lacks "info", the slider shows the first
            // two; if "spList" is missing, it gets an empty list.
            try {
                JSONObject jsonObject=new JSONObject(response);
                JSONArray jsonArray=jsonObject.getJSONArray("spList");
                JSONObject object;
                for (int i=0;i<jsonArray.length();i++){
                    object=jsonArray.getJSONObject(i);
                    AdsModel model=new AdsModel(object.getString("playStoreUrl"),object.getString("info"),object.getString("imgLogo"));
                    adsModels.add(model);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            sliderView.setSliderAdapter(new SliderAdapter(getActivity(),adsModels,mTracker));
            sliderView.scrollTo(3,0);
        }, error -> {
            // On a network error only this log call runs, so the slider never gets an adapter.
            Log.e("","");
        });
        AppContoller.getInstance().addToRequestQueue(stringRequest, "TAG");
    }


    /**
     * Loads the rating image with a cross-fade, using the same box drawable as both placeholder
     * and error image. Skipping the memory cache makes each call come from Glide's disk cache or
     * the network.
     */
    public  void  loadRatingImage(final ImageView imageView) {


        String url = "https://content.example/pic/ramayana.png";
        RequestOptions options = new RequestOptions().placeholder(R.drawable.box).
                error(R.drawable.box).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(true);
        Glide.with(getActivity())
                .load(url).transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(imageView);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View  view=inflater.inflate(R.layout.setting_page,container,false);
        mTracker = ((AppContoller) getActivity().getApplication()).getDefaultTracker();
        // Created before the utility call and every listener below, all of which depend on it.
        sharedPreferenceUtils=new SharedPreferenceUtils(getActivity());


        final SliderView sliderView = view.findViewById(R.id.slider);
        getNetworkData(sliderView);

        utility=new Utility(getActivity());
        storageHelper =new StorageHelper();
        banner = view.findViewById(R.id.banner);
        setBannerLayout(banner);

        LinearLayout adsViewLayout=view.findViewById(R.id.adsViewLayout);
        MediumRectangleSlide(adsViewLayout);
        // setCheckStatusMemory receives the preferences helper and the StorageHelper, so both must
        // be constructed above this call.
        utility.setCheckStatusMemory(sharedPreferenceUtils, storageHelper);
        CardView cardView= view.findViewById(R.id.card_view2312s);
        // The card shows only after "requestId_count" reaches 8 and the user has turned off the
        // notification switch (key PUSH_RECIEVED). Because that key defaults to true, the card stays hidden until
        // that switch has been turned off at least once.
        if( (sharedPreferenceUtils.getIntValue("requestId_count",0) >=8) &&  (! sharedPreferenceUtils.getBoolanValue(AppConstant.PUSH_RECIEVED,true))){
            cardView.setVisibility(View.VISIBLE);
        }else {
            cardView.setVisibility(View.GONE);
        }

        loadRatingImage(view.findViewById(R.id.rateImage));

        final RadioButton maleButton=view.findViewById(R.id.radioButton5);
        final RadioButton femaleButton=view.findViewById(R.id.radioButton6);
        final RadioButton sdCardButton=view.findViewById(R.id.radioButton5d);
        final RadioButton phoneMemoryButton=view.findViewById(R.id.radioButton6d);

        final Switch notificationSwitch=view.findViewById(R.id.radioButton51);
        final  Switch soundSwitch=view.findViewById(R.id.radioButton61);
        final  Switch vibrationSwitch=view.findViewById(R.id.radioButton612);


        LinearLayout dis=view.findViewById(R.id.Disclaimer);
        LinearLayout pri=view.findViewById(R.id.privacy_policy);
        LinearLayout cp=view.findViewById(R.id.copyright);
        LinearLayout ad=view.findViewById(R.id.admin_panel);
        Switch lang=view.findViewById(R.id.lang);
        TextView textView=view.findViewById(R.id.textViewlang);
        cp.setOnClickListener(v -> disclaimerActivity("Copy right","html/copy_right.html"));
        dis.setOnClickListener(v -> disclaimerActivity("Disclaimer","html/disclaimer.html"));
        pri.setOnClickListener(v -> disclaimerActivity("Privacy Policy","html/privacy_policy.html"));
        // The admin panel row opens InputSenderDialog with an empty number and an InputCallback
        // built around this fragment.
        ad.setOnClickListener(v -> new InputSenderDialog(getActivity(), new InputCallback(Setting.this)).setNumber("").show());
        // The listener is attached before the saved state is restored below, so restoring may fire
        // it and rewrite "HN" and the label with the value just read. Checked means "HN" is true
        // and the label reads "English".
        lang.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                textView.setText("English");
                sharedPreferenceUtils.setValue("HN",true);
            }else {
                textView.setText("Hindi");
                sharedPreferenceUtils.setValue("HN",false);
            }
        });

        // A missing "HN" reads as false, so a first open starts unchecked with the "Hindi" label.
        if (! sharedPreferenceUtils.getBoolanValue("HN",false)){
            lang.setChecked(false);
            textView.setText("Hindi");
        }else {
            lang.setChecked(true);
            textView.setText("English");
        }
        LinearLayout feedBack=view.findViewById(R.id.feedBack);
        LinearLayout sponsored=view.findViewById(R.id.sponcerd);
        // The click casts the host activity to RadioActivity, so hosting this fragment in any
        // other activity makes the cast throw ClassCastException.
        sponsored.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((RadioActivity)getActivity()).showVideo();
            }
        });
        feedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendEmaill();
            }
        });


        // A missing key reads as true and is then written back. After this, the stored default is
        // explicit, so any reader that uses a different default sees true. Keys SOUND and VIBRATION follow
        // the same rule.
        if( sharedPreferenceUtils.getBoolanValue(AppConstant.PUSH_RECIEVED,true)){
            notificationSwitch.setChecked(true);
            sharedPreferenceUtils.setValue(AppConstant.PUSH_RECIEVED,true);
        }else {
            notificationSwitch.setChecked(false);
        }
        if( sharedPreferenceUtils.getBoolanValue(AppConstant.SOUND,true)){
            soundSwitch.setChecked(true);
            sharedPreferenceUtils.setValue(AppConstant.SOUND,true);
        }else {
            soundSwitch.setChecked(false);
        }
        if( sharedPreferenceUtils.getBoolanValue(AppConstant.VIBRATION,true)){
            vibrationSwitch.setChecked(true);
            sharedPreferenceUtils.setValue(AppConstant.VIBRATION,true);
        }else {
            vibrationSwitch.setChecked(false);
        }
        // These listeners are attached only after the switches are restored, so restoring the
        // saved state does not subscribe, unsubscribe or log anything.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        // Turning on subscribes to both topics, saves true and logs a Subscribe
                        // event, and turning off mirrors this. The preference is written before
                        // the tracker check, so a null tracker skips only the analytics.
                        if (b){
                            FirebaseMessaging.getInstance().subscribeToTopic("ARTIST_RADIO");
                            FirebaseMessaging.getInstance().subscribeToTopic("ARTIST_RADIO_NEWS");
                            sharedPreferenceUtils.setValue(AppConstant.PUSH_RECIEVED,true);
                            if (mTracker == null) return;
                            mTracker.setScreenName("Setting");
                            mTracker.send(new HitBuilders.EventBuilder().setCategory("Notification").setAction("Subscribe").setLabel("true").build());
                        }else {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("ARTIST_RADIO");
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("ARTIST_RADIO_NEWS");
                            sharedPreferenceUtils.setValue(AppConstant.PUSH_RECIEVED,false);
                            if (mTracker == null) return;
                            mTracker.setScreenName("Setting");
                            mTracker.send(new HitBuilders.EventBuilder().setCategory("Notification").setAction("Unsubscribe").setLabel("false").build());
                        }


            }
        });

        // Sound and vibration only store the flag under their keys; nothing in this method acts on
        // it.
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        if (b){

                            sharedPreferenceUtils.setValue(AppConstant.SOUND,true);

                        }else {

                            sharedPreferenceUtils.setValue(AppConstant.SOUND,false);
                        }


            }
        });

        vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b){
                    sharedPreferenceUtils.setValue(AppConstant.VIBRATION,true);

                }else {
                    sharedPreferenceUtils.setValue(AppConstant.VIBRATION,false);
                }

            }
        });

        // These are click listeners, not check-change ones, so the setChecked calls below store
        // nothing. Each click unchecks the other button itself and stores "M" or "F" under "ME".
        maleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                femaleButton.setChecked(false);
                maleButton.setChecked(true);
                sharedPreferenceUtils.setValue("ME","M");

            }
        });

        femaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleButton.setChecked(false);
                femaleButton.setChecked(true);
                sharedPreferenceUtils.setValue("ME","F");

            }
        });


        // Any stored value containing "M" selects male. Anything else, including the empty
        // default, selects female, and unlike the storage choice below, nothing is written back.
        String genderValue= sharedPreferenceUtils.getStringValue("ME","");

        if (genderValue.contains("M")){
            femaleButton.setChecked(false);
            maleButton.setChecked(true);

        }else {
            femaleButton.setChecked(true);
            maleButton.setChecked(false);
        }

        // The "M" key holds the storage choice. A value containing "S" selects the SD card and
        // stores "S"; anything else, including the empty default, selects phone memory and stores
        // "M". After this block the key holds one of those two values.
        String memoryValue= sharedPreferenceUtils.getStringValue("M","");

        if (memoryValue.contains("S")){
            phoneMemoryButton.setChecked(false);
            sdCardButton.setChecked(true);
            sharedPreferenceUtils.setValue("M","S");

        }else {
            sdCardButton.setChecked(false);
            phoneMemoryButton.setChecked(true);
            sharedPreferenceUtils.setValue("M","M");
        }



       // Logs a Setting/Open event each time the view is created, provided a tracker exists.
       if (mTracker != null){
        mTracker.setScreenName("Setting");
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Setting").setAction("Open").build());
        }
        return view;
    }




    /**
     * Opens the store listing through the market scheme first and falls back to the web listing
     * when no app handles that scheme. On Lollipop and later, the flags open the store as its own
     * document task without history, so Back returns here.
     */
    public void rateThis(){

        Uri uri = Uri.parse("market://details?id=com.app.ramayana");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            // Reached when no activity resolves the market URI, because startActivity then throws
            // ActivityNotFoundException.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.app.ramayana")));
        }

    }




    /**
     * Builds a SENDTO email with the support address, the app name as subject and an empty body.
     * createChooser shows the chooser even when only one app can handle it.
     */
    public void sendEmaill(){
        Intent email = new Intent(Intent.ACTION_SENDTO);

        email.setData(Uri.parse("mailto:")); // only email apps should handle this

// Put the recipient in, as a string array
        email.putExtra(Intent.EXTRA_EMAIL, new String[] {
                "support@feedback.example"});

// Put the subject in, as a string
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

        email.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(email, "Send email..."));

    }


}
