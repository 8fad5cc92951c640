package com.app.News;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ConnectionRequest.RequestData;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.Parser.JsonParsing;
import com.app.UtilityClass.Utility;
import com.app.adapter.NewsPapersAdapter;
import com.app.artistradio.R;

/**
 * One page of CategoryFragmentPagerAdapter: fetches its section's list, in the newspapers format,
 * and shows it with NewsPapersAdapter, whose rows open WebViewActivity.
 */
public class CategoryFragment extends Fragment implements CallbackVolley {

    private RecyclerView mRecyclerView;
    private RequestData requestVolleyData;
    private String section;

    public static CategoryFragment newInstance(String section) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString("SECTION", section);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_category, container, false);
        mRecyclerView = view.findViewById(R.id.rvNumbers);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        section = requireArguments().getString("SECTION");
        // Each page has its own tag, so one page's request never cancels another's.
        requestVolleyData = new RequestData(this, "NEWS_" + section,
                "https://content.example/news/" + section + ".json");
        requestVolleyData.getNetworkData();
        return view;
    }

    @Override
    public void getResponce(String data, boolean isError, String tag) {
        if (!isError && data != null && mRecyclerView != null) {
            // The adapter's no-connection alert casts its context, so it gets the Activity.
            mRecyclerView.setAdapter(new NewsPapersAdapter(getActivity(), new JsonParsing(data).getNewsPapers(),
                    new Utility(getActivity())));
        }
    }

    @Override
    public void onDestroyView() {
        requestVolleyData.cancelRequest("NEWS_" + section);
        mRecyclerView = null;
        super.onDestroyView();
    }
}
