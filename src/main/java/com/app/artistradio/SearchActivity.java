/*
 * Keeps two lists: listRadioAll, the full list from the intent, and listRadio, the filtered list
 * that the RadioAdapter draws. Each text change rebuilds listRadio in place and notifies the
 * adapter, so the adapter must keep holding that same object. A tap is resolved against the
 * filtered list. When a cast session is connected the station is sent to the receiver. Otherwise
 * its details are stored in preferences and it is played through the radio manager with the
 * filtered list as the queue, then recorded as a recent.
 */
package com.app.artistradio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.AppController.AppContoller;
import com.app.Database.YouTubeSqlDb;
import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.RadioModel;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.adapter.RadioAdapter;
import com.mradzinski.caster.MediaData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the stations of "LIST" whose name holds the typed text, case aside. A tap plays the station
 * as ManKaRadio.onClickView does; back returns "LIST" to the caller.
 */
public class SearchActivity extends AppCompatActivity implements MyOnClickListener {
    /**
     * Non-null after onCreate and never changed here, so back returns exactly what came in.
     */
    private ArrayList<RadioModel> listRadioAll;
    /**
     * Only cleared and refilled, never replaced: the adapter was given this object, and a new list
     * would leave it drawing the old one.
     */
    private ArrayList<RadioModel> listRadio = new ArrayList<>();
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // With no "LIST" extra the screen shows no rows and back returns an empty list.
        listRadioAll = getIntent().getParcelableArrayListExtra("LIST");
        if (listRadioAll == null) {
            listRadioAll = new ArrayList<>();
        }

        mRecyclerView = findViewById(R.id.rvNumbers);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets listRadio itself, so the in-place changes made by filter show after
        // notifyDataSetChanged.
        mRecyclerView.setAdapter(new RadioAdapter(this, this, listRadio, new Utility(this), null, false, "SEARCH"));

        EditText searchText = findViewById(R.id.searchText);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit; typing "fm" filters for "f" and then for "fm".
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // contains("") is true for every name, so the screen opens listing every named station
        // that is not an ad row.
        filter("");
    }

    private void filter(String text) {
        // Locale.ROOT lower-cases the query and the names the same way whatever the device
        // language; "fm" matches "Radio FM".
        String query = text.toLowerCase(Locale.ROOT);
        listRadio.clear();
        // Keeps the order of listRadioAll; rows with a null name never match, even for an empty
        // query.
        for (RadioModel radioModel : listRadioAll) {
            // Ad rows that ManKaRadio put in its list are not stations.
            if (!"ADS_ITEM".equalsIgnoreCase(radioModel.catName) && radioModel.getRadioName() != null
                    && radioModel.getRadioName().toLowerCase(Locale.ROOT).contains(query)) {
                listRadio.add(radioModel);
            }
        }
        // The adapter was set in onCreate before the watcher was added, so it is present whenever
        // filter runs.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClickView(int position) {
        try {
            // The position indexes the filtered list, not listRadioAll.
            RadioModel singleRadioModel = listRadio.get(position);
            // Casting wins: the return below skips the toast, preferences, local playback and
            // recents.
            if (AppContoller.getInstance().getCaster() != null && AppContoller.getInstance().getCaster().isConnected()) {
                // Sends the station's URL, name, category and logo to the cast receiver with
                // autoplay on.
                AppContoller.getInstance().getCaster().getPlayer().loadMediaAndPlay(new MediaData.Builder(singleRadioModel.getRadioURL())
                        .setStreamType(2)
                        .setContentType("audio/mpeg")
                        .setMediaType(3)
                        .setTitle(singleRadioModel.getRadioName())
                        .setDescription(singleRadioModel.getCatName())
                        .setThumbnailUrl(singleRadioModel.getLogoImg())
                        .setPlaybackRate(1)
                        .setAutoPlay(true)
                        .build());
                return;
            }

            // The name is shown even when the URL turns out empty.
            Toast.makeText(this, singleRadioModel.getRadioName(), Toast.LENGTH_LONG).show();
            // A null or empty URL ends the tap here: nothing is stored, played or recorded.
            if (TextUtils.isEmpty(singleRadioModel.getRadioURL())) {
                return;
            }

            SharedPreferenceUtils sharedPreferenceUtils = SharedPreferenceUtils.getInstance(this);
            // These keys hold the current station for code that reads them later; "TYPE" is set to
            // "R".
            sharedPreferenceUtils.setValue("RADIO_URL", singleRadioModel.getRadioURL());
            sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", singleRadioModel.getLogoImg());
            sharedPreferenceUtils.setValue("RADIO_IMG", singleRadioModel.getRadioName());
            sharedPreferenceUtils.setValue("RADIO_BITRATE", singleRadioModel.getBitrate());
            sharedPreferenceUtils.setValue("TYPE", "R");
            // Stores the position within the filtered list, which can differ from the position in
            // listRadioAll.
            sharedPreferenceUtils.setValue("deep_link_", position);

            // new ArrayList copies the filtered list, so later typing does not change the queue
            // handed to the manager.
            AppContoller.getRadioManagerInstance().playOrPause(singleRadioModel.getRadioURL(), new ArrayList<>(listRadio));

            // Recorded after playback starts; YouTubeSqlDbTest shows that a repeated station moves
            // to the front of recents.
            YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.RECENTLY_WATCHED).createRecent(singleRadioModel);
        } catch (Exception ex) {
            // Any exception ends the tap, and none of the later steps run.
            ex.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Sent with RESULT_OK on every back press, whatever was typed.
        intent.putParcelableArrayListExtra("LIST", listRadioAll);
        setResult(RESULT_OK, intent);
        finish();
    }
}
