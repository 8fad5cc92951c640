/*
 * Runs an Android radio player in a background service: one ExoPlayer instance plays a stream URL
 * wrapped in a looping source. A media session, media buttons, audio focus, phone-call state and
 * the becoming-noisy broadcast are all turned into calls to pause(), resume() or stop(). Player
 * state changes set a status string, refresh the notification and post that string on EventBus so
 * the UI can follow, while ICY titles go out as "action_stream_title" broadcasts. Next and
 * previous run in AsyncTasks that read the saved "deep_link_" index, write the chosen station to
 * shared preferences and start it through playOrPauseTemp. Clients bind through LocalBinder and
 * hand over the station list in playOrPause, which next and previous later index into.
 */
package com.app.RadioPlayer;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.JobIntentService;

import com.app.AppController.AppContoller;
import com.app.Database.YouTubeSqlDb;
import com.app.Model.RadioModel;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.artistradio.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing the focus, player, metadata and text listeners here lets one object receive every
 * callback and share the status, stream and lock fields without extra wiring.
 */
public class RadioService extends JobIntentService implements
        AudioManager.OnAudioFocusChangeListener,
        Player.EventListener,
        MetadataOutput,
        TextOutput {

    /**
     * onHandleWork compares these action strings case-insensitively. Play, pause and stop are
     * routed through the media session's transport controls, while previous and next are called
     * directly.
     */
    public static final String ACTION_PLAY = "com.example.radio.player.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.example.radio.player.ACTION_PAUSE";
    public static final String ACTION_STOP = "com.example.radio.player.ACTION_STOP";
    public static final String ACTION_NEXT = "com.example.radio.player.ACTION_NEXT";
    public static final String ACTION_PRE = "com.example.radio.player.ACTION_PRE";
    public static final String FROM_MEDIA_BUTTON = "frommediabutton";
    public static final String SERVICECMD = "com.example.radio.player.musicservicecommand";
    public static final String CMDNAME = "command";
    // Source currently prepared in the player
    LoopingMediaSource loopingMediaSource;
    // Service binder
    private final IBinder iBinder = new LocalBinder();
    // Characteristics
    private boolean onGoingCall = false;
    /**
     * Only stored by setTabName and returned by getTabName; nothing else in this class reads it.
     */
    private String tabName = "";
    /**
     * Index into listRadio, read from the "deep_link_" preference. It is -1 when nothing is saved,
     * and the background tasks overwrite it from a worker thread.
     */
    private int position = -1;
    // Handler
    private Handler handler;
    // Status of the service
    private String status;
    // Player
    private SimpleExoPlayer exoPlayer;
    /**
     * Created and activated in onCreate. Its callback is where transport-control commands and
     * media-button events converge.
     */
    private MediaSessionCompat mediaSession;
    /**
     * Taken from the session's own controller, so play(), pause() and stop() on it come back into
     * mediasSessionCallback.
     */
    private MediaControllerCompat.TransportControls transportControls;
    /**
     * Shared by every media source that play() builds. It allows cross-protocol redirects, for
     * example from http to https.
     */
    private DefaultHttpDataSourceFactory dataSourceFactory;
    /**
     * streamUrl is the last URL passed to play(), and it stays null until the first play. resume()
     * and both playOrPause methods compare against it, and updateMetadata refills streamUrlImg and
     * strLiveBroadcast from preferences.
     */
    private String streamUrl, streamUrlImg, strAppName, strLiveBroadcast;
    /**
     * Holds the last title that onMetadata worked out, or the fixed fallback text when no usable
     * title arrived.
     */
    public String streamTitleHolder;
    /**
     * Set by onBind and onRebind and cleared by onUnbind; the shown code never reads it.
     */
    private boolean serviceInUse = false;
    private Tracker mTracker;
    /**
     * Becomes true only when focus is lost briefly while playing. pause(), stop() and resume()
     * clear it, so a later focus gain restarts playback only after a transient loss.
     */
    private boolean resumeOnFocusGain = false;
    /**
     * Created in onCreate without reference counting, so one release() undoes any number of
     * acquire() calls made by play() and startPlayer().
     */
    private PowerManager.WakeLock mWakeLock;
    private WifiManager.WifiLock wifiLock;
    // Broadcast receiver and intent filter
    private BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for ACTION_AUDIO_BECOMING_NOISY, which is registered in onCreate and sent for
            // example when headphones are unplugged. pause() also gives up focus and both locks.
            pause();
        }
    };
    // Telephony manager
    private TelephonyManager telephonyManager;
    /**
     * Ringing or off-hook stops playback only if it was playing, and sets onGoingCall to remember
     * that. Idle resumes only when a call did the stopping. stop() drops the loaded media, and
     * resume() rebuilds it through play().
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    if (!isPlaying()) return;
                    // Set before stop() so the later idle state knows this call interrupted
                    // playback; a call that starts while paused leaves it false and is not
                    // resumed.
                    onGoingCall = true;
                    stop();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (!onGoingCall) return;
                    onGoingCall = false;
                    resume();
                    break;
            }
        }
    };

    private ComponentName mMediaButtonReceiverComponent;
    private AudioManager audioManager;
    private LongOperationNext localNext;
    private LongOperationPre localPre;
    private RemoteControlClient mRemoteControlClient;
    /**
     * Receives both hardware media-button intents and the transport controls used by onHandleWork
     * and stopServices.
     */
    private MediaSessionCompat.Callback mediasSessionCallback = new MediaSessionCompat.Callback() {


        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonIntent) {


            KeyEvent key = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // The headset hook toggles play and pause on key-up only and ignores long presses. It
            // returns true for both down and up, so the down event is consumed without acting.
            if (key.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) {
                if (key.getAction() == KeyEvent.ACTION_UP) {
                    if (!key.isLongPress()) {

                        if (isPlaying()) {
                            pause();
                        } else {
                            resume();
                        }
                    }
                }
                return true;
            }
            // All other keys act on key-down. Their key-up events, and any unlisted codes, go to
            // the default session handling.
            if (key.getAction() == KeyEvent.ACTION_DOWN) {
                switch (key.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        resume();
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        if (isPlaying()) {
                            pause();
                        }
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        nextSong();
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        previousSong();
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        if (isPlaying()) {

                            pause();
                        } else {
                            resume();
                        }
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        stop();
                        return true;
                    default:
                        return super.onMediaButtonEvent(mediaButtonIntent);
                }

            }


            return super.onMediaButtonEvent(mediaButtonIntent);
        }

        @Override
        public void onPause() {
            super.onPause();
            pause();
        }

        @Override
        public void onPlay() {
            super.onPlay();
            resume();
        }

        @Override
        public void onStop() {
            super.onStop();
            stop();
            // Unlike the other transport commands, a session stop also removes the notification.
            notificationManager.cancelNotify();
        }
    };
    /**
     * True while buffering or while ready with play-when-ready set. isPlaying() is stricter: it
     * needs status PLAYING, so buffering counts as playing here but not there.
     */
    private boolean playingStatus = false;
    private ArrayList<RadioModel> listRadio;
    private MediaNotificationManager notificationManager;
    /**
     * Reset to zero by each play() call; nothing else in this class changes it.
     */
    int playCount = 0;
    private SharedPreferenceUtils sharedPreferenceUtils;


    /**
     * Restarts the source that is already prepared without building a new one, which is how
     * playOrPauseTemp resumes the same URL. It requests focus again and takes both locks.
     */
    private void startPlayer() {
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        exoPlayer.setPlayWhenReady(true);
        if (wifiLock != null && !wifiLock.isHeld())
            wifiLock.acquire();
        mWakeLock.acquire();

    }


    /**
     * Converts milliseconds with integer division. For example, 3725000 ms is 3725 s, giving
     * "1:02:05", and 65000 ms gives "01:05". Hours appear only when at least one full hour has
     * passed.
     */
    private String stringForTime(int timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * The isHeld check means release runs only on a held lock, so pause() and stop() can call this
     * whether or not playback ever started.
     */
    private void wifiLockRelease() {
        if (wifiLock != null && wifiLock.isHeld())
            wifiLock.release();
    }

    /**
     * Called by the JobIntentService queue and also directly from onStartCommand. An intent
     * without an action does nothing. Exceptions from previous and next are caught and discarded.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String action = intent.getAction();
        if (action == null)
            return;

        if (action.equalsIgnoreCase(RadioService.ACTION_PLAY)) {
            transportControls.play();
        } else if (action.equalsIgnoreCase(RadioService.ACTION_PAUSE)) {
            transportControls.pause();
        } else if (action.equalsIgnoreCase(RadioService.ACTION_STOP)) {
            transportControls.stop();
        } else if (action.equalsIgnoreCase(RadioService.ACTION_PRE)) {
            try {
                previousSong();
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (action.equalsIgnoreCase(RadioService.ACTION_NEXT)) {
            try {

                nextSong();
            } catch (Exception e) {
                e.getMessage();

            }
        }
    }

    /**
     * Because useExtensionRenderers() returns false, the mode here is always
     * EXTENSION_RENDERER_MODE_OFF, whatever preferExtensionDecoders says.
     */
    @SuppressWarnings("WeakerAccess")
    public RenderersFactory buildRenderersFactory(boolean preferExtensionDecoders) {
        @DefaultRenderersFactory.ExtensionRendererMode
        int extensionRendererMode =
                useExtensionRenderers()
                        ? (preferExtensionDecoders ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        return new DefaultRenderersFactory(this)
                .setExtensionRendererMode(extensionRendererMode);
    }


    /**
     * Queues work under job id 2. JobIntentService expects the same id for all work sent to one
     * service class.
     */
    public void enqueueWork(Context context, Intent work) {
        enqueueWork(context, RadioService.class, 2, work);
    }


    // Format
    public Format getAudioFormate() {
        return exoPlayer.getAudioFormat();
    }

    // Getters

    public String getCurrentTime() {
        // The player position is cast from long to int milliseconds before formatting with
        // stringForTime.
        return stringForTime((int) exoPlayer.getCurrentPosition());
    }

    public ArrayList<RadioModel> getListRadio() {
        return listRadio;
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    public boolean getPlayingStatus() {
        return playingStatus;
    }


    public String getStatus() {
        return status;
    }

    public String getStreamTitle() {
        return streamTitleHolder;
    }

    public String getTabName() {
        return this.tabName;
    }


    // Status control
    public boolean isPlaying() {
        // Relies on status being set in onCreate, so it is not null after creation. Loading,
        // paused, stopped and idle all count as not playing.
        return status.equals("PlaybackStatus_PLAYING");
    }

    /**
     * Cancels any pending previous or next task first, so only the newest request is acted on.
     * AsyncTask skips onPostExecute for a cancelled task, so the older station never starts.
     */
    public void nextSong() {
        try {

            if (localPre != null) {
                if (!localPre.isCancelled())
                    localPre.cancel(true);
            }
            if (localNext != null) {
                if (!localNext.isCancelled())
                    localNext.cancel(true);
            }
            localNext = new LongOperationNext();
            // The empty String array only satisfies execute(); findNext ignores its arguments.
            localNext.execute(new String[0]);
        } catch (Exception e) {
            e.getMessage();

        }
    }


    // On audio focus change
    @Override
    public void onAudioFocusChange(int audioFocusState) {
        // A focus gain always resets the volume to 0.8, which undoes the 0.1 ducking level. It
        // resumes only if a transient loss had paused playback.
        switch (audioFocusState) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                if (resumeOnFocusGain) {
                    resume();
                }
                exoPlayer.setVolume(0.8f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: pause playback
                if (isPlaying())
                    pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time, but we have to stop
                // playback. We don't release the media player because playback
                // is likely to resume
                boolean shouldResume = isPlaying() || resumeOnFocusGain;
                // Focus is kept, so that the gain arrives and resumes playback.
                if (isPlaying())
                    exoPlayer.setPlayWhenReady(false);
                // Combining with the old flag keeps a pending resume alive across repeated
                // transient losses, even though isPlaying() is already false the second time.
                resumeOnFocusGain = shouldResume;
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level
                if (isPlaying())
                    exoPlayer.setVolume(0.1f);
                break;
        }
    }

    // Bind service
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns the same LocalBinder every time; callers cast it to reach this service directly.
        serviceInUse = true;
        return iBinder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onCreate() {
        // The order matters. Focus, session, telephony, player and the noisy receiver must all
        // exist before any command arrives, and status is set last so isPlaying() and the state
        // callbacks never see null.
        super.onCreate();

        //Get the tracker.
        mTracker = ((AppContoller) getApplication()).getDefaultTracker();
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(RadioService.this);
        strAppName = "BHOJPURI VIDEOS";
        strLiveBroadcast = getResources().getString(R.string.live_broadcast);
        onGoingCall = false;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Registers the legacy media-button receiver with AudioManager, as well as the session's
        // receiver set below.
        audioManager.registerMediaButtonEventReceiver((new ComponentName(this, MyMediaButtonReceiver.class)));
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        notificationManager = new MediaNotificationManager(this);
        WifiManager wm = (WifiManager) Objects.requireNonNull(getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        // A full-mode Wi-Fi lock keeps the radio awake while streaming, and the partial wake lock
        // below keeps the CPU awake. Both are acquired in play() and startPlayer() and released
        // in pause() and stop().
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mcScPAmpLock");
        try {
            PowerManager pm = (PowerManager) Objects.requireNonNull(getSystemService(Context.POWER_SERVICE));
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            // Any failure while creating the wake lock is discarded, and later acquire and release
            // calls assume mWakeLock exists.
            mWakeLock.setReferenceCounted(false);
        } catch (Exception e) {
            e.getMessage();
        }
        mediaSession = new MediaSessionCompat(this, getClass().getSimpleName());
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null, getApplicationContext(), MyMediaButtonReceiver.class);
        mediaSession.setMediaButtonReceiver(PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0));
        // The controller belongs to this same session, so these controls drive
        // mediasSessionCallback in-process.
        transportControls = mediaSession.getController().getTransportControls();
        mediaSession.setActive(true);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // Placeholder metadata: the artist is "...", the album is the fixed app name and the title
        // is the live-broadcast string resource.
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "...")
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, strAppName)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, strLiveBroadcast)
                .build());
        mediaSession.setCallback(mediasSessionCallback);

        // Register telephony manager
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        assert telephonyManager != null;
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Create handler
        handler = new Handler();

        // Create player
        dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, this.getClass().getSimpleName()), DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true /* allowCrossProtocolRedirects */);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        // In order, the values are the minimum buffer (32768 ms), the maximum buffer (65536 ms),
        // and the buffered time needed to start and to restart after a rebuffer (1024 ms each). So
        // playback begins after about one second of audio.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                        32768,
                        65536,
                        1024,
                        1024)
                .createDefaultLoadControl();
        exoPlayer = new SimpleExoPlayer.Builder(this, buildRenderersFactory(true))
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
        exoPlayer.addListener(this);
        // Register broadcast receiver
        registerReceiver(becomingNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Initial status. onUnbind treats it as a sign that nothing was played and stops the
        // service.
        status = "PlaybackStatus_IDLE";

    }

    @Override
    public void onCues(List<Cue> cues) {

    }

    // Destroy
    @Override
    public void onDestroy() {
        // pause() runs first so focus and both locks are given up before the player and session
        // are released.
        pause();
        exoPlayer.release();
        exoPlayer.removeListener(this);
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        notificationManager.cancelNotify();
        mediaSession.release();
        unregisterReceiver(becomingNoisyReceiver);
        mWakeLock.release();
        super.onDestroy();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    // On metadata change
    @Override
    public void onMetadata(Metadata metadata) {

        try {


            // Each entry overwrites streamTitleHolder and sends its own broadcast, so the last
            // entry wins. An ICY title must be longer than 10 characters to be used, and "Unknown"
            // inside it becomes "Song"; for example "Artist - Unknown" is sent as "Artist - Song".
            for (int i = 0; i < metadata.length(); ++i) {
                String streamTitle;
                Metadata.Entry entry = metadata.get(i);
                if (entry instanceof IcyInfo) {
                    IcyInfo icyInfo = (IcyInfo) entry;
                    if (icyInfo.title != null && icyInfo.title.length() > 10) {
                        Intent intentTitle = new Intent("action_stream_title");
                        intentTitle.putExtra("stream_title", icyInfo.title.replace("Unknown", "Song"));
                        RadioService.this.sendBroadcast(intentTitle);
                        streamTitle = icyInfo.title.replace("Unknown", "Song");
                    } else {
                        Intent intentTitle = new Intent("action_stream_title");
                        intentTitle.putExtra("stream_title", "Please give 5 star on play store");
                        RadioService.this.sendBroadcast(intentTitle);
                        streamTitle = "Please give 5 star on play store";
                    }


                } else {
                    Intent intentTitle = new Intent("action_stream_title");
                    intentTitle.putExtra("stream_title", "Please give 5 star on play store");
                    RadioService.this.sendBroadcast(intentTitle);
                    streamTitle = "Please give 5 star on play store";
                }
                streamTitleHolder = streamTitle;
            }
        } catch (Exception ex) {

            // Any exception while reading, including a null metadata object, falls back to the
            // same fixed text and broadcast as an unusable title.
            Intent intentTitle = new Intent("action_stream_title");
            intentTitle.putExtra("stream_title", "Please give 5 star on play store");
            RadioService.this.sendBroadcast(intentTitle);
            streamTitleHolder = "Please give 5 star on play store";
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Only posts the error string for subscribers; status, the locks and the notification are
        // left as they were.
        EventBus.getDefault().post("PlaybackStatus_ERROR");

    }

    // Player events
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Maps ExoPlayer states onto status strings; the default branch covers STATE_IDLE. With
        // the looping source, a stream that ends is replayed rather than reaching STATE_ENDED in
        // the usual case.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                status = "PlaybackStatus_LOADING";
                playingStatus = true;
                break;
            case Player.STATE_ENDED:
                status = "PlaybackStatus_STOPPED";
                playingStatus = false;
                break;
            case Player.STATE_READY:
                status = playWhenReady ? "PlaybackStatus_PLAYING" : "PlaybackStatus_PAUSED";
                if (playWhenReady) {
                    playingStatus = true;
                } else {
                    playingStatus = false;
                }

                break;
            default:
                status = "PlaybackStatus_IDLE";

                playingStatus = false;

                break;
        }
        // Every state except idle refreshes the notification. It uses strLiveBroadcast and
        // streamUrlImg from the previous updateMetadata call, because the refresh below runs
        // afterwards.
        if (!status.equals("PlaybackStatus_IDLE")) {
            notificationManager.startNotify(status, strLiveBroadcast, streamUrlImg);
        }


        try {
            updateMetadata();
        } catch (Exception e) {
            e.getMessage();
        }

        // Posted after the notification and metadata steps, so subscribers receive the status
        // string even if updateMetadata failed.
        EventBus.getDefault().post(status);

    }


    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    // Rebind service
    @Override
    public void onRebind(Intent intent) {
        serviceInUse = true;
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or a null or empty action, returns without doing anything. If focus is
        // denied, playback stops, and otherwise the action runs on the caller's thread.
        // START_NOT_STICKY means the system does not restart the service after killing it.
        String action = intent != null ? intent.getAction() : null;
        if (intent != null && action != null) {
            if (TextUtils.isEmpty(intent.getAction())) {
                return START_NOT_STICKY;
            }
            if (audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                stop();
                return START_NOT_STICKY;
            }
            onHandleWork(intent);
        }

        return START_NOT_STICKY;

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }


    // Unlink service
    @Override
    public boolean onUnbind(Intent intent) {
        // Stops the service only when nothing is loaded or playing; a paused or playing stream
        // keeps it alive after the last client unbinds.
        serviceInUse = false;
        if (status.equals("PlaybackStatus_IDLE")) {
            stopSelf();
        }
        return super.onUnbind(intent);
    }

    // Pause playing
    public void pause() {
        // Clearing the flag stops a later focus gain from restarting playback. Unlike stop(), the
        // prepared source is kept, so startPlayer() can continue it.
        resumeOnFocusGain = false;
        exoPlayer.setPlayWhenReady(false);

        // Focus is given up on pause. resume() goes through play(), which requests it again.
        audioManager.abandonAudioFocus(this);

        wifiLockRelease();
        mWakeLock.release();

    }

    public void pausePlayer() {

        // Only clears play-when-ready and logs an analytics event; audio focus and both locks stay
        // held.
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.getPlaybackState();
        if (mTracker != null) {
            // Set the screen name before sending a hit.
            mTracker.setScreenName("Home");
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Radio")
                    .setAction("Pause")
                    .setLabel(strLiveBroadcast).build());
        }

    }

    public void play(String streamUrl) {
        // Posts a click status and shows the notification with the current status before any
        // loading begins.
        EventBus.getDefault().post("PlaybackStatus_CLICK");
        notificationManager.startNotify(status, strLiveBroadcast, streamUrlImg);

        playCount = 0;
        this.streamUrl = streamUrl;
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (wifiLock != null && !wifiLock.isHeld())
            wifiLock.acquire();
        mWakeLock.acquire();
        // The URL without its query must contain a '.'. Otherwise lastIndexOf returns -1 and
        // substring(-1) throws. Only ".m3u8" selects HLS, and every other extension is treated as
        // progressive.
        String path = streamUrl.replaceAll("[?#].*", "");
        // For example, "x/live.m3u8?k=1" loses its query to become "x/live.m3u8", and the
        // extension ".m3u8" selects HLS.
        String extension = path.substring(path.lastIndexOf("."));
        BaseMediaSource mediaSource;
        if (extension.equalsIgnoreCase(".m3u8")) {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(streamUrl));
        } else if (extension.equalsIgnoreCase(".mp3")) {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(streamUrl));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(streamUrl));
        }

        // Each call builds and prepares a new source, even for the same URL, so resume() reloads
        // the stream from scratch rather than continuing the old buffer.
        loopingMediaSource = new LoopingMediaSource(mediaSource);
        exoPlayer.addMetadataOutput(this);
        exoPlayer.addTextOutput(this);
        exoPlayer.prepare(loopingMediaSource);

        exoPlayer.setPlayWhenReady(true);
        if (mTracker != null) {
            // Set the screen name before sending a hit.
            mTracker.setScreenName("Home");
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Radio")
                    .setAction("Play")
                    .setLabel(strLiveBroadcast).build());
        }


    }

    /**
     * First reads the saved index and adds that station to the recently-watched list. A bad index
     * or a null list is caught and discarded. The list is stored before toggling. The same URL
     * switches between play and pause, while a new URL pauses the current stream and plays the new
     * one.
     */
    public void playOrPause(String streamUrl, ArrayList<RadioModel> listRadio) {
        try {
            position = SharedPreferenceUtils.getInstance(RadioService.this).getIntValue("deep_link_", -1);
            YouTubeSqlDb.Videos videos = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.RECENTLY_WATCHED);
            videos.createRecent(listRadio.get(position));
        } catch (Exception e) {
            e.getMessage();
        }


        this.listRadio = listRadio;
        if (this.streamUrl != null && this.streamUrl.equals(streamUrl)) {
            if (!isPlaying())
                play(this.streamUrl);
            else
                pause();


        } else {
            if (isPlaying())
                pause();
            // Start streaming
            play(streamUrl);

        }
    }

    /**
     * Like playOrPause, except the same URL resumes through startPlayer() without re-preparing. It
     * neither touches listRadio nor records a recent entry, which is left to the background tasks.
     */
    public void playOrPauseTemp(String streamUrl) {
        if (this.streamUrl != null && this.streamUrl.equals(streamUrl)) {
            if (!isPlaying())
                startPlayer();
            else
                pause();


        } else {
            if (isPlaying())
                pause();
            // Start streaming
            play(streamUrl);

        }
    }

    /**
     * Only sets play-when-ready and logs a resume event; it does not request focus or take the
     * locks the way startPlayer() does.
     */
    public void playPlayer() {

        exoPlayer.setPlayWhenReady(true);
        exoPlayer.getPlaybackState();


        if (mTracker != null) {
            // Set the screen name before sending a hit.
            mTracker.setScreenName("Home");
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Radio")
                    .setAction("Resume")
                    .setLabel(strLiveBroadcast).build());
        }

    }

    /**
     * Mirror of nextSong: cancels both pending tasks so only this request gets to start a station.
     */
    public void previousSong() {
        try {

            if (localNext != null) {
                if (!localNext.isCancelled())
                    localNext.cancel(true);
            }
            if (localPre != null) {
                if (!localPre.isCancelled())
                    localPre.cancel(true);
            }
            localPre = new LongOperationPre();
            localPre.execute(new String[0]);
        } catch (Exception e) {
            e.getMessage();

        }
    }

    /**
     * Does nothing until some URL has been played. Otherwise it rebuilds and prepares that stream
     * through play(), which also takes focus and both locks again.
     */
    public void resume() {
        if (streamUrl != null) {
            play(streamUrl);
        }
        resumeOnFocusGain = false;
    }

    // Set tab name
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    // Stop playing
    public void stop() {
        // Posts the stopped status before stopping. exoPlayer.stop() drops the loaded media, which
        // is why call-end and focus handling resume through play().
        EventBus.getDefault().post("PlaybackStatus_STOPPED");
        resumeOnFocusGain = false;
        exoPlayer.stop();

        audioManager.abandonAudioFocus(this);
        wifiLockRelease();
        mWakeLock.release();

    }


    public void stopServices() {
        // Goes through the session callback, which stops playback and also cancels the
        // notification.
        transportControls.stop();
    }

    public void updateMetadata() {

        // Both keys are written by the next and previous tasks. "RADIO_IMG" holds the station
        // name, and a missing key gives an empty string.
        strLiveBroadcast = SharedPreferenceUtils.getInstance(this).getStringValue("RADIO_IMG", "");
        streamUrlImg = SharedPreferenceUtils.getInstance(this).getStringValue("RADIO_IMG_LOGO", "");
    }

    @SuppressWarnings("WeakerAccess")
    public boolean useExtensionRenderers() {
        // This compares two different string literals, so it always returns false.
        return "withExtensions".equals("");
    }

    /**
     * Only works for clients in the same process, because getService hands back this service
     * instance itself.
     */
    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    // Moves to the next station in the list, wrapping to the first one
    private class LongOperationNext extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {
            // Do the long running operation in here
            return findNext((String[]) params);

        }

        /**
         * Adds one to the saved index and skips one entry whose URL is null. For example, saved 2
         * gives 3, or 4 if entry 3 has no URL. Past the end, the list read throws, the exception
         * is discarded and the out-of-range index is returned. For example, size 5 with saved 4
         * returns 5, which handlePosition wraps to 0.
         */
        protected Integer findNext(String... params) {

            position = -1;
            try {
                position = SharedPreferenceUtils.getInstance(RadioService.this).getIntValue("deep_link_", -1);
                position = position + 1;
                if (listRadio.get(position).getRadioURL() == null
                ) {
                    position = position + 1;

                }
            } catch (Exception e) {
                e.getMessage();
            }
            return position;
        }


        @Override
        protected void onPostExecute(Object result) {
            // This is called when doInBackground() is finished
            handlePosition((Integer) result);
        }

        protected void handlePosition(Integer result) {
            try {
                // Runs on the main thread. The station details are written to preferences and the
                // index is saved before playOrPauseTemp starts it, and updateMetadata then reads
                // them back for the notification.
                if (result >= 0 && result < listRadio.size()) {
                    sharedPreferenceUtils.setValue("RADIO_URL", listRadio.get(result).getRadioURL());
                    sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", listRadio.get(result).getLogoImg());
                    sharedPreferenceUtils.setValue("RADIO_IMG", listRadio.get(result).getRadioName());
                    sharedPreferenceUtils.setValue("RADIO_BITRATE", listRadio.get(result).getBitrate());
                    sharedPreferenceUtils.setValue("TYPE", "R");

                    EventBus.getDefault().post("PlaybackStatus_NEXT");
                    SharedPreferenceUtils.getInstance(RadioService.this).setValue("deep_link_", result);
                    playOrPauseTemp(listRadio.get(result).getRadioURL());
                    YouTubeSqlDb.Videos videos = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.RECENTLY_WATCHED);
                    videos.createRecent(listRadio.get(result));

                } else {
                    // An empty or null list makes this read throw; the exception is caught, and
                    // the notification update below still runs.
                    sharedPreferenceUtils.setValue("RADIO_URL", listRadio.get(0).getRadioURL());
                    sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", listRadio.get(0).getLogoImg());
                    sharedPreferenceUtils.setValue("RADIO_IMG", listRadio.get(0).getRadioName());
                    sharedPreferenceUtils.setValue("RADIO_BITRATE", listRadio.get(0).getBitrate());
                    sharedPreferenceUtils.setValue("TYPE", "R");

                    EventBus.getDefault().post("PlaybackStatus_NEXT");
                    SharedPreferenceUtils.getInstance(RadioService.this).setValue("deep_link_", 0);
                    playOrPauseTemp(listRadio.get(0).getRadioURL());

                    YouTubeSqlDb.Videos videos = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.RECENTLY_WATCHED);
                    videos.createRecent(listRadio.get(0));

                }

            } catch (Exception e) {
                e.getMessage();
            }
            updateMetadata();
            notificationManager.startNotify(status, strLiveBroadcast, streamUrlImg);

        }
    }

    // Moves to the previous station in the list, wrapping to the last one
    private class LongOperationPre extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {
            // Do the long running operation in here
            return findPrevious((String[]) params);

        }

        /**
         * Subtracts one from the saved index and skips one entry with a null URL. A saved 0
         * becomes -1, the read throws, and -1 is returned; handlePosition then wraps to the last
         * station. A missing index (-1) becomes -2 and wraps the same way.
         */
        protected Integer findPrevious(String... params) {

            try {
                position = -1;

                position = SharedPreferenceUtils.getInstance(RadioService.this).getIntValue("deep_link_", -1);
                position = position - 1;
                if (listRadio.get(position).getRadioURL() == null) {
                    position = position - 1;

                }
            } catch (Exception e) {
                e.getMessage();
            }
            return position;
        }


        @Override
        protected void onPostExecute(Object result) {
            // This is called when doInBackground() is finished
            handlePosition((Integer) result);
        }

        protected void handlePosition(Integer result) {
            try {
                // Writes the same preference keys as the next task, but posts a previous status
                // instead, and saves the chosen index as the new "deep_link_".
                if (result >= 0 && result < listRadio.size()) {
                    sharedPreferenceUtils.setValue("RADIO_URL", listRadio.get(result).getRadioURL());
                    sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", listRadio.get(result).getLogoImg());
                    sharedPreferenceUtils.setValue("RADIO_IMG", listRadio.get(result).getRadioName());
                    sharedPreferenceUtils.setValue("RADIO_BITRATE", listRadio.get(result).getBitrate());
                    sharedPreferenceUtils.setValue("TYPE", "R");
                    EventBus.getDefault().post("PlaybackStatus_PRE");
                    SharedPreferenceUtils.getInstance(RadioService.this).setValue("deep_link_", result);
                    playOrPauseTemp(listRadio.get(result).getRadioURL());
                    YouTubeSqlDb.Videos videos = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.RECENTLY_WATCHED);
                    videos.createRecent(listRadio.get(result));

                } else {
                    // Out-of-range results wrap to the last station, listRadio.size() - 1. An
                    // empty list throws here, and the exception is caught below.
                    sharedPreferenceUtils.setValue("RADIO_URL", listRadio.get(listRadio.size() - 1).getRadioURL());
                    sharedPreferenceUtils.setValue("RADIO_IMG_LOGO", listRadio.get(listRadio.size() - 1).getLogoImg());
                    sharedPreferenceUtils.setValue("RADIO_IMG", listRadio.get(listRadio.size() - 1).getRadioName());
                    sharedPreferenceUtils.setValue("RADIO_BITRATE", listRadio.get(listRadio.size() - 1).getBitrate());
                    sharedPreferenceUtils.setValue("TYPE", "R");
                    EventBus.getDefault().post("PlaybackStatus_PRE");
                    SharedPreferenceUtils.getInstance(RadioService.this).setValue("deep_link_", listRadio.size() - 1);
                    playOrPauseTemp(listRadio.get(listRadio.size() - 1).getRadioURL());

                    YouTubeSqlDb.Videos videos = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.RECENTLY_WATCHED);
                    videos.createRecent(listRadio.get(listRadio.size() - 1));

                }

            } catch (Exception e) {
                e.getMessage();
            }
            // Runs even after a failure, so the notification always picks up whatever station name
            // and logo are now stored in preferences.
            updateMetadata();
            notificationManager.startNotify(status, strLiveBroadcast, streamUrlImg);


        }


    }
}
