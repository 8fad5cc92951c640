/*
 * Decodes its argument into an address, fetches it under the tag STATE_HINDI_STORY and, when the
 * reply holds stories, lays them out with RadioAdapter. The view, request and list fields are set
 * in onCreateView and the reply callback, then read on a tap, so taps only work after a reply with
 * stories has arrived. The request is dropped with the view in onDestroyView.
 */
package com.app.Fragmenet;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ConnectionRequest.RequestData;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.InterfaceRadio.MyOnClickListener;
import com.app.Model.RadioModel;
import com.app.Parser.JsonParsing;
import com.app.RadioPlayer.RadioManager;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.adapter.RadioAdapter;
import com.app.artistradio.R;

import java.util.ArrayList;

/**
 * The Hindi Story tab: the stories of the Base64 "URL" argument in a grid. A tap plays the story
 * through the RadioManager given to newInstance, as ManKaRadio plays a station.
 */
public class HindiStory extends Fragment implements CallbackVolley, MyOnClickListener {

    /**
     * Static, so every HindiStory shares the manager passed to the latest newInstance call;
     * onClickView plays through it, so a fragment the system recreates keeps using that same
     * manager.
     */
    private static RadioManager radioManager;
    private RecyclerView mRecyclerView;
    private RequestData requestVolleyData;
    private Utility utility;
    private SharedPreferenceUtils sharedPreferenceUtils;
    private ArrayList<RadioModel> listRadio;

    public static HindiStory newInstance(RadioManager radioManager, String json) {
        HindiStory.radioManager = radioManager;
        HindiStory f = new HindiStory();
        Bundle args = new Bundle();
        args.putString("URL", json);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hindi_story, container, false);
        mRecyclerView = rootView.findViewById(R.id.story_list);
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(getActivity());
        utility = new Utility(getActivity());
        try {
            // Dashes are stripped before Base64 decoding, and the decoded bytes, read as text,
            // become the request address.
            byte[] data = Base64.decode(getArguments().getString("URL").replace("-", "").getBytes(), Base64.DEFAULT);
            requestVolleyData = new RequestData(this, "STATE_HINDI_STORY", new String(data));
            requestVolleyData.getNetworkData();
        } catch (Exception ex) {
            ex.getMessage();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the argument could not be decoded, since the request was never built.
        if (requestVolleyData != null) {
            requestVolleyData.cancelRequest("STATE_HINDI_STORY");
        }
    }

    @Override
    public void getResponce(String response, boolean error, String tag) {
        if (!error) {
            listRadio = new JsonParsing(response).getRadioDataMainOther(sharedPreferenceUtils, utility);
        }
        // On an error reply listRadio keeps its earlier value: null before any good reply, so the
        // alert shows, but a list from an earlier reply is shown again instead.
        if (listRadio == null || listRadio.isEmpty()) {
            utility.SweetAlertInternetError(getActivity(), 1);
            return;
        }
        utility.setRecycleviewTHREE(mRecyclerView, getActivity());
        mRecyclerView.setAdapter(new RadioAdapter(this, getActivity(), listRadio, utility, null, true, "STATE_DASHBOARD_PAGE_RADIO"));
    }

    @Override
    public void onClickView(int position) {
        RadioModel singleRadioModel = listRadio.get(position);
        // The tapped station's fields go to preferences before playback starts: its name is stored
        // under RADIO_IMG, TYPE is set to "R" and the tapped position goes under deep_link_.
        sharedPreferenceUtils.setValue("RADIO_URL", singleRadioModel.getRadioURL());
        sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", singleRadioModel.getLogoImg());
        sharedPreferenceUtils.setValue("RADIO_IMG", singleRadioModel.getRadioName());
        sharedPreferenceUtils.setValue("RADIO_BITRATE", singleRadioModel.getBitrate());
        sharedPreferenceUtils.setValue("TYPE", "R");
        sharedPreferenceUtils.setValue("deep_link_", position);
        radioManager.playOrPause(singleRadioModel.getRadioURL(), listRadio);
    }
}
