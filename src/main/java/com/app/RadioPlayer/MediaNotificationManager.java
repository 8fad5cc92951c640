/*
 * Builds and posts RadioService's media-style notification under one fixed id, so each startNotify
 * call replaces the notification already shown and cancelNotify removes it. The constructor
 * creates the low-importance channel on Android O and later; on those versions a notification is
 * posted only to a channel that exists. Each action button is a PendingIntent that starts
 * RadioService with one of its ACTION_* strings. The style is linked to the service's MediaSession
 * token.
 */
package com.app.RadioPlayer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.app.artistradio.R;

/**
 * The media notification of RadioService: the station's title with previous, play or pause,
 * next and stop actions, each sent back to the service as its ACTION_* command.
 */
public class MediaNotificationManager {

    /**
     * startNotify posts and cancelNotify removes under this same id, so a new post replaces the
     * old notification.
     */
    public static final int NOTIFICATION_ID = 555;
    private static final String CHANNEL_ID = "radio_player_channel";
    private final RadioService service;
    private final NotificationManagerCompat notificationManager;

    public MediaNotificationManager(RadioService service) {
        this.service = service;
        notificationManager = NotificationManagerCompat.from(service);
        // Notification channels exist only from API 26; on older versions the builder ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.player_channel_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) service.getSystemService(RadioService.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    // The image url is not loaded: the notification shows the small icon only.
    public void startNotify(String status, String title, String imageUrl) {
        // While loading the stream is about to play, so it offers pause as well
        boolean playing = "PlaybackStatus_PLAYING".equals(status) || "PlaybackStatus_LOADING".equals(status);
        // The compact view shows the actions at indices 0, 1 and 2: previous, play or pause, and
        // next. Stop appears only in the expanded view.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.player_notification)
                .setContentTitle(title)
                .setContentText(service.getString(R.string.app_name))
                .addAction(android.R.drawable.ic_media_previous, service.getString(R.string.player_previous), action(RadioService.ACTION_PRE))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        service.getString(playing ? R.string.player_pause : R.string.player_play),
                        action(playing ? RadioService.ACTION_PAUSE : RadioService.ACTION_PLAY))
                .addAction(android.R.drawable.ic_media_next, service.getString(R.string.player_next), action(RadioService.ACTION_NEXT))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, service.getString(R.string.player_stop), action(RadioService.ACTION_STOP))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(service.getMediaSession().getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2));
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancelNotify() {
        notificationManager.cancel(NOTIFICATION_ID);
    }

    private PendingIntent action(String action) {
        Intent intent = new Intent(service, RadioService.class).setAction(action);
        // Every action uses request code 0, but the intents differ in their action, which
        // Intent.filterEquals compares, so each button gets its own PendingIntent.
        return PendingIntent.getService(service, 0, intent, 0);
    }
}
