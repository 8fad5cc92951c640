/*
 * Shows radio stations and related content in one RecyclerView and switches its source when a tab
 * in the horizontal strip is tapped or the fragment resumes. Sources are network feeds fetched
 * through RequestData, favorites and recents read from YouTubeSqlDb, recordings read from storage
 * by LongOperation, and live video lists. Every network reply comes back through getResponce with
 * a tag, and the tag decides how it is parsed: the station feeds go to ListAsync, and the live
 * feeds are shown directly. The loaders, the tap handler onClickView and the next and previous
 * methods all share listRadio and position. onPause saves the scroll position in the preferences
 * "POS" and "TOP", and the next list build restores it once and then clears it.
 */
package com.app.Fragmenet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.AppConstant.AppConstant;
import com.app.AppController.AppContoller;
import com.app.ConnectionRequest.RequestData;
import com.app.Database.YouTubeSqlDb;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.InterfaceRadio.FavoriteRemove;
import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.RadioModel;
import com.app.Model.SecondaryTab;
import com.app.Model.YouTubeVideoParceble;
import com.app.News.NewsModel;
import com.app.News.NewsPapersActivity;
import com.app.News.NewsVActivity;
import com.app.News.WebViewActivity;
import com.app.Parser.JsonParsing;
import com.app.RadioPlayer.RadioManager;
import com.app.UtilityClass.CircularSeekBar;
import com.app.UtilityClass.GridSpacingItemDecoration;
import com.app.UtilityClass.ScrollZoomLayoutManager;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.StorageHelper;
import com.app.UtilityClass.Utility;
import com.app.adapter.HorizantalRadioAdapter;
import com.app.adapter.NewsLiveAdapter;
import com.app.adapter.RadioAdapter;
import com.app.adapter.SecondaryTabAdapter;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;
import com.app.artistradio.SearchActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lantouzi.wheelview.WheelView;
import com.mradzinski.caster.MediaData;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ManKaRadio extends Fragment implements View.OnClickListener, CallbackVolley, FavoriteRemove, MyOnClickListener, CircularSeekBar.OnCircularSeekBarChangeListener, SecondaryTabAdapter.Listener {


    /**
     * Static, so it is shared by every instance of this fragment. newInstance sets it, and each
     * call replaces the manager for all instances; onResume, onClickView and the Hindi story tab
     * read it.
     */
    private static RadioManager radioManager;
    private View rootView;
    private RequestData requestVolleyData;
    private String feedTitle;
    private String feedWeburl;
    private RecyclerView mRecyclerView;
    private Dialog progressBar;
    private TextView trackName;
    private Handler handler = new Handler();

    private RadioAdapter latestAdapter;
    private Utility utility;
    /**
     * Index in listRadio of the station last played from this fragment, or -1 before any play.
     * nextRadio and preRadio step from it.
     */
    private int position = -1;
    /**
     * The list currently on screen, which every loader replaces. ListAsync assigns it from its
     * background thread. Ad placeholders are inserted into this same object, so its indices match
     * adapter positions.
     */
    private ArrayList<RadioModel> listRadio;
    private SharedPreferenceUtils sharedPreferenceUtils;
    private GridSpacingItemDecoration gridSpacingItemDecoration;

    private TextView MarqueeText;
    private ImageButton cancelMessage;
    private RelativeLayout messageTips;
    private RelativeLayout breakingNewsLayout;
    /**
     * Set to true once ListAsync has shown a parsed feed. It is saved in onSaveInstanceState and
     * read back in onActivityCreated.
     */
    private boolean refreshFlag = false;
    private TextView text_no_containt;
    /**
     * Holds the single parse task that may be running. A new one cancels the old, and onDestroy
     * cancels it so its onPostExecute does not run.
     */
    private ListAsync listAsync = null;
    /**
     * The full station list from the last main or category load, or the list returned by the
     * search screen. It is handed to the search and news screens.
     */
    private ArrayList<RadioModel> listRadioAllHolder;
    private ImageButton imageView;
    /**
     * Stream URL of the last station played locally. onCreateView seeds it from the "RADIO_URL"
     * preference, and nextRadio and preRadio use it to find the current station when position is
     * -1.
     */
    private String streamURL;
    private Tracker mTracker;
    boolean enabled = true;
    /**
     * Written by onPause with the first visible adapter position, then reset to -1 after a
     * restore.
     */
    private int positionScrolling = -1;
    private int topView = -1;
    /**
     * Holds the sleep-timer choices as strings of minutes. getList fills it, and
     * alarmDialogSetTime shows it in the wheel.
     */
    private List timeList;


    /**
     * Returns the folder scanned for recordings. On API 21 and up this is a "records" folder under
     * the external storage root, created if missing; below that it is the app's private files
     * folder. If an exception is caught, whatever folder was assigned is returned, possibly null.
     */
    private File createFile() {

        File folder = null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/records";

                folder = new File(path);

                if (!folder.exists()) {
                    folder.mkdir();
                }
            } else {
                folder = new File(getActivity().getFilesDir().getAbsolutePath());
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return folder;

    }

    /**
     * Builds the media description sent to a connected cast receiver from one station. The
     * category name becomes the description and the logo the thumbnail, with autoplay on. The
     * stream and media type numbers are passed exactly as the caster library takes them.
     */
    private MediaData createSampleMediaData(RadioModel currentRadio) {
        return new MediaData.Builder(currentRadio.getRadioURL())
                .setStreamType(2)
                .setContentType("audio/mpeg")
                .setMediaType(3)
                .setTitle(currentRadio.getRadioName())
                .setDescription(currentRadio.getCatName())
                .setThumbnailUrl(currentRadio.getLogoImg())
                .setPlaybackRate(1)
                .setAutoPlay(true)
                .build();
    }

    /**
     * Fetches the feed whose address was given to newInstance. A request already pending under the
     * same tag is cancelled first, so only the newest reply reaches getResponce.
     */
    private void fatchdata() {
        try {

            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            if (requestVolleyData != null) {
                requestVolleyData.cancelRequest("STATE_DASHBOARD_PAGE_RADIO");
            }
            // The "URL" argument has every '-' removed and is then Base64-decoded into the request
            // address. A missing argument or bad Base64 throws, and the catch below ends the call
            // without a request.
            byte[] data = Base64.decode(getArguments().getString("URL").replace("-", "").getBytes(), Base64.DEFAULT);
            requestVolleyData = new RequestData(this, "STATE_DASHBOARD_PAGE_RADIO", new String(data));
            requestVolleyData.getNetworkData();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Same as fatchdata, but for a category feed address passed in with the same encoding. Both
     * dashboard tags are cancelled so a late main-feed reply cannot overwrite the category list.
     * The reply is tagged "_Boll", which makes ListAsync use the other parser.
     */
    private void fatchdataBollywood(String json) {
        try {

            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            if (requestVolleyData != null) {
                requestVolleyData.cancelRequest("STATE_DASHBOARD_PAGE_RADIO");
                requestVolleyData.cancelRequest("STATE_DASHBOARD_PAGE_RADIO_Boll");
            }
            byte[] data = Base64.decode(json.replace("-", "").getBytes(), Base64.DEFAULT);
            requestVolleyData = new RequestData(this, "STATE_DASHBOARD_PAGE_RADIO_Boll", new String(data));
            requestVolleyData.getNetworkData();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Requests the live news channel list under tag STATE_LIVE. getResponce lays out the reply as
     * a two-column grid with ad rows.
     */
    private void fatchdataLiveData() {
        try {

            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            if (requestVolleyData != null) {
                requestVolleyData.cancelRequest("STATE_LIVE");
            }
            requestVolleyData = new RequestData(this, "STATE_LIVE", "https://raw.githubusercontent.com/example-user/example-repo/master/LatestRadio/live_news.json");
            requestVolleyData.getNetworkData();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Requests the movie video list under tag STATE_LIVE_MOVIES. getResponce shows the reply in
     * the same grid as live news, but without ad rows.
     */
    private void fatchdataLiveDataMovie() {
        try {

            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            if (requestVolleyData != null) {
                requestVolleyData.cancelRequest("STATE_LIVE_MOVIES");
            }
            requestVolleyData = new RequestData(this, "STATE_LIVE_MOVIES", "https://raw.githubusercontent.com/example-user/example-repo/master/CurrentProject/hindi_movies.json");
            requestVolleyData.getNetworkData();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    private void fatchdataRecordData() {

        try {
            // getDataFromSDCard only appends, and starts a fresh list when this field is null.
            // Clearing it here stops recordings being added to the previous tab's stations.
            listRadio = null;
            new LongOperation().execute();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Lists the tabs in the order they appear. onSecTabButtonClicked matches a tapped tab by
     * comparing its name with these same string resources, so renaming a resource changes both
     * sides.
     */
    private List<SecondaryTab> getSecondaryTabList() {
        final List<SecondaryTab> list = new ArrayList<>();
        list.add(new SecondaryTab(getString(R.string.All), R.drawable.all, true));
        list.add(new SecondaryTab(getString(R.string.search), R.drawable.ic_search_red, true));
        list.add(new SecondaryTab(getString(R.string.recently_played), R.drawable.ic_music_note_red, true));
        list.add(new SecondaryTab(getString(R.string.favorites), R.drawable.ic_favorite_red, true));
        list.add(new SecondaryTab(getString(R.string.news), R.drawable.newspaper, true));
        list.add(new SecondaryTab(getString(R.string.news_papers), R.drawable.news_paper, true));
        list.add(new SecondaryTab(getString(R.string.live_news), R.drawable.live, true));
        list.add(new SecondaryTab(getString(R.string.hindi_story), R.drawable.script, true));
        return list;
    }

    /**
     * Creates the fragment and stores the encoded feed address under "URL", where fatchdata reads
     * it. The manager goes into the static field before the instance exists.
     */
    public static ManKaRadio newInstance(RadioManager radioManager, String json) {
        ManKaRadio.radioManager = radioManager;
        ManKaRadio f = new ManKaRadio();
        Bundle args = new Bundle();
        args.putString("URL", json);
        f.setArguments(args);

        return f;
    }

    /**
     * Opens the system app-details settings page for this package, where the user can change
     * background and battery settings.
     */
    private void openSetting() {

        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * Rebuilds the main list. Unless the tag is FAVORITE_LIVE, it inserts ad placeholders into the
     * given list, replaces the adapter and layout, restores any saved scroll once, and makes ad
     * rows span the full width.
     */
    private void setRecycleView(final ArrayList<RadioModel> list, String tag) {

        try {

            // Ads go at indices 12, 25, 38 and 51, so each run of 12 stations is followed by one
            // ad. Each check uses the size after the previous insert. For 30 stations: insert at
            // 12 gives 31, 31 > 25 inserts at 25 giving 32, and 32 is not over 38, so it stops. An
            // index that already holds an ad is skipped, so rebuilding the same list adds no
            // duplicates.
            if(!tag.equalsIgnoreCase("FAVORITE_LIVE")) {
                if (list.size() > 12 && !list.get(12).catName.equalsIgnoreCase("ADS_ITEM")) {
                    list.add(12, new RadioModel("ADS_ITEM"));
                }

                if (list.size() > 25 && !list.get(25).catName.equalsIgnoreCase("ADS_ITEM")) {
                    list.add(25, new RadioModel("ADS_ITEM"));
                }

                if (list.size() > 38 && !list.get(38).catName.equalsIgnoreCase("ADS_ITEM")) {
                    list.add(38, new RadioModel("ADS_ITEM"));
                }

                if (list.size() > 51 && !list.get(51).catName.equalsIgnoreCase("ADS_ITEM")) {
                    list.add(51, new RadioModel("ADS_ITEM"));
                }
            }

            // Old decorations and child views are cleared before the new layout is installed.
            // Without this, spacing decorations would pile up on each rebuild.
            try {
                mRecyclerView.setVisibility(View.VISIBLE);
                while (mRecyclerView.getItemDecorationCount() > 0) {
                    mRecyclerView.removeItemDecorationAt(0);
                }
                mRecyclerView.removeAllViewsInLayout();
                mRecyclerView.getLayoutManager().removeAllViews();
            } catch (Exception ex) {
                ex.getMessage();
            }

            // Preference MULTILAYOUT picks the layout. "1" gives the single-column layout with the
            // adapter flag false, "2" gives the two-column grid, and anything else, including
            // unset, gives the three-column grid.
            if (sharedPreferenceUtils.getStringValue(AppConstant.MULTILAYOUT, "").equalsIgnoreCase("1")) {
                latestAdapter = new RadioAdapter(this, getActivity(), list, utility, this, false,tag);
                utility.setRecycleviewONE(mRecyclerView, getActivity());

            } else {
                latestAdapter = new RadioAdapter(this, getActivity(), list, utility, this, true,tag);

                if (sharedPreferenceUtils.getStringValue(AppConstant.MULTILAYOUT, "").equalsIgnoreCase("2")) {
                    gridSpacingItemDecoration = new GridSpacingItemDecoration();
                    utility.setRecycleviewTWO(mRecyclerView, getActivity());
                } else {
                    utility.setRecycleviewTHREE(mRecyclerView, getActivity());
                }
            }


            // The scroll position saved by onPause. A POS of -1 means there is nothing to restore,
            // so only then does the list get the slide-in animation.
            int pos = SharedPreferenceUtils.getInstance(getActivity()).getIntValue("POS", -1);
            int top = SharedPreferenceUtils.getInstance(getActivity()).getIntValue("TOP", -1);

            if (pos == -1) {
                final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.right_animation);

                mRecyclerView.setLayoutAnimation(controller);
            }


            if (list != null) {
                mRecyclerView.setAdapter(latestAdapter);
            }
            // The horizontal carousel is built from the same list, including its ad placeholders.
            setRecycleViewHorizantal(list);

            // Scrolls so that item pos sits top pixels from the padding edge. For example, POS 14
            // with TOP -30 puts item 14 partly scrolled off the top, as it was when paused.
            if (pos != -1) {
                SharedPreferenceUtils.getInstance(getActivity()).setValue("TOP", top);
                if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, top);
                } else {
                    ((GridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, top);
                }
                positionScrolling = -1;
            }
            // Clearing both values makes the restore happen only once. A later rebuild with no
            // pause in between starts at the top with the animation.
            SharedPreferenceUtils.getInstance(getActivity()).setValue("POS", -1);
            SharedPreferenceUtils.getInstance(getActivity()).setValue("TOP", -1);


            // The cast assumes the Utility setup installed a GridLayoutManager. If it does not,
            // the exception goes to the outer catch and the cache size below is not set.
            if(!tag.equalsIgnoreCase("FAVORITE_LIVE")) {
                GridLayoutManager mLayoutManager = ((GridLayoutManager) mRecyclerView.getLayoutManager());
                mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        try {

                            // Ad entries take every column, so they fill a whole row of the grid.
                            // Every other row takes one column. The lookup reads the same list
                            // that holds the inserted ads, so positions match the adapter.
                            if (list != null && list.get(position).catName.equalsIgnoreCase("ADS_ITEM")) {
                                return mLayoutManager.getSpanCount();
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                        return 1;
                    }
                });
            }
            // Keeps up to one cached off-screen view per entry, so rows scrolled back into view
            // are reattached without being bound again.
            mRecyclerView.setItemViewCacheSize(list.size());

        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Picks the carousel's zoom limit from the isTablet resource: at most 1.5 times on phones and
     * 1.3 times on tablets, with a spacing value of 20.
     */
    private void setRecycleViewHorizantal(ArrayList<RadioModel> list) {
        try {
            new HorizantalRadioAdapter(getActivity(), list, utility, this);
            ScrollZoomLayoutManager scrollZoomLayoutManager = new ScrollZoomLayoutManager(getActivity(), 20);
            if (!getResources().getBoolean(R.bool.isTablet)) {
                scrollZoomLayoutManager.setMaxScale(1.5f);
            } else {
                scrollZoomLayoutManager.setMaxScale(1.3f);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Sets up the tab strip as a horizontal list. Vertical scrolling and nested scrolling are off,
     * so vertical drags go to the parent. Taps arrive in onSecTabButtonClicked through the
     * Listener interface.
     */
    private void setUpSecondaryTabsView() {
        final RecyclerView secondaryTabListView = rootView.findViewById(R.id.secondary_tab_rv);
        secondaryTabListView.setVisibility(View.VISIBLE);
        secondaryTabListView.setHasFixedSize(true);
        secondaryTabListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ViewCompat.setNestedScrollingEnabled(secondaryTabListView, false);
        secondaryTabListView.setNestedScrollingEnabled(false);
        final SecondaryTabAdapter secondaryTabAdapter = new SecondaryTabAdapter(getActivity(), getSecondaryTabList(), this);
        secondaryTabListView.setAdapter(secondaryTabAdapter);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void OnRemoveLisner(int pos) {
        listRadio.remove(pos);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        if (listRadio.size() == 0) {

            text_no_containt.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }


    /**
     * Shows the sleep-timer dialog. getList must have filled timeList first, which onCreateView
     * does.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void alarmDialogSetTime() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.timer_sleep);


        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        final WheelView wheelView = dialog.findViewById(R.id.set_timer_weel);
        wheelView.setItems(timeList);
        final Button button = dialog.findViewById(R.id.time_set_button);
        final Button cancelButton = dialog.findViewById(R.id.timer_cancel);
        // The button turns green while pressed and red on release. Returning false leaves the
        // event unconsumed, so the click listener below still fires.
        cancelButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    cancelButton.setBackgroundColor(Color.RED);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cancelButton.setBackgroundColor(Color.GREEN);
                } else {
                    return false;
                }

                return false;
            }
        });

        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    button.setBackgroundColor(Color.RED);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button.setBackgroundColor(Color.GREEN);
                } else {
                    return false;
                }

                return false;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The wheel holds minute strings, so the selected item parses straight to minutes. For
        // example, index 4 of "3", "6", "9", "12", "15" gives 15, which is passed to the
        // activity's timer.
        button.setOnClickListener(view -> {
            int minutes = Integer.parseInt((String) wheelView.getItems().get(wheelView.getSelectedPosition()));

            dialog.dismiss();

            ((RadioActivity) getActivity()).setTimer(minutes);

        });


        dialog.show();
    }

    /**
     * Looks up the title view on each call and starts its marquee by selecting it. A null or empty
     * title leaves the previous text in place.
     */
    public void changedtrackTitle(String mCurrentPlayingMusic) {
        try {
            trackName = rootView.findViewById(R.id.name);
            if (mCurrentPlayingMusic != null && !mCurrentPlayingMusic.isEmpty()) {
                trackName.setText(mCurrentPlayingMusic);
            }
            trackName.setSelected(true);
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Loads favorites stored with the "F" marker. It passes the FAVORITE_LIVE tag, so
     * setRecycleView adds no ad rows and sets no span lookup. An empty result shows the message
     * instead of the list.
     */
    public void fatchdataFavorite() {
        try {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            listRadio = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).readAll("F");

            if (listRadio.size() > 0) {
                text_no_containt.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                setRecycleView(listRadio, "FAVORITE_LIVE");
            } else {
                text_no_containt.setText("No favorite radio station available!");
                text_no_containt.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }


        } catch (Exception ex) {
            ex.getMessage();
        }

        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }

    }

    /**
     * Loads recently played stations. Unlike favorites, it uses the dashboard tag, so this list
     * gets ad rows.
     */
    public void fatchdataRecents() {
        try {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
            listRadio = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.RECENTLY_WATCHED).readAllRecent("F");

            if (listRadio.size() > 0) {
                text_no_containt.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                setRecycleView(listRadio, "STATE_DASHBOARD_PAGE_RADIO");
            } else {
                text_no_containt.setText("No recent radio station available!");
                text_no_containt.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.getMessage();
        }

        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }

    }

    /**
     * Appends one entry of type "R" per file in the folder, with the file's absolute path as the
     * URL and its name as the title. A null folder throws inside the loop and is caught, which
     * leaves the list empty.
     */
    public void getDataFromSDCard(File folder) {
        try {
            if (listRadio == null) {
                listRadio = new ArrayList<>();
            }
            for (int i = 0; i < folder.list().length; i++) {
                RadioModel radioModel = new RadioModel("R", folder.listFiles()[i].getAbsolutePath(), folder.list()[i], "", "");
                listRadio.add(radioModel);
            }

        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Fills 29 choices from 3 to 87 minutes in steps of 3: i runs from 1 to 29, and i * 3 gives
     * "3", "6", and so on up to "87".
     */
    public void getList() {
        timeList = new ArrayList<>();
        for (int i = 1; i < 30; i++) {
            timeList.add(String.valueOf(i * 3));
        }

    }

    @Override
    public void getResponce(final String response, boolean error, String tag) {
        try {

            // Each branch cancels any parse still running, so only the newest reply fills
            // listRadio. The true flag selects the category parser.
            if (!error && response != null && tag.equalsIgnoreCase("STATE_DASHBOARD_PAGE_RADIO_Boll")) {
                if (listAsync != null) {
                    listAsync.cancel(true);
                    listAsync = null;
                }

                listAsync = new ListAsync(response, true);
                listAsync.execute();

            } else if (!error && response != null && tag.equalsIgnoreCase("STATE_DASHBOARD_PAGE_RADIO")) {


                if (listAsync != null) {
                    listAsync.cancel(true);
                    listAsync = null;
                }

                listAsync = new ListAsync(response, false);
                listAsync.execute();

            } else if (tag.equalsIgnoreCase("STATE_DASHBOARD_PAGE_RADIO") && YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.LIST).dataAvailable()) {

                listRadio = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.LIST).readAll("");

                if (listRadio != null && listRadio.size() > 0) {
                    try {
                        listRadioAllHolder = listRadio;
                        setRecycleView(listRadio, "STATE_DASHBOARD_PAGE_RADIO");
                    } catch (Exception e) {
                        e.getMessage();
                        utility.SweetAlertInternetError(getActivity(), 1);
                    }
                } else {
                    utility.SweetAlertInternetError(getActivity(), 1);
                }

                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            } else if (!error && tag.equalsIgnoreCase("STATE_LIVE") && response != null) {

                try {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    while (mRecyclerView.getItemDecorationCount() > 0) {
                        mRecyclerView.removeItemDecorationAt(0);
                    }
                    mRecyclerView.removeAllViewsInLayout();
                    mRecyclerView.getLayoutManager().removeAllViews();
                } catch (Exception ex) {
                    ex.getMessage();
                }

                JsonParsing jsonParsing = new JsonParsing(response);
                ArrayList<YouTubeVideoParceble> listLive = jsonParsing.getLiveChannel();

                // Live ads go at 8 and then 19, which leaves 10 channels after the first ad. As in
                // setRecycleView, each check uses the size after the previous insert and skips an
                // index that already holds an ad.
                if (listLive.size() > 8 && !listLive.get(8).getId().equalsIgnoreCase("ADS_ITEM")) {
                    listLive.add(8, new YouTubeVideoParceble("ADS_ITEM"));
                }

                if (listLive.size() > 19 && !listLive.get(19).getId().equalsIgnoreCase("ADS_ITEM")) {
                    listLive.add(19, new YouTubeVideoParceble("ADS_ITEM"));
                }


                NewsLiveAdapter latestAdapter = new NewsLiveAdapter(listLive, getActivity());
                utility.setRecycleviewTWOLive(mRecyclerView, getActivity());

                int pos = SharedPreferenceUtils.getInstance(getActivity()).getIntValue("POS", -1);
                int top = SharedPreferenceUtils.getInstance(getActivity()).getIntValue("TOP", -1);

                final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(),R.anim.right_animation);

                GridLayoutManager mLayoutManager = ((GridLayoutManager) mRecyclerView.getLayoutManager());
                // The lookup returns a span of 2 at fixed positions 8 and 19, matching where the
                // ads were inserted above. A list of 8 or fewer entries gets no ad at 8, but that
                // position is still given the wider span.
                mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 8 || position == 19) {
                            return 2;
                        }

                        return 1;
                    }
                });

                mRecyclerView.setLayoutAnimation(controller);
                mRecyclerView.setAdapter(latestAdapter);
                mRecyclerView.setItemViewCacheSize(listLive.size());

                if (pos != -1) {
                    SharedPreferenceUtils.getInstance(getActivity()).setValue("TOP", top);
                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, top);
                    } else {
                        ((GridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, top);
                    }
                    positionScrolling = -1;
                }

                SharedPreferenceUtils.getInstance(getActivity()).setValue("POS", -1);
                SharedPreferenceUtils.getInstance(getActivity()).setValue("TOP", -1);

                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            } else if (!error && tag.equalsIgnoreCase("STATE_LIVE_MOVIES") && response != null) {

                try {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    while (mRecyclerView.getItemDecorationCount() > 0) {
                        mRecyclerView.removeItemDecorationAt(0);
                    }
                    mRecyclerView.removeAllViewsInLayout();
                    mRecyclerView.getLayoutManager().removeAllViews();
                } catch (Exception ex) {
                    ex.getMessage();
                }

                JsonParsing jsonParsing = new JsonParsing(response);
                ArrayList<YouTubeVideoParceble> listLive = jsonParsing.getRadioYouTube();

                NewsLiveAdapter latestAdapter = new NewsLiveAdapter(listLive, getActivity());
                utility.setRecycleviewTWOLive(mRecyclerView, getActivity());

                int pos = SharedPreferenceUtils.getInstance(getActivity()).getIntValue("POS", -1);
                int top = SharedPreferenceUtils.getInstance(getActivity()).getIntValue("TOP", -1);

                final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.right_animation);

                mRecyclerView.setLayoutAnimation(controller);
                mRecyclerView.setAdapter(latestAdapter);
                if (pos != -1) {
                    SharedPreferenceUtils.getInstance(getActivity()).setValue("TOP", top);
                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, top);
                    } else {
                        ((GridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, top);
                    }
                    positionScrolling = -1;
                }
                SharedPreferenceUtils.getInstance(getActivity()).setValue("POS", -1);
                SharedPreferenceUtils.getInstance(getActivity()).setValue("TOP", -1);

                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            } else {
                utility.SweetAlertInternetError(getActivity(), 1);
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            // When the activity is already destroyed, this returns early and skips the tip below.
            if(this.getActivity().isDestroyed()){
                return;
            }

        } catch (Exception ex) {
            ex.getMessage();
        }


        // The background-permission tip appears after each reply until the user dismisses it with
        // cancelMessage, which stores BACKGROUND_PERMISSION as true.
        if (!sharedPreferenceUtils.getBoolanValue("BACKGROUND_PERMISSION", false)) {
            messageTips.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the highest volume index of the music stream. onProgressChanged treats seek bar
     * progress as that same index.
     */
    public int getStreamMusicMax() {
        AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        assert audio != null;
        return audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the flag that onSaveInstanceState wrote under "flag".
        if (savedInstanceState != null) refreshFlag = savedInstanceState.getBoolean("flag");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the search and news screens return their list under SAVEINSTANT. It replaces the full
        // list and the current list.
        if (requestCode == AppConstant.SAVEINSTANT) {
            if (data.getParcelableArrayListExtra("LIST") != null) {
                listRadioAllHolder = data.getParcelableArrayListExtra("LIST");
                listRadio = listRadioAllHolder;
            }
        }
    }

    @Override
    public void onClickView(int position) {

        try {
            if (((RadioActivity) getActivity()).getcasterContext().isConnected()) {

                RadioModel singleRadioModel = listRadio.get(position);

                ((RadioActivity) getActivity()).getcasterContext().getPlayer().loadMediaAndPlay(createSampleMediaData(singleRadioModel));
            } else {

                RadioModel singleRadioModel = listRadio.get(position);

                Toast.makeText(getActivity(), singleRadioModel.getRadioName(), Toast.LENGTH_LONG).show();

                // Entries without a URL show their name in the toast and then stop, so nothing
                // about them is saved.
                if (TextUtils.isEmpty(singleRadioModel.getRadioURL())) {
                    return;
                }

                streamURL = singleRadioModel.getRadioURL();
                this.position = position;
                // These preferences keep the current station's URL, logo, name and bitrate after a
                // restart. onCreateView reads RADIO_URL back into streamURL.
                sharedPreferenceUtils.setValue("RADIO_URL", singleRadioModel.getRadioURL());
                sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", singleRadioModel.getLogoImg());
                sharedPreferenceUtils.setValue("RADIO_IMG", singleRadioModel.getRadioName());
                sharedPreferenceUtils.setValue("RADIO_BITRATE", singleRadioModel.getBitrate());
                sharedPreferenceUtils.setValue("TYPE", "R");
                sharedPreferenceUtils.setValue("deep_link_", position);

                radioManager.playOrPause(singleRadioModel.getRadioURL(),listRadio);

                // TYPE_COUNTER counts local plays and triggers the activity's showVideo when it is
                // 1 or 7, then resets to 2. Starting from 0: play 1 sets it to 1, play 2 shows and
                // sets 2, and plays 3 to 7 raise it to 7. Play 8 shows again, so it shows on plays
                // 2, 8, 14 and so on.
                if (sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 1 || sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) == 7) {
                    ((RadioActivity) getActivity()).showVideo();
                    sharedPreferenceUtils.setValue("TYPE_COUNTER", 2);
                } else {
                    sharedPreferenceUtils.setValue("TYPE_COUNTER", sharedPreferenceUtils.getIntValue("TYPE_COUNTER", 0) + 1);
                }


                // Each local play is stored in recents, which fatchdataRecents reads.
                YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.RECENTLY_WATCHED).createRecent(singleRadioModel);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.man_ka_radio, container, false);
        mTracker = ((AppContoller) getActivity().getApplication()).getDefaultTracker();
        MarqueeText = rootView.findViewById(R.id.MarqueeText);
        cancelMessage = rootView.findViewById(R.id.cancelMessage);
        messageTips = rootView.findViewById(R.id.messageTips);
        breakingNewsLayout = rootView.findViewById(R.id.breakingNewsLayout);

        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(getActivity());
        utility = new Utility(getActivity());

        // Opens the breaking-news page with the link and title stored by setBreakingnews, and logs
        // an analytics event with that title.
        breakingNewsLayout.setOnClickListener(view -> {
            Intent i = new Intent(getActivity(), WebViewActivity.class);
            i.putExtra("WEB", feedWeburl);
            i.putExtra("TITLE", feedTitle);
            startActivity(i);
            mTracker.setScreenName("Live News");
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Breaking News")
                    .setAction("Open Web")
                    .setLabel(feedTitle)
                    .build());
        });

        cancelMessage.setOnClickListener(view -> {
            messageTips.setVisibility(View.GONE);
            sharedPreferenceUtils.setValue("BACKGROUND_PERMISSION", true);
        });
        messageTips.setOnClickListener(view -> showDialogBackground());

        final Button button = rootView.findViewById(R.id.angry_btn);
        // The rating tooltip is shown once per install. The TOOLTIPS preference is set right after
        // the first show.
        if (!SharedPreferenceUtils.getInstance(getActivity()).getBoolanValue("TOOLTIPS", false)) {
            toolTips(button, "Give 5 star");
            SharedPreferenceUtils.getInstance(getActivity()).setValue("TOOLTIPS", true);
        }
        button.setOnClickListener(view -> ((RadioActivity) getActivity()).showRating());
        setUpSecondaryTabsView();
        try {

            text_no_containt = rootView.findViewById(R.id.text_no_containt);
            mRecyclerView = rootView.findViewById(R.id.rvNumbers);

            getList();


        } catch (Exception ex) {
            ex.getMessage();
        }

        streamURL = SharedPreferenceUtils.getInstance(getActivity()).getStringValue("RADIO_URL", "");

        return rootView;
    }

    @Override
    public void onDestroy() {

        // Cancelling with interrupt means AsyncTask will not call onPostExecute, so the task
        // cannot touch views after the fragment is gone.
        if (listAsync != null) {
            listAsync.cancel(true);
            listAsync = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {

        // Saves the first visible position and how far its top sits from the top padding, for the
        // next list build to restore. With an empty list the child is null, so TOP becomes 0.
        // findFirstVisibleItemPosition then returns -1, which means no restore.
        super.onPause();
        try {
            positionScrolling = (mRecyclerView.getLayoutManager() instanceof GridLayoutManager) ? ((GridLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() : ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();

            View view = mRecyclerView.getChildAt(0);
            topView = view != null ? (view.getTop() - mRecyclerView.getPaddingTop()) : 0;
            SharedPreferenceUtils.getInstance(getActivity()).setValue("POS", positionScrolling);
            SharedPreferenceUtils.getInstance(getActivity()).setValue("TOP", topView);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {

        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        assert audioManager != null;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if(radioManager!=null) {
                if (!radioManager.isBind())
                    radioManager.bind();
            }
            String result="";

            try{
                if(AppContoller.getRadioManagerInstance()!=null)
                    result = AppContoller.getRadioManagerInstance().getTabName();
            }catch (Exception e){
                e.getMessage();
            }

            // An empty name or All loads the cached main list when KEYFM is 0, or the chosen
            // category otherwise. Names not handled by the inner checks fall through to fatchdata.
            if (result.equalsIgnoreCase(getString(R.string.favorites))) {
                fatchdataFavorite();
            } else if (!result.isEmpty() && !result.equalsIgnoreCase(getString(R.string.All))) {
                if (result.equalsIgnoreCase(getString(R.string.recently_played))) {
                    fatchdataRecents();
                } else if (result.equalsIgnoreCase(getString(R.string.live_news))) {
                    fatchdataLiveData();
                }else if (result.equalsIgnoreCase(getString(R.string.hindi_movie))) {
                    fatchdataLiveDataMovie();
                } else {
                    fatchdata();
                }
            } else {
                if (AppContoller.getInstance().getKEYFM() == 0) {
                    getResponce("", true, "STATE_DASHBOARD_PAGE_RADIO");
                } else {
                    selectLaungaugeChannel(AppContoller.getInstance().getKEYFM());
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        setBreaking();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("flag", refreshFlag);
    }

    @Override
    public void onSecTabButtonClicked(SecondaryTab secondaryTab) {
        mTracker.setScreenName("Home");
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Tab")
                .setAction(secondaryTab.getName())
                .setLabel(secondaryTab.getName())
                .build());
        try {
            listRadio = null;
            // Only names containing neither "News" nor "Search" are stored for onResume, plus
            // names containing "Live". So a live news tab is reloaded on resume, while the plain
            // news, newspaper and search tabs, which open other screens, are not.
            if (!secondaryTab.getName().contains("News") && !secondaryTab.getName().contains("Search")) {
                AppContoller.getRadioManagerInstance().setTabName(secondaryTab.getName());
            } else if (secondaryTab.getName().contains("Live")) {
                AppContoller.getRadioManagerInstance().setTabName(secondaryTab.getName());
            }
            text_no_containt.setVisibility(View.GONE);
            if (secondaryTab.getName().equalsIgnoreCase(getString(R.string.recorded))) {

                boolean writePermissionGranted = (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

                if (!writePermissionGranted) {
                    text_no_containt.setText("Write permission is needed! GO first page and give permission!");
                    text_no_containt.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    fatchdataRecordData();
                }
            } else if (secondaryTab.getName().equalsIgnoreCase(getString(R.string.favorites))) {
                fatchdataFavorite();
            } else if (secondaryTab.getName().equalsIgnoreCase(getString(R.string.All))) {
                if (AppContoller.getInstance().getKEYFM() == 0) {
                    getResponce("", true, "STATE_DASHBOARD_PAGE_RADIO");
                } else {
                    selectLaungaugeChannel(AppContoller.getInstance().getKEYFM());
                }
            } else if (secondaryTab.getName().equalsIgnoreCase(getString(R.string.recently_played))) {
                fatchdataRecents();
            } else if (secondaryTab.getName().equalsIgnoreCase(getString(R.string.search))) {

                // Search needs a list loaded by the main or a category feed, so the tap is ignored
                // until one exists.
                if (listRadioAllHolder == null)
                    return;

                Intent i = new Intent(getActivity(), SearchActivity.class);
                i.putParcelableArrayListExtra("LIST", listRadioAllHolder);
                // Request code SAVEINSTANT is the one onActivityResult checks to take back the returned
                // list.
                getActivity().startActivityForResult(i, AppConstant.SAVEINSTANT);
            } else if (secondaryTab.getName().equalsIgnoreCase(getString(R.string.news))) {
                // Passes the full list, which can still be null, and reuses the same request code,
                // so onActivityResult also takes a list returned from the news screen.
                Intent i = new Intent(getActivity(), NewsVActivity.class);
                i.putParcelableArrayListExtra("LIST", listRadioAllHolder);
                getActivity().startActivityForResult(i, AppConstant.SAVEINSTANT);
            } else if (secondaryTab.getName().equalsIgnoreCase(getString(R.string.news_papers))) {
                Intent r = new Intent(getActivity(), NewsPapersActivity.class);
                getActivity().startActivity(r);
            } else if (secondaryTab.getName().equalsIgnoreCase(getString(R.string.live_news))) {
                fatchdataLiveData();
            } else if (secondaryTab.getName().equalsIgnoreCase(getString(R.string.hindi_story))) {
                ((RadioActivity) getActivity()).switchFragmentToAdd(HindiStory.newInstance(radioManager,getString(R.string.cat)));
            }
            else if (secondaryTab.getName().equalsIgnoreCase(getString(R.string.hindi_movie))) {
                fatchdataLiveDataMovie();
            }

        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    @Override
    public void onSecTabSelected(SecondaryTab secondaryTab) {
    }

    @Override
    public void onStartTrackingTouch(CircularSeekBar circularSeekBar) {

    }

    @Override
    public void onStopTrackingTouch(CircularSeekBar circularSeekBar) {

    }

    /**
     * Plays the station after the current one in the list the radio manager holds. position is
     * increased even when the result is out of range. For example, with 5 stations and the match
     * at 2, it plays 3. From 4 it becomes 5 and shows the toast, and a later preRadio then plays
     * 4.
     */
    public void nextRadio() {
        try {

            listRadio = AppContoller.getRadioManagerInstance().getListRadio();
            // A position of -1 means the current station has not been located yet. It is looked up
            // by matching streamURL, but only in lists with more than one entry. Once set, here or
            // by a tapped station, the field is reused on later calls and not looked up again.
            if (position == -1) {
                if (listRadio != null && listRadio.size() > 1) {
                    for (int i = 0; i < listRadio.size(); i++) {
                        if (streamURL.equalsIgnoreCase(listRadio.get(i).getRadioURL())) {
                            position = i;
                            break;
                        }
                    }
                }
            }
            // When no URL matched, position stays -1 and becomes 0 here, so the first station
            // plays.
            position = position + 1;
            if (position >= 0 && position < listRadio.size()) {
                onClickView(position);
            } else {
                Toast.makeText(getActivity(), "no radio channel for next!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Mirror of nextRadio, stepping back. With no match, -1 becomes -2 and the toast is shown.
     */
    public void preRadio() {
        try {
            listRadio = AppContoller.getRadioManagerInstance().getListRadio();
            if (position == -1) {
                if (listRadio != null && listRadio.size() > 1) {
                    for (int i = 0; i < listRadio.size(); i++) {
                        if (streamURL.equalsIgnoreCase(listRadio.get(i).getRadioURL())) {
                            position = i;
                            break;
                        }
                    }
                }
            }

            position = position - 1;

            if (position >= 0 && position < listRadio.size()) {
                onClickView(position);
            } else {
                Toast.makeText(getActivity(), "no radio channel for back!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Rebuilds the list from listRadio under the dashboard tag, for example after the layout
     * preference changes. Ad placeholders already present are not inserted twice.
     */
    public void refreshLayout() {
        try {
            setRecycleView(listRadio,"STATE_DASHBOARD_PAGE_RADIO");

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Stores the chosen category index in the app controller, where onResume and the All tab read
     * it. Index 0 shows the cached main list; any other index fetches that category's encoded
     * address.
     */
    public void selectLaungaugeChannel(int position) {
        AppContoller.getInstance().setKEYFM(position);
        if (position == 0) {
            getResponce("", true, "STATE_DASHBOARD_PAGE_RADIO");
        } else {
            try {
                fatchdataBollywood(AppContoller.getInstance().getListCat().get(position).getUrl());
            } catch (Exception ex) {
                ex.getMessage();
            }
        }

        // The analytics label reads the category at the same index, including index 0.
        try {
            if (mTracker != null) {
                mTracker.setScreenName("Home");
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Category")
                        .setAction("Select")
                        .setLabel(AppContoller.getInstance().getListCat().get(position).getName())
                        .build());
            }

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Gets the breaking-news item from the hosting activity. A null item or a failed cast is
     * caught, and the banner keeps its current state.
     */
    public void setBreaking() {
        try {
            setBreakingnews(((RadioActivity) getActivity()).getListRadio());
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Shows the banner only when the item has a title, and keeps its link and title for the
     * banner's click handler.
     */
    public void setBreakingnews(NewsModel breakingnews) {
        try {
            if ((breakingnews.getTitle() != null)) {
                // Encodes the title as UTF-8 and decodes it with the default charset, which is
                // UTF-8 on Android, so the text comes back unchanged.
                String news = new String(breakingnews.getTitle().getBytes("UTF-8"));
                MarqueeText.setText("BREAKING : " + news);
                breakingNewsLayout.setVisibility(View.VISIBLE);
                MarqueeText.setSelected(true);
                this.feedWeburl = breakingnews.getDirectLink();
                this.feedTitle = breakingnews.getTitle();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setMusicValuem() {

        final AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        assert audioManager != null;
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Explains background playback. The dialog cannot be cancelled, so only the OK button closes
     * it. The settings button opens app details and leaves the dialog up.
     */
    public void showDialogBackground() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.background_permisson);
            Button button = dialog.findViewById(R.id.ok);
            button.setOnClickListener(view -> dialog.dismiss());

            Button openSettingButton = dialog.findViewById(R.id.openSettingButton);
            openSettingButton.setOnClickListener(view -> openSetting());
            dialog.show();
        } catch (final Exception e) {
            e.getMessage();
        }
    }

    /**
     * Shows an animated tooltip next to the given view with no dark overlay. The arrow direction
     * is passed as the raw value the tooltip library takes.
     */
    public void toolTips(View button, String msg) {
        final SimpleTooltip tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(button)
                .text(msg)
                .arrowDirection(2)
                .gravity(Gravity.START)
                .animated(true)
                .transparentOverlay(false)
                .build();
        tooltip.show();
    }

    /**
     * Scans recordings off the main thread and shows them on the main thread. It fills the shared
     * listRadio field rather than returning the list.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            StorageHelper storageHelper = new StorageHelper();
            // When external storage is not writable, nothing is read, and onPostExecute shows the
            // "no recording" message.
            if (storageHelper.isExternalStorageAvailableAndWriteable()) {
                try {
                    getDataFromSDCard(createFile());
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {

            if (listRadio != null && listRadio.size() > 0) {
                text_no_containt.setVisibility(View.GONE);
                setRecycleView(listRadio, "STATE_DASHBOARD_PAGE_RADIO");
            } else {
                mRecyclerView.setVisibility(View.GONE);
                text_no_containt.setText("no recording available!");
                text_no_containt.setVisibility(View.VISIBLE);
            }

            if (progressBar != null && progressBar.isShowing()) {
                progressBar.dismiss();
            }

        }

        @Override
        protected void onPreExecute() {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
        }
    }

    /**
     * Parses a station feed off the main thread. status true selects the category parser and false
     * the main-feed parser.
     */
    private class ListAsync extends AsyncTask<String, Void, ArrayList<RadioModel>> {
        String json;
        private boolean status;

        public ListAsync(String json, boolean status) {
            this.json = json;
            this.status = status;
        }

        @Override
        protected ArrayList<RadioModel> doInBackground(String... params) {
            JsonParsing jsonParsing = new JsonParsing(json);
            if (status) {
                // The result goes into the shared field from the background thread, and
                // onPostExecute reads the field rather than its argument.
                listRadio = jsonParsing.getRadioDataMainOther(sharedPreferenceUtils, utility);
            } else {
                listRadio = jsonParsing.getRadioDataMain(sharedPreferenceUtils, utility);
            }

            return listRadio;
        }

        @Override
        protected void onPostExecute(ArrayList<RadioModel> result) {

            if (listRadio != null && listRadio.size() > 0) {
                try {
                    // Keeping the parsed list as the full list lets search and news work on it
                    // after the user switches tabs.
                    listRadioAllHolder = listRadio;
                    setRecycleView(listRadio, "STATE_DASHBOARD_PAGE_RADIO");
                } catch (Exception e) {
                    e.getMessage();
                    utility.SweetAlertInternetError(getActivity(), 1);
                }
            } else {
                utility.SweetAlertInternetError(getActivity(), 1);
            }

            if (progressBar != null && progressBar.isShowing()) {
                progressBar.dismiss();
            }
            refreshFlag = true;
        }

        @Override
        protected void onPreExecute() {
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


}
