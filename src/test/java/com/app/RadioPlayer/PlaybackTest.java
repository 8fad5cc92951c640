/*
 * Drives the real app through AppHarness, one playback job per test. Each test calls playStation
 * first: it launches RadioActivity, binds RadioService, taps a station in the grid and waits until
 * the RadioManager reports playing. The tests then check the panel and the stream title, audio
 * focus and the wake lock, the panel buttons with wrap-around, the notification actions and
 * headset button, the sleep timer, and the volume bar with exit. Two bridges make Robolectric
 * answer as a device does: ShadowPeekService returns the bound binder from peekService, and
 * routeSessionCalls forwards media controller calls to the session's callback. tearDown closes the
 * harness after each test.
 */
package com.app.RadioPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.AppHarness;
import com.app.AppController.AppContoller;
import com.app.Database.YouTubeSqlDb;
import com.app.Model.RadioModel;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;
import com.lantouzi.wheelview.WheelView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

/** Playback's jobs, each from the app's start: the bound RadioService streams from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackTest.ShadowPeekService.class)
public class PlaybackTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private RadioActivity activity;
    private RadioService service;
    /**
     * Progress bar visibility read straight after the tap, before playback settles, so a test can
     * check the loading state that has since been replaced.
     */
    private int loading;

    /**
     * Robolectric's activity manager answers every peekService with null: give the binder of the
     * running, bound RadioService, as a device does.
     */
    @Implements(BroadcastReceiver.class)
    public static class ShadowPeekService extends ShadowBroadcastReceiver {
        /**
         * Static because Robolectric creates the shadow instances itself; playStation stores the
         * binder here when the service connects, replacing the one from any earlier run.
         */
        static IBinder running;

        @Implementation
        protected IBinder peekService(Context context, Intent intent) {
            // Only a request naming RadioService gets the binder; any other component still gets
            // null.
            return RadioService.class.getName().equals(intent.getComponent().getClassName()) ? running : null;
        }
    }

    /** Starts the app, binds RadioService as a client and taps the station at the position. */
    private void playStation(int position) throws Exception {
        activity = AppHarness.launch(new Intent());
        // BIND_AUTO_CREATE creates the service, but onServiceConnected runs only when the main
        // looper is idled below, and service stays null until then.
        app.bindService(new Intent(app, RadioService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                ShadowPeekService.running = binder;
                service = ((RadioService.LocalBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        // Must come after the idle, because it reads the media session through service, which only
        // onServiceConnected sets.
        routeSessionCalls();
        RecyclerView grid = AppHarness.stations(activity);
        // Without a measure and a layout the RecyclerView creates no children, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        loading = activity.findViewById(R.id.progress_bar).getVisibility();
        AppHarness.waitFor(() -> manager().isPlaying());
    }

    /**
     * Robolectric has no media session service: the session's controller binder does nothing. Hand
     * its transport and media button calls to the session's callback binder, as the system does.
     */
    private void routeSessionCalls() throws Exception {
        // mCbStub is the session's callback binder and mSessionBinder the controller's link to the
        // session; both are private framework fields, hence ReflectionHelpers.
        Object callback = ReflectionHelpers.getField(service.getMediaSession().getMediaSession(), "mCbStub");
        Object controller = service.getMediaSession().getController().getMediaController();
        Object binder = ReflectionHelpers.getField(controller, "mSessionBinder");
        Class<?> callbackType = Class.forName("android.media.session.ISessionCallback");
        Class<?> binderType = Class.forName("android.media.session.ISessionController");
        // Swaps the controller's binder for a proxy: sendMediaButton becomes
        // onMediaButtonFromController, and play, pause and stop become callback methods named from
        // the call, so "pause" gives "onPause". The first argument is passed on unchanged with
        // zero for both ints, and any other call goes to the original binder.
        ReflectionHelpers.setField(controller, "mSessionBinder", Proxy.newProxyInstance(binderType.getClassLoader(), new Class<?>[]{binderType}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("sendMediaButton")) {
                // The key event arrives as the second argument and is wrapped in an
                // ACTION_MEDIA_BUTTON intent, the form the callback expects.
                Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[1]);
                callbackType.getMethod("onMediaButtonFromController", String.class, int.class, int.class, Intent.class).invoke(callback, args[0], 0, 0, intent);
                return true;
            }
            if (name.matches("play|pause|stop"))
                return callbackType.getMethod("on" + Character.toUpperCase(name.charAt(0)) + name.substring(1), String.class, int.class, int.class).invoke(callback, args[0], 0, 0);
            return method.invoke(binder, args);
        }));
    }

    private static RadioManager manager() {
        return AppContoller.getRadioManagerInstance();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private AudioManager audio() {
        return (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    private Notification notification() {
        // Returns null once the service has removed its notification, which the stop and exit
        // tests rely on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(MediaNotificationManager.NOTIFICATION_ID);
    }

    /** Taps the notification's action: its PendingIntent starts RadioService with the command. */
    private void tapNotification(String title) {
        for (Notification.Action action : notification().actions) {
            if (action.title.toString().equals(title)) {
                // Proves the action targets a service, so calling onStartCommand directly with its
                // saved intent reproduces what the system would do on a tap.
                assertTrue(shadowOf(action.actionIntent).isServiceIntent());
                Intent command = shadowOf(action.actionIntent).getSavedIntent();
                assertEquals(RadioService.class.getName(), command.getComponent().getClassName());
                service.onStartCommand(command, 0, 1);
            }
        }
    }

    @After
    public void tearDown() {
        AppHarness.close();
    }

    @Test
    public void tappingAStationStreamsItIntoThePanel() throws Exception {
        // Saves the first station as a favourite before launch, so the panel must show the filled
        // heart.
        YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).create(new RadioModel("", "https://content.example/audio/sur_sangam.wav", "Sur Sangam FM", "", "64"));
        playStation(0);
        // LOADING shows the progress bar, PLAYING the pause icon
        assertEquals(View.VISIBLE, loading);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertEquals("Sur Sangam FM", text(R.id.songs_title));
        assertEquals(R.drawable.lovepink, icon(R.id.faveLayout));
        assertEquals(R.drawable.round_pause_black_48dp, icon(R.id.play_button));
        // The ICY title arrives through the "action_stream_title" broadcast
        AppHarness.waitFor(() -> text(R.id.songs_artist_name).equals("Sur Sangam - Evening Melodies"));
        assertEquals("Sur Sangam - Evening Melodies", manager().getStreamTitle());
        // The harness server records each request, which proves the audio really came from the
        // station's address.
        assertTrue(AppHarness.server().requests().contains("GET https://content.example/audio/sur_sangam.wav"));

        // Streaming holds the wake lock; a short focus loss pauses but keeps focus, so its gain resumes
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        AppHarness.waitFor(() -> "PlaybackStatus_PAUSED".equals(manager().getStatus()));
        // No abandoned listener shows that a transient loss kept audio focus, which is why the
        // gain alone can resume playback.
        assertNull(shadowOf(audio()).getLastAbandonedAudioFocusListener());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        AppHarness.waitFor(() -> manager().isPlaying());

        // An HLS address with a query after its extension plays as HLS: its playlist's segment is fetched
        manager().playOrPause("https://content.example/audio/live.m3u8?token=1", manager().getListRadio());
        AppHarness.waitFor(() -> AppHarness.server().requests().contains("GET https://content.example/audio/live_1.wav?segment=0"));
    }

    @Test
    public void panelButtonsPauseResumeAndStepThroughTheStationsWrapping() throws Exception {
        playStation(0);
        activity.findViewById(R.id.play_button).performClick();
        AppHarness.waitFor(() -> "PlaybackStatus_PAUSED".equals(manager().getStatus()));
        assertEquals(R.drawable.play_button, icon(R.id.play_button_main));
        activity.findViewById(R.id.play_button_main).performClick();
        AppHarness.waitFor(() -> manager().isPlaying());
        assertEquals(R.drawable.pause_button, icon(R.id.play_button_main));
        // Before the first station, previous wraps to the last
        activity.findViewById(R.id.pre).performClick();
        AppHarness.waitFor(() -> text(R.id.songs_title).equals("Carnatic Kala"));
        // Carnatic Kala is the last station, and its index is stored under "deep_link_" when it
        // plays.
        int last = manager().getListRadio().size() - 1;
        assertEquals(last, SharedPreferenceUtils.getInstance(app).getIntValue("deep_link_", -1));
        AppHarness.waitFor(() -> manager().isPlaying());
        // After the last, next wraps to the first
        activity.findViewById(R.id.nextL).performClick();
        AppHarness.waitFor(() -> text(R.id.songs_title).equals("Sur Sangam FM") && manager().isPlaying());
        assertEquals(0, SharedPreferenceUtils.getInstance(app).getIntValue("deep_link_", -1));
        activity.findViewById(R.id.next).performClick();
        AppHarness.waitFor(() -> text(R.id.songs_title).equals("Filmi Dhun") && manager().isPlaying());
        activity.findViewById(R.id.preL).performClick();
        AppHarness.waitFor(() -> text(R.id.songs_title).equals("Sur Sangam FM") && manager().isPlaying());
    }

    @Test
    public void notificationActionsAndAMediaButtonReachTheService() throws Exception {
        playStation(0);
        assertEquals("Sur Sangam FM", notification().extras.getString(Notification.EXTRA_TITLE));
        tapNotification("Pause");
        AppHarness.waitFor(() -> "PlaybackStatus_PAUSED".equals(manager().getStatus()));
        // actions[1] is the play/pause slot, and its title flips to match the state.
        assertEquals("Play", notification().actions[1].title.toString());
        // Pausing releases the wake lock that streaming held.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Kept so the resume below can be shown to make a new focus request instead of reusing
        // this one.
        Object focus = shadowOf(audio()).getLastAudioFocusRequest();
        // The headset hook toggles on its release
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON, null, app, MyMediaButtonReceiver.class);
        new MyMediaButtonReceiver().onReceive(app, new Intent(press).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
        new MyMediaButtonReceiver().onReceive(app, new Intent(press).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)));
        AppHarness.waitFor(() -> manager().isPlaying());
        assertEquals("Pause", notification().actions[1].title.toString());
        // Resuming asks for the audio focus that the pause gave up
        assertNotSame(focus, shadowOf(audio()).getLastAudioFocusRequest());
        tapNotification("Next");
        AppHarness.waitFor(() -> text(R.id.songs_title).equals("Filmi Dhun") && manager().isPlaying());
        tapNotification("Stop");
        // Idling lets the work posted by the stop finish before the radio and the notification are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager().isPlaying());
        assertNull(notification());
    }

    @Test
    public void sleepTimerStopsTheRadioAndClosesTheAppWhenTheTimeIsUp() throws Exception {
        playStation(0);
        activity.findViewById(R.id.alarm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<?> minutes = ((WheelView) dialog.findViewById(R.id.set_timer_weel)).getItems();
        // 29 items from "3" to "87" fit steps of three minutes, since 3 + 28 × 3 = 87.
        assertEquals(29, minutes.size());
        assertEquals("3", minutes.get(0));
        assertEquals("87", minutes.get(28));
        // Setting the timer without turning the wheel picks the first item, 3 minutes, so nothing
        // happens at 179 seconds and the app closes at 180.
        dialog.findViewById(R.id.time_set_button).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertFalse(manager().isPlaying());
        // getNextStoppedService shows that stopService was called for RadioService, not only that
        // playback paused.
        assertEquals(RadioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void volumeBarSetsTheMusicVolumeAndExitStopsTheRadioAndTheApp() throws Exception {
        playStation(0);
        ((SeekBar) activity.findViewById(R.id.seekBar3)).setProgress(4);
        // Progress 4 gives music volume 4, so the bar's progress is used directly as the volume
        // index.
        assertEquals(4, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
        // The search_page button acts as exit here: it stops the radio, removes the notification,
        // stops the service and finishes the activity.
        activity.findViewById(R.id.search_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(manager().isPlaying());
        assertNull(notification());
        assertEquals(RadioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
