/*
 * Plays a list of videos from the intent with one ExoPlayer, starting at the given position.
 * onCreate builds the player, reads the list and starts the first video. step picks the
 * neighbouring entry and play shows its title and loads it. The field pos is shared: play sets it
 * and step reads it. The player is released in onDestroy.
 */
package com.app.Player;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.Model.YouTubeVideoParceble;
import com.app.artistradio.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;

/**
 * Plays the video at "POS" of "LIST" (each item's id is the video's address); previous and next
 * step to its neighbours in that list, over the "ADS_ITEM" rows.
 */
public class PlayerActivity extends AppCompatActivity {

    private SimpleExoPlayer player;
    private ArrayList<YouTubeVideoParceble> list;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity);
        player = new SimpleExoPlayer.Builder(this).build();
        player.setVideoSurfaceView(findViewById(R.id.player_surface));
        list = getIntent().getParcelableArrayListExtra("LIST");
        findViewById(R.id.player_prev).setOnClickListener(v -> step(-1));
        findViewById(R.id.player_next).setOnClickListener(v -> step(1));
        // A missing "POS" extra plays the first item of the list.
        play(getIntent().getIntExtra("POS", 0));
    }

    private void step(int direction) {
        int next = pos + direction;
        // Walks past every "ADS_ITEM" entry in the chosen direction; e.g. from pos 2 going
        // forward, with entries 3 and 4 both ads, next stops at 5.
        while (next >= 0 && next < list.size() && list.get(next).getId().equals("ADS_ITEM")) {
            next += direction;
        }
        // Past either end of the list nothing is found, so the current video keeps playing.
        if (next >= 0 && next < list.size()) {
            play(next);
        }
    }

    private void play(int position) {
        // Kept so the next step starts from the video now shown.
        pos = position;
        ((TextView) findViewById(R.id.player_title)).setText(list.get(position).getTitle());
        player.setMediaItem(MediaItem.fromUri(list.get(position).getId()));
        player.prepare();
        player.play();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
