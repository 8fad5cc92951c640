/*
 * Builds one ExoPlayer in onCreate, points it at the layout's surface and starts the stream from
 * the "url" extra; onDestroy releases it.
 */
package com.app.Player;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.artistradio.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Plays the single stream "url" under the title "local"; it has no neighbours to step to.
 */
public class ActivityVideoPlayer extends AppCompatActivity {

    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity);
        // The control bar is hidden, since there is no previous or next item.
        findViewById(R.id.player_controls).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.player_title)).setText(getIntent().getStringExtra("local"));
        player = new SimpleExoPlayer.Builder(this).build();
        player.setVideoSurfaceView(findViewById(R.id.player_surface));
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("url")));
        // prepare loads the media, and play starts it as soon as it is ready.
        player.prepare();
        player.play();
    }

    @Override
    protected void onDestroy() {
        // Released before super so the player gives up its decoders and stream instead of holding
        // them after the screen closes.
        player.release();
        super.onDestroy();
    }
}
