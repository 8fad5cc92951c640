package com.app.artistradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.AppHarness;
import com.app.AppController.AppContoller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheRadioScreenOnTheServedStations() {
        RadioActivity activity = AppHarness.launch(new Intent());
        RecyclerView grid = AppHarness.stations(activity);
        // 16 stations and the banner row after the twelfth
        assertEquals(17, grid.getAdapter().getItemCount());
        // The grid only makes view holders once it is measured and laid out; without this,
        // findViewHolderForAdapterPosition would give null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        TextView first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewRadio);
        assertEquals("Sur Sangam FM", first.getText().toString());
        assertEquals("All Stations", AppContoller.getInstance().getListCat().get(0).getName());
        assertTrue(AppHarness.server().requests().contains("GET https://content.example/radio/main.json"));
    }
}
