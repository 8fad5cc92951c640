/*
 * Drives the app from launch through AppHarness, taps the tab labelled with the hindi_story
 * string, and waits for the HindiStory fragment in fragment_container to show its list. It checks
 * the three served story names in order and that story.json was requested. It then taps the second
 * story and waits for the radio manager to play it with its title shown. Back must bring
 * ManKaRadio's station list into view again. tearDown closes the harness so the next test starts
 * without this screen registered or the service running.
 */
package com.app.Fragmenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.AppController.AppContoller;
import com.app.AppHarness;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Hindi Story tab, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HindiStoryTest {

    private RadioActivity activity;

    @After
    public void tearDown() {
        AppHarness.close();
    }

    @Test
    public void tabListsTheServedStoriesATapPlaysOneAndBackReturns() {
        activity = AppHarness.launch(new Intent());
        RecyclerView tabs = activity.findViewById(R.id.secondary_tab_rv);
        // The loop does not stop at the match; every tab with that label is clicked.
        for (int i = 0; i < tabs.getAdapter().getItemCount(); i++) {
            View tab = row(tabs, i);
            if (((TextView) tab.findViewById(R.id.textViewTab)).getText().toString().equals(activity.getString(R.string.hindi_story)))
                tab.performClick();
        }
        // top() instanceof HindiStory is checked first, so stories() only runs once the fragment
        // exists.
        AppHarness.waitFor(() -> top() instanceof HindiStory && stories() != null && stories().getAdapter() != null);
        RecyclerView stories = stories();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < stories.getAdapter().getItemCount(); i++)
            names.add(((TextView) row(stories, i).findViewById(R.id.textViewRadio)).getText().toString());
        assertEquals(Arrays.asList("Ramayana Katha", "Panchatantra Tales", "Akbar Birbal"), names);
        assertTrue(AppHarness.server().requests().contains("GET https://content.example/radio/story.json"));

        // Position 1 is "Panchatantra Tales" in the list just checked; the request for its wav
        // shows the player fetched the audio.
        row(stories, 1).performClick();
        TextView title = activity.findViewById(R.id.songs_title);
        AppHarness.waitFor(() -> AppContoller.getRadioManagerInstance().isPlaying() && "Panchatantra Tales".equals(title.getText().toString()));
        assertTrue(AppHarness.server().requests().contains("GET https://content.example/audio/panchatantra_tales.wav"));

        activity.onBackPressed();
        AppHarness.waitFor(() -> top() instanceof ManKaRadio);
        assertTrue(AppHarness.stations(activity).isShown());
    }

    private Fragment top() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private RecyclerView stories() {
        // Null until the fragment has created its view, which is why the wait above polls it.
        return top().getView() == null ? null : top().getView().findViewById(R.id.story_list);
    }

    private static View row(RecyclerView list, int position) {
        // Measures with unspecified size, then lays out 1080 by 8000 so holders exist; a position
        // with no laid-out holder makes the next line throw.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
