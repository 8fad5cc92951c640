/*
 * Main screen of a radio player. It hosts a fragment container (rooted at ManKaRadio), a sliding
 * mini/full player panel, a volume seekbar, a category spinner, a cast button and several ad
 * placements. Playback state reaches it as EventBus string events ("PlaybackStatus_*"), and stream
 * titles arrive through a broadcast; both drive the button icons, progress bars and panel state.
 * The current station lives in shared preferences (RADIO_URL, RADIO_IMG, RADIO_IMG_LOGO, TYPE),
 * and the player UI, cast media and favourites all read it back from there. onStart/onStop pair
 * the EventBus and receiver registrations, so UI updates arrive only while the activity is
 * started. onCreate also schedules an RSS refresh every five minutes and checks for a flexible
 * in-app update.
 */
package com.app.artistradio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.media.AudioManager;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.mediarouter.app.MediaRouteButton;

import com.app.AppConstant.AppConstant;
import com.app.AppController.AppContoller;
import com.app.ConnectionRequest.RequestData;
import com.app.Database.YouTubeSqlDb;
import com.app.Fragmenet.HindiStory;
import com.app.Fragmenet.HindiSubStory;
import com.app.Fragmenet.ManKaRadio;
import com.app.Fragmenet.PodcastSub;
import com.app.Fragmenet.Setting;
import com.app.Fragmenet.TubePlayer;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.Model.AdsStory;
import com.app.Model.DeepLinkModel;
import com.app.Model.RadioModel;
import com.app.Model.ReportIssue;
import com.app.Model.VideoClickModel;
import com.app.News.NewsModel;
import com.app.News.WebViewActivity;
import com.app.Parser.JsonParsing;
import com.app.Player.ActivityVideoPlayer;
import com.app.Player.PlayerActivity;
import com.app.RadioPlayer.RadioService;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.StorageHelper;
import com.app.UtilityClass.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.kobakei.ratethisapp.RateThisApp;
import com.mradzinski.caster.Caster;
import com.mradzinski.caster.MediaData;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener for volume seekbar changes, for the RSS response from RequestData
 * (CallbackVolley) and for install state changes after a flexible update is requested.
 */
public class RadioActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, CallbackVolley, InstallStateUpdatedListener {
	private static final String TAG = "DemoActivity";
	/**
	 * Assigned this activity on every onResume and never cleared here, so it can still point at an
	 * instance that has since finished.
	 */
	public static Activity con;
	/**
	 * Main-thread handler used for the short ad-related delays and the interstitial reload.
	 */
	Handler handler = new Handler();
	public MediaRouteButton mediaRouteButton;
	public Runnable runnable;
	NewsModel newsModel;
	private Caster caster;
	private Tracker mTracker;
	private SeekBar volumeSeekbar;
	private Handler handler1 = new Handler();
	private TextView songs_title, songs_artist_name;
	private ImageView songs_cover_one, bgImage;
	private ImageButton play_button, play_button_main, pre, next, preL, nextL, faveLayout, imageButton, alarmLayout;
	private LinearLayout toolbar_layout;
	private ProgressBar progress_bar, progress_bar_next;
	private String streamTitle;
	private ImageView alarm;
	private StorageHelper storageHelper;
	private SharedPreferenceUtils sharedPreferenceUtils;
	/**
	 * Drives the self-reposting RSS refresh runnable; onDestroy removes that runnable from it.
	 */
	private Handler handlerHolder = new Handler();
	private SlidingUpPanelLayout slidingUpPanelLayout;
	private Utility utility;
	//currently play url
	private String streamURL;
	/**
	 * Null until setTimer runs; back() and onDestroy clear any pending sleep-timer callback on it.
	 */
	private Handler sleepTimerHandler;
	// Reward Based Video Ads
	RewardedVideoAd mRewardedVideoAd;
	com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	InterstitialAd facebookInterstitialAd;
	private RequestData requestVolleyData;
	private View header;
	private AppUpdateManager appUpdateManager;

	/**
	 * Request code passed to startUpdateFlowForResult, so the update flow's result comes back to
	 * onActivityResult under it.
	 */
	private int REQUEST_CODE_APP_UPDATE = 102;

	/**
	 * Registered in onStart for "action_stream_title". It writes streamTitle, which setTitlePlay
	 * also reads, so the artist line shows the latest broadcast title.
	 */
	private BroadcastReceiver mStreamTitleReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			streamTitle = intent.getStringExtra("stream_title");
			songs_artist_name.setText(streamTitle);
			songs_artist_name.setSelected(true);
		}
	};

	/**
	 * Set true when an ad appears while the radio is playing; the interstitial's onAdClosed resets
	 * it.
	 */
	boolean playingStatus = false;
	private boolean cloasedApp = false;
	/**
	 * Set by back() to mark that the activity should close once the exit interstitial has run;
	 * showInterstitial and the interstitial's onAdClosed read it, and onResume resets it.
	 */
	boolean finishAfterAd = false;

	/**
	 * Cancels any sleep timer, then closes. When the persistent ADS flag is true (set in onCreate
	 * on a day the Facebook interstitial was loaded), it goes through showVideo →
	 * showInterstitial, which itself finishes because finishAfterAd is already true. Otherwise it
	 * finishes straight away.
	 */
	private void back() {
		if (sleepTimerHandler != null) {
			sleepTimerHandler.removeCallbacksAndMessages(null);
		}
		finishAfterAd = true;
		if (SharedPreferenceUtils.getInstance(this).getBoolanValue("ADS", false)) {
			showVideo();
		} else finish();
	}

	/**
	 * Asks for update info asynchronously. A flow is started only when an update is available and
	 * the FLEXIBLE type is allowed; otherwise nothing happens.
	 */
	private void checkForInAppUpdate() {
		appUpdateManager = AppUpdateManagerFactory.create(this);
		appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
			@Override
			public void onSuccess(AppUpdateInfo appUpdateInfo) {
				if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
					requestUpdate(appUpdateInfo);
					// Registered only in this branch, so onStateUpdate fires only after a flexible
					// update was requested; onStateUpdate and onDestroy unregister it.
					appUpdateManager.registerListener(RadioActivity.this);
				}
			}
		});
	}

	private void closedApp() {
		if (AppContoller.getRadioManagerInstance() != null)
			AppContoller.getRadioManagerInstance().stopServices();

		finish();
		showVideo();
	}

	/**
	 * Builds the cast media item from the stored station, with empty strings for missing keys. The
	 * title comes from RADIO_IMG (the same value setTitlePlay shows as the station name), the
	 * description from TYPE and the thumbnail from RADIO_IMG_LOGO.
	 */
	private MediaData createSampleMediaData() {
		return new MediaData.Builder(sharedPreferenceUtils.getStringValue("RADIO_URL", ""))
			.setStreamType(2)
			.setContentType("audio/mpeg")
			.setMediaType(3)
			.setTitle(sharedPreferenceUtils.getStringValue("RADIO_IMG", "")) //String
			.setDescription(sharedPreferenceUtils.getStringValue("TYPE", "")) //String
			.setThumbnailUrl(sharedPreferenceUtils.getStringValue("RADIO_IMG_LOGO", "")) //String
			.setPlaybackRate(1.0d)
			.setAutoPlay(true)
			.build();
	}

	/**
	 * Cancels any in-flight request tagged "BREAKING" before issuing a new one, so at most one
	 * feed request runs at a time. The XML reply is delivered to getResponce; any exception here
	 * is swallowed.
	 */
	private void fatchdata() {
		try {
			if (!(requestVolleyData == null))
				requestVolleyData.cancelRequest("BREAKING");

			requestVolleyData = new RequestData(this, "BREAKING", "https://feed.livehindustan.com/rss/3127");
			requestVolleyData.getNetworkData();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Compares the fully qualified class name with each running service; Integer.MAX_VALUE places
	 * no limit on how many services are listed.
	 */
	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(this.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates and loads the Facebook interstitial; it is shown as soon as it loads. onCreate calls
	 * this only when the stored DATE is on an earlier day than today.
	 */
	private void loadFaceBookAds() {
		facebookInterstitialAd = new InterstitialAd(this, getString(R.string.facebookInterstitial));
		facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onAdClicked(Ad ad) {
				Log.d(TAG, "Interstitial ad clicked!");
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
				// The ad is displayed right on load, not kept for a later trigger.
				showAdWithDelay();

				// Stores today's date in the same "dd-M-yyyy" format onCreate parses. The gate
				// therefore advances only after a successful load; a failed load keeps the old
				// DATE, so the next launch tries again.
				Date c = Calendar.getInstance().getTime();
				SimpleDateFormat df = new SimpleDateFormat("dd-M-yyyy");
				String formattedDate = df.format(c);
				sharedPreferenceUtils.setValue("DATE", formattedDate);
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				Log.e(TAG, "Interstitial ad dismissed.");
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Pauses the radio only if it is playing, and records that in playingStatus.
				if (AppContoller.getRadioManagerInstance().getPlayingStatus()) {
					playingStatus = true;
					AppContoller.getRadioManagerInstance().pause();
				}
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Log.d(TAG, "Interstitial ad impression logged!");
			}
		});

		facebookInterstitialAd.loadAd();
	}

	/**
	 * The user-facing flow returns through onActivityResult with REQUEST_CODE_APP_UPDATE; a
	 * SendIntentException only prints a stack trace.
	 */
	private void requestUpdate(AppUpdateInfo appUpdateInfo) {
		try {
			appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, REQUEST_CODE_APP_UPDATE);
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the same logo into the cover and, through setLogoBg, the background. Errors fall back
	 * to the launcher icon, and because the memory cache is skipped, each load is served from the
	 * disk cache or the network.
	 */
	private void setLogo(String logo) {
		RequestOptions options = new RequestOptions();
		options.error(R.mipmap.ic_launcher);
		options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
		options.skipMemoryCache(true);

		Glide.with(this).load(logo).apply(options).into(songs_cover_one);
		setLogoBg(logo);
	}

	/**
	 * Set background logo
	 */

	private void setLogoBg(String logo) {
		RequestOptions options = new RequestOptions();
		options.error(R.mipmap.ic_launcher);
		options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
		options.skipMemoryCache(true);

		Glide.with(this).load(logo).apply(options).into(bgImage);
	}

	/**
	 * The station name goes on the title line, and the last broadcast stream title goes on the
	 * artist line; that title stays null until the receiver has fired.
	 */
	private void setTitlePlay(String name) {
		songs_title.setText(name);
		songs_artist_name.setText(getStreamTitle());
	}

	/**
	 * Delay show ad for Facebook
	 */

	private void showAdWithDelay() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Check if interstitialAd has been loaded successfully
				if (facebookInterstitialAd == null || !facebookInterstitialAd.isAdLoaded()) {
					return;
				}
				// Check if ad is already expired or invalidated, and do not show ad if that is the case.
				if (facebookInterstitialAd.isAdInvalidated()) {
					return;
				}
				// Show the ad
				facebookInterstitialAd.show();
			}
		}, 0);
	}

	/**
	 * LENGTH_INDEFINITE keeps the bar on screen until its action is tapped or it is dismissed; it
	 * is anchored to R.id.container.
	 */
	private void showSnackbar(String message, String acction, View.OnClickListener listener) {
		View view = findViewById(R.id.container);
		Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
			.setAction(acction, listener);
		snackbar.show();

	}

	/**
	 * Adds an AdMob medium rectangle to the container. If it fails to load, the container is
	 * cleared and a Facebook 250-height rectangle takes its place. The container becomes visible
	 * when either ad loads and is hidden only when the fallback also fails.
	 */
	public void MediumRectangleSlide(final LinearLayout container) {
		AdView mAdView = new AdView(getApplication());
		mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		mAdView.setAdUnitId(getString(R.string.banner));
		container.addView(mAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Removes the failed AdMob view so that only the fallback occupies the container.
				container.removeAllViews();

				getResources().getBoolean(R.bool.isTablet);
				com.facebook.ads.AdView adView = new com.facebook.ads.AdView(RadioActivity.this, getString(R.string.facebookRectangle), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
				container.addView(adView);
				// Set an AdListener for the AdView
				adView.setAdListener(new com.facebook.ads.AdListener() {
					@Override
					public void onAdClicked(Ad ad) {

					}

					@Override
					public void onAdLoaded(Ad ad) {
						container.setVisibility(View.VISIBLE);
					}

					@Override
					public void onError(Ad ad, AdError adError) {
						container.setVisibility(View.GONE);
					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				});
				adView.loadAd();
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdLoaded() {
				container.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdOpened() {
			}
		});
	}

	/**
	 * Cycles MULTILAYOUT 1→2→3→1; for example "3" becomes "1". Any other stored value, including
	 * empty, is left unchanged. The preference is written even when the current fragment is not
	 * ManKaRadio, in which case only the toast appears.
	 */
	public void changeLayoutButton() {
		try {
			if (sharedPreferenceUtils.getStringValue(AppConstant.MULTILAYOUT, "").equalsIgnoreCase("1")) {
				sharedPreferenceUtils.setValue(AppConstant.MULTILAYOUT, "2");
			} else if (sharedPreferenceUtils.getStringValue(AppConstant.MULTILAYOUT, "").equalsIgnoreCase("2")) {
				sharedPreferenceUtils.setValue(AppConstant.MULTILAYOUT, "3");
			} else if (sharedPreferenceUtils.getStringValue(AppConstant.MULTILAYOUT, "").equalsIgnoreCase("3")) {
				sharedPreferenceUtils.setValue(AppConstant.MULTILAYOUT, "1");
			}
			Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
			if (fragment instanceof ManKaRadio) {
				((ManKaRadio) fragment).refreshLayout();
			} else {
				Toast.makeText(RadioActivity.this, "Change is not allow for this page!", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public void changeSetLayout() {

	}

	/**
	 * collapse and expand keep v and header in opposite visibility.
	 */
	public void collapse(View v) {
		v.setVisibility(View.GONE);
		header.setVisibility(View.VISIBLE);
	}

	public void expand(View v) {
		v.setVisibility(View.VISIBLE);
		header.setVisibility(View.GONE);
	}

	/**
	 * Latest parsed breaking news; null until the first RSS response has arrived.
	 */
	public NewsModel getListRadio() {
		return newsModel;
	}

	/**
	 * Interface calback RSS news
	 */

	@Override
	public void getResponce(String responce, boolean status, String type) {
		final XmlToJson xmlToJson = new XmlToJson.Builder(responce).build();
		JsonParsing jsonParsing = new JsonParsing(xmlToJson.toString());
		newsModel = jsonParsing.getNews(true);
		Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
		if (fragment instanceof ManKaRadio)
			((ManKaRadio) fragment).setBreakingnews(newsModel);
	}

	/**
	 * Returned in AudioManager volume index units, the same units as the seekbar progress.
	 */
	public int getStreamMusic() {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		assert audioManager != null;
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Used as the seekbar maximum, so progress values map one-to-one onto stream volume indices.
	 */
	public int getStreamMusicMax() {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		assert audioManager != null;
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public String getStreamTitle() {
		return streamTitle;
	}

	public Caster getcasterContext() {
		return caster;
	}

	/**
	 * Forwards the result only when ManKaRadio is the current fragment; results that arrive while
	 * any other fragment is showing are dropped here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
			if (fragment instanceof ManKaRadio) {
				fragment.onActivityResult(requestCode, resultCode, data);
				super.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Routes the back press by the fragment currently in the container.
	 */
	@Override
	public void onBackPressed() {
		// Handle backpressed if the fragment which I required displays
		if (getFragmentManager().findFragmentById(R.id.fragment_container) instanceof PodcastSub
			|| getFragmentManager().findFragmentById(R.id.fragment_container) instanceof TubePlayer
			|| getFragmentManager().findFragmentById(R.id.fragment_container) instanceof HindiStory
			|| getFragmentManager().findFragmentById(R.id.fragment_container) instanceof HindiSubStory
			|| getFragmentManager().findFragmentById(R.id.fragment_container) instanceof Setting) {
			// In this branch, PodcastSub gets the first say: a true from hideSlider() takes the
			// press as closing its slider. Any other listed fragment (or PodcastSub returning
			// false) pops one back-stack entry.
			Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
			if (fragment instanceof ManKaRadio || fragment instanceof ManKaRadio || (fragment instanceof PodcastSub && ((PodcastSub) fragment).hideSlider())) {

			} else getFragmentManager().popBackStack();
			// If not play slider them close the application
		} else if ((getFragmentManager().findFragmentById(R.id.fragment_container) instanceof ManKaRadio
			|| getFragmentManager().findFragmentById(R.id.fragment_container) instanceof PodcastSub)) {
			// Only ManKaRadio can reach this branch, since PodcastSub is caught above; with
			// ManKaRadio current the press is consumed with no action.
			Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
			if (fragment instanceof ManKaRadio || fragment instanceof PodcastSub && ((PodcastSub) fragment).hideSlider()) {

			} else back();
		} else {
			// Reached for fragments not named above, or an empty container: closes through back(),
			// possibly after an interstitial.
			back();
		}
	}

	/**
	 * Settings Click
	 */

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnSetting) {
			if (!(getFragmentManager().findFragmentById(R.id.fragment_container) instanceof Setting))
				switchFragmentToAdd(Setting.newInstance(AppContoller.getRadioManagerInstance(), getString(R.string.key1)));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radio);
		mTracker = ((AppContoller) getApplication()).getDefaultTracker();

		alarmLayout = findViewById(R.id.alarmLayout);
		// Sets up the banner slot before the remaining views are looked up.
		MediumRectangleSlide(findViewById(R.id.banner_container));
		faveLayout = findViewById(R.id.faveLayout);
		songs_title = findViewById(R.id.songs_title);
		songs_artist_name = findViewById(R.id.songs_artist_name);
		volumeSeekbar = findViewById(R.id.seekBar3);
		progress_bar = findViewById(R.id.progress_bar);
		progress_bar_next = findViewById(R.id.progress_bar_next);
		pre = findViewById(R.id.pre);
		next = findViewById(R.id.next);
		preL = findViewById(R.id.preL);
		nextL = findViewById(R.id.nextL);
		toolbar_layout = findViewById(R.id.toolbar_layout);
		songs_cover_one = findViewById(R.id.songs_cover_one);
		slidingUpPanelLayout = findViewById(R.id.slideMain);
		play_button = findViewById(R.id.play_button);
		play_button_main = findViewById(R.id.play_button_main);
		bgImage = findViewById(R.id.bgImage);

		// Opens the alarm-time dialog only when ManKaRadio is current; on other pages the tap does
		// nothing.
		alarmLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
				if (fragment instanceof ManKaRadio) {
					((ManKaRadio) fragment).alarmDialogSetTime();
				}
			}
		});
		//Start and Play.......

		play_button.setOnClickListener(view -> {

			// When the manager is bound, the button toggles between pause and resume by the
			// current state. When it is not bound, resume is always called.
			if (AppContoller.getRadioManagerInstance().isBind()) {

				if (AppContoller.getRadioManagerInstance().isPlaying()) {
					AppContoller.getRadioManagerInstance().pause();
				} else {
					AppContoller.getRadioManagerInstance().resume();
				}

			} else {

				AppContoller.getRadioManagerInstance().resume();
			}
		});

		//Start and Play.......

		play_button_main.setOnClickListener(view -> {

			// Same toggle as play_button, for the second play button.
			if (AppContoller.getRadioManagerInstance().isBind()) {

				if (AppContoller.getRadioManagerInstance().isPlaying()) {
					AppContoller.getRadioManagerInstance().pause();
				} else {
					AppContoller.getRadioManagerInstance().resume();
				}

			} else {

				AppContoller.getRadioManagerInstance().resume();
			}
		});

		// Slider Panning on TOUCH.......

		toolbar_layout.setOnClickListener(view -> {

			// toggle the status of sliding panel
			if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
				slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
			} else {
				// Any state other than COLLAPSED lands here, whether EXPANDED, HIDDEN or mid-drag,
				// so a tap never moves the panel from hidden to expanded in one step.
				slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}
		});

		// nextL and next both skip forward through the manager; pre and preL both go back.
		nextL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppContoller.getRadioManagerInstance().nextSong();
			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AppContoller.getRadioManagerInstance().nextSong();
			}

		});

		pre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppContoller.getRadioManagerInstance().previousSong();
			}
		});

		preL.setOnClickListener(view -> AppContoller.getRadioManagerInstance().previousSong());


		// Binds the cast button. On connect, the stream is handed over only if local playback is
		// running: it is paused here and the stored station is loaded on the receiver. If nothing
		// is playing, nothing is sent.
		mediaRouteButton = findViewById(R.id.media_route_button);
		caster = Caster.create(this);
		caster.setupMediaRouteButton(mediaRouteButton, true);
		caster.setOnConnectChangeListener(new Caster.OnConnectChangeListener() {
			@Override
			public void onConnected() {
				if (AppContoller.getRadioManagerInstance().isPlaying()) {
					AppContoller.getRadioManagerInstance().pause();
					caster.getPlayer().loadMediaAndPlay(createSampleMediaData());

					if (mTracker != null) {
						mTracker.setScreenName("Home");
						mTracker.send(new HitBuilders.EventBuilder()
							.setCategory("Chromecast")
							.setAction("Connected")
							.setLabel("")
							.build());
					}
				}
			}

			@Override
			public void onDisconnected() {
				// Resumes local playback on every disconnect, whether or not it was playing before
				// the cast session.
				AppContoller.getRadioManagerInstance().resume();

				if (mTracker != null) {
					mTracker.setScreenName("Home");
					mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Chromecast")
						.setAction("Disconnected")
						.setLabel("")
						.build());
				}
			}
		});

		// Fills the spinner with category names in list order. The selected position is passed
		// as-is to selectLaungaugeChannel, so indices must match AppContoller's category list.
		Spinner spinner = findViewById(R.id.spinner2);
		// Spinner Drop down elements
		String[] spinnerArray = new String[AppContoller.getInstance().getListCat().size()];
		for (int i = 0; i < AppContoller.getInstance().getListCat().size(); i++) {
			spinnerArray[i] = AppContoller.getInstance().getListCat().get(i).getName();
		}
		ArrayAdapter<String> dataAdapter =
			new ArrayAdapter<String>(this, R.layout.spinner_text, spinnerArray);
		dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
		spinner.setAdapter(dataAdapter);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// A Spinner also reports its initial selection, so this runs once at start-up with
				// position 0, once the ManKaRadio fragment is in place.
				Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
				if (fragment instanceof ManKaRadio) {
					((ManKaRadio) fragment).selectLaungaugeChannel(position);
				} else {
					Toast.makeText(getBaseContext(), "please select first Hindi Radio", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});


		// PAID starts false on every launch; closing or completing a rewarded video sets it true.
		SharedPreferenceUtils.getInstance(this).setValue("PAID", false);
		//Rating configuaration..
		RateThisApp.Config config = new RateThisApp.Config(2, 3);
		RateThisApp.init(config);
		RateThisApp.onCreate(this);
		RateThisApp.showRateDialogIfNeeded(this);

		imageButton = findViewById(R.id.btnSetting);
		alarm = findViewById(R.id.alarm);
		imageButton.setOnClickListener(this);
		alarm.setOnClickListener(this);


		this.storageHelper = new StorageHelper();
		this.utility = new Utility(this);
		Button button = findViewById(R.id.rateImage1);
		// Opens the custom rating dialog rather than the library prompt.
		button.setOnClickListener(view -> this.showDialog(this));

		alarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
				if (fragment instanceof ManKaRadio) {
					((ManKaRadio) fragment).alarmDialogSetTime();
				}
			}
		});

		// Earlier code in onCreate goes through SharedPreferenceUtils.getInstance because this
		// field is still null until here.
		sharedPreferenceUtils = new SharedPreferenceUtils(this);

		/***
		 * Load Facebook interstitial only when the stored date lies before today
		 */

		try{
			// Daily gate for the Facebook interstitial. An empty DATE (first launch) stores today
			// and loads no ad. A stored date earlier than today (positive printDifference) loads
			// the ad and sets ADS true. A same-day date just rewrites DATE. A parse failure is
			// swallowed and no ad loads.
			Date c = Calendar.getInstance().getTime();
			SimpleDateFormat df = new SimpleDateFormat("dd-M-yyyy");
			String formattedDate = df.format(c);
			if (!sharedPreferenceUtils.getStringValue("DATE", "").isEmpty() &&
				(utility.printDifference(df.parse(sharedPreferenceUtils.getStringValue("DATE", "")), df.parse(formattedDate)) > 0)) {
				loadFaceBookAds();
				SharedPreferenceUtils.getInstance(this).setValue("ADS", true);
			} else
				sharedPreferenceUtils.setValue("DATE", formattedDate);
		}catch(Exception e){e.getMessage();}


		sharedPreferenceUtils.setValue("M", "");
		utility.setStatusMemory(sharedPreferenceUtils, storageHelper);
		// Default settings
		if (sharedPreferenceUtils.getBoolanValue(AppConstant.PUSH_RECIEVED, true))
			sharedPreferenceUtils.setValue(AppConstant.PUSH_RECIEVED, true);

		// As with PUSH_RECIEVED just above, and VIBRATION below: a missing key is stored as true, and a stored
		// false is left alone.
		if (sharedPreferenceUtils.getBoolanValue(AppConstant.SOUND, true))
			sharedPreferenceUtils.setValue(AppConstant.SOUND, true);

		if (sharedPreferenceUtils.getBoolanValue(AppConstant.VIBRATION, true))
			sharedPreferenceUtils.setValue(AppConstant.VIBRATION, true);

		// "3" is inside the cycle changeLayoutButton steps through.
		if (sharedPreferenceUtils.getStringValue(AppConstant.MULTILAYOUT, "").isEmpty())
			sharedPreferenceUtils.setValue(AppConstant.MULTILAYOUT, "3");

		//M==male default / F=Female
		if (sharedPreferenceUtils.getStringValue("ME", "").isEmpty())
			sharedPreferenceUtils.setValue("ME", "M");
		changeSetLayout();

		//Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, getString(R.string.admobSetting));


		// Used by collapse and expand.
		header = findViewById(R.id.header);
		ImageButton search = findViewById(R.id.search_page);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Despite its id, this button shuts the radio down: it unbinds, pauses if playing,
				// stops the services (swallowing any error) and finishes.
				if (AppContoller.getRadioManagerInstance().isBind()) {
					AppContoller.getRadioManagerInstance().unbind();
				}
				if (AppContoller.getRadioManagerInstance().isPlaying()) {
					AppContoller.getRadioManagerInstance().pause();
				}
				try {
					AppContoller.getRadioManagerInstance().stopServices();
				} catch (Exception e) {
					e.getMessage();
				}
				finish();
			}
		});
		try {
			// Enqueues RadioService only when it is not already running; failures are swallowed.
			if (!isMyServiceRunning(RadioService.class)) {
				Intent serviceIntent = new Intent(this, RadioService.class);
				RadioService radioService = new RadioService();
				radioService.enqueueWork(this, serviceIntent);
			}
		} catch (Exception e) {
			e.getMessage();
		}

		// Installs ManKaRadio as the root fragment, clearing any back stack.
		switchFragment(ManKaRadio.newInstance(AppContoller.getRadioManagerInstance(), getString(R.string.key1)));
		// Interstitial used on exit. After it closes, the activity finishes if back() asked for
		// that, and a new load is scheduled five seconds later so the next showInterstitial can
		// show at once.
		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.Interstitial));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClicked() {
				super.onAdClicked();
			}

			@Override
			public void onAdClosed() {
				//Called when the ad is closed.
				try {
					if (finishAfterAd)
						finish();
					if (!(mInterstitialAd == null)) {
						handler.postDelayed(() -> {
							mInterstitialAd.loadAd(new AdRequest.Builder().build());
						}, 5000);
					}
				} catch (Exception e) {
					e.getMessage();
				}
				if (playingStatus) {
					// close.....
					playingStatus = false;
				}
			}

			@Override
			public void onAdLoaded() {
				//Called when an ad is loaded.
			}

			@Override
			public void onAdOpened() {
				//Called when the ad is opened
				handler.postDelayed(() -> {
					if (AppContoller.getRadioManagerInstance().getPlayingStatus()) {
						playingStatus = true;
					}
				}, 500);
			}
		});

		//Gender ads
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		// "M" (the default) requests male targeting; any other stored value requests female.
		if (sharedPreferenceUtils.getStringValue("ME", "M").equalsIgnoreCase("M"))
			adRequestBuilder.setGender(AdRequest.GENDER_MALE);
		else adRequestBuilder.setGender(AdRequest.GENDER_FEMALE);

		AdRequest adRequest = adRequestBuilder.build();
		mInterstitialAd.loadAd(adRequest);

		// Rewards Video

		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

		// Reuses the gendered request built for the interstitial.
		mRewardedVideoAd.loadAd(getString(R.string.rewardAds), adRequest);
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewarded(RewardItem rewardItem) {

			}

			// Reloads for next time and grants PAID on close, even when the video was closed
			// before completing.
			@Override
			public void onRewardedVideoAdClosed() {
				// Load the next rewarded video ad.
				mRewardedVideoAd.loadAd(getString(R.string.rewardAds), adRequest);
				SharedPreferenceUtils.getInstance(getApplicationContext()).setValue("PAID", true);
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {

			}

			@Override
			public void onRewardedVideoAdLeftApplication() {

			}

			@Override
			public void onRewardedVideoAdLoaded() {
				// Rewarded video ad has been loaded.
			}

			@Override
			public void onRewardedVideoAdOpened() {
				// Rewarded video ad has been opened.
			}

			@Override
			public void onRewardedVideoCompleted() {
				// Rewarded video ad has been completed.
				SharedPreferenceUtils.getInstance(getApplicationContext()).setValue("PAID", true);
			}

			// Clears PAID when playback starts, and after 500 ms pauses the radio if it is still
			// playing.
			@Override
			public void onRewardedVideoStarted() {
				// stop playing
				handler.postDelayed(() -> {
					if (AppContoller.getRadioManagerInstance().getPlayingStatus()) {
						playingStatus = true;
						AppContoller.getRadioManagerInstance().pause();
					}
				}, 500);
				// Rewarded video ad has started playing.
				SharedPreferenceUtils.getInstance(getApplicationContext()).setValue("PAID", false);
			}
		});

		// Shown once per install: DECLAIMER is written right after show(), so it counts even if
		// the app is killed before the dialog is dismissed.
		if (!SharedPreferenceUtils.getInstance(this).getBoolanValue("DECLAIMER", false)) {
			showDialog();
			SharedPreferenceUtils.getInstance(RadioActivity.this).setValue("DECLAIMER", true);
		}

		// Show sponsored dialog

		showSponcerd();

		// Open deep-linked news in the web view

		openWebViewNews();

		//Refresh RSS feeds

		runnable = new Runnable() {
			public void run() {
				fatchdata();
				handlerHolder.postDelayed(this, 300000);
			}
		};

		handlerHolder.post(runnable);

		// The listener is attached only after progress and max are set, so these initial values do
		// not write to the stream volume.
		volumeSeekbar.setProgress(getStreamMusic());
		volumeSeekbar.setMax(getStreamMusicMax());
		volumeSeekbar.setOnSeekBarChangeListener(this);

		setMusicValuem();

		// Toggles the stored station in favourites. create returning true means it was inserted
		// and the heart turns pink; false is taken as already present, and the entry is deleted by
		// its URL. Missing preferences give null fields in the RadioModel.
		faveLayout.setOnClickListener(view -> {

			String logo = SharedPreferenceUtils.getInstance(RadioActivity.this).getStringValue("RADIO_IMG_LOGO", null);
			String img = SharedPreferenceUtils.getInstance(RadioActivity.this).getStringValue("RADIO_IMG", null);
			String url = SharedPreferenceUtils.getInstance(RadioActivity.this).getStringValue("RADIO_URL", null);
			String bitRate = SharedPreferenceUtils.getInstance(RadioActivity.this).getStringValue("RADIO_BITRATE", null);
			RadioModel radioModel = new RadioModel(logo, url, img, "", bitRate);
			if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).create(radioModel)) {
				Toast.makeText(RadioActivity.this, "Added successfully.", Toast.LENGTH_SHORT).show();
				faveLayout.setImageResource(R.drawable.lovepink);
			}

			//delete
			else {

				if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).delete(radioModel.getRadioURL())) {
					faveLayout.setImageResource(R.drawable.love);
					Toast.makeText(RadioActivity.this, "Remove from favorite successfully!", Toast.LENGTH_SHORT).show();

				}
			}
		});

		// Makes the same Caster instance reachable through AppContoller.
		AppContoller.getInstance().setCaster(caster);
		// Shows the spinner tooltip whenever the TOOLTIPS preference is not true.
		if (!SharedPreferenceUtils.getInstance(this).getBoolanValue("TOOLTIPS", false))
			toolTips(spinner, "Choose a category");

		// Runs last; the result is handled asynchronously.
		checkForInAppUpdate();
	}

	/**
	 * Releases the sleep timer, the rewarded ad, a loaded Facebook ad, the RSS runnable and the
	 * update listener. Exceptions are swallowed so super.onDestroy always runs.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (sleepTimerHandler != null) {
				sleepTimerHandler.removeCallbacksAndMessages(null);
			}
			if (mRewardedVideoAd != null) {
				mRewardedVideoAd.destroy(this);
			}
			if(facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded())
				facebookInterstitialAd.destroy();
			if (handlerHolder != null) {
				if (runnable != null)
					handlerHolder.removeCallbacks(runnable);
			}
			if (appUpdateManager != null)
				appUpdateManager.unregisterListener(this);
		} catch (Exception e) {
			e.getMessage();
		}
		super.onDestroy();
	}

	@Subscribe
	public void onEvent(AdsStory event) {
		// Shows the rewarded video only if it has loaded; otherwise the event has no effect.
		showRewardVideo();
	}

	@Subscribe
	public void onEvent(ReportIssue event) {
		// Builds a problem-report email naming the current station (RADIO_IMG) and starts it
		// directly, without a chooser.
		Intent email = new Intent(Intent.ACTION_SEND);
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@radio-app.example"});
		email.putExtra(Intent.EXTRA_TEXT, sharedPreferenceUtils.getStringValue("RADIO_IMG", "") + " is not working please update or remove from here.");
		email.putExtra(Intent.EXTRA_SUBJECT, "Radio Station is not Working.");
		email.putExtra(Intent.EXTRA_CC, "");
		email.setType("message/rfc822");
		startActivity(email);
	}

	@Subscribe
	public void onEvent(VideoClickModel event) {
		// A nextToken of "EXO" (any case) opens ActivityVideoPlayer with the item's id and title.
		// Anything else opens PlayerActivity with the whole list and position, which is also saved
		// in AppContoller.
		Intent i = null;
		if (event.getRecentList().get(event.getPosition()).getNextToken().equalsIgnoreCase("EXO")) {
			i = new Intent(this, ActivityVideoPlayer.class);
			i.putExtra("url", event.getRecentList().get(event.getPosition()).getId());
			i.putExtra("local", event.getRecentList().get(event.getPosition()).getTitle());
		} else {
			i = new Intent(this, PlayerActivity.class);
			i.putParcelableArrayListExtra("LIST", event.getRecentList());
			i.putExtra("POS", event.getPosition());
			AppContoller.getInstance().setSaveList(event.getRecentList());
		}
		startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Subscribe
	public void onEvent(String event) {
		Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
		// Playback status strings posted on EventBus; strings not listed fall through with no
		// effect.
		switch (event) {
			// Shows the spinners in place of the play buttons, and brings a hidden panel back to
			// collapsed so loading is visible.
			case "PlaybackStatus_LOADING":
				progress_bar.setVisibility(View.VISIBLE);
				progress_bar_next.setVisibility(View.VISIBLE);
				play_button.setVisibility(View.GONE);
				play_button_main.setVisibility(View.GONE);
				if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN)
					slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				break;

			// Resets the icons to play and hides the panel entirely.
			case "PlaybackStatus_STOPPED":

				setImaageTrigger(event);
				slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

				break;

			case "PlaybackStatus_IDLE":
				break;

			// Shows the station error alert and hides the panel; the progress bars and play
			// buttons keep their last state.
			case "PlaybackStatus_ERROR":
				utility.stationErrorAlert();
				slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
				break;

			// Refreshes the logo, titles and favourite heart from the stored station, clears any
			// error alert, switches to pause icons and swaps the spinners back for the play
			// buttons.
			case "PlaybackStatus_PLAYING":
				setLogo(sharedPreferenceUtils.getStringValue("RADIO_IMG_LOGO", ""));
				setTitlePlay(sharedPreferenceUtils.getStringValue("RADIO_IMG", ""));
				setSave(sharedPreferenceUtils.getStringValue("RADIO_URL", ""));
				utility.hideAlret();
				setImaageTrigger(event);
				progress_bar.setVisibility(View.GONE);
				progress_bar_next.setVisibility(View.GONE);
				play_button.setVisibility(View.VISIBLE);
				play_button_main.setVisibility(View.VISIBLE);
				break;

			case "PlaybackStatus_PAUSED":
				setImaageTrigger(event);
				break;

			// Refreshes the station info only; the buttons wait for a later status.
			case "PlaybackStatus_CLICK":
				setLogo(sharedPreferenceUtils.getStringValue("RADIO_IMG_LOGO", ""));
				setTitlePlay(sharedPreferenceUtils.getStringValue("RADIO_IMG", ""));
				setSave(sharedPreferenceUtils.getStringValue("RADIO_URL", ""));
				break;

			case "PlaybackStatus_PRE":

				break;

			case "PlaybackStatus_NEXT":

				break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both volume keys ask ManKaRadio to refresh its volume display through setValuem before
		// the key is passed on; all other keys go straight to super.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				setValuem();
				return super.onKeyDown(keyCode, event);

			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		// Pauses the rewarded ad along with the activity.
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.pause(this);
		}
		super.onPause();
		// Tells AppContoller the activity is no longer in the foreground; onResume reports the
		// opposite.
		AppContoller.activityPaused();

	}

	/**
	 * Sound Manager of Music to Volume Control
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean isTouch) {
		// Runs on every progress change, whether from the user or from setProgress (isTouch is
		// ignored). Flags 0 means no system volume UI appears.
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		assert audioManager != null;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, // Stream type
			progress, // Index
			0); // Flags
	}

	@Override
	protected void onResume() {
		// Rebinds the radio manager if needed and publishes this instance through con.
		try {
			if (mRewardedVideoAd != null) {
				mRewardedVideoAd.resume(this);
			}
			super.onResume();

			if (AppContoller.getRadioManagerInstance() != null) {
				// re-bind service
				if (!AppContoller.getRadioManagerInstance().isBind())
					AppContoller.getRadioManagerInstance().bind();
			}
			con = this;
			AppContoller.activityResumed();

			try {
				// EventBus is registered in onStart, which runs before onResume, so this post
				// reaches onEvent and sets the play icons when nothing is playing.
				if (!AppContoller.getRadioManagerInstance().isPlaying()) {
					EventBus.getDefault().post("PlaybackStatus_PAUSED");
				}
			} catch (Exception e) {
				e.getMessage();
			}
		} catch (Exception e) {
			e.getMessage();
		}
		// Cleared so that a back() which did not end the activity does not make a later ad close
		// finish it.
		finishAfterAd = false;

		try {
			Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
			if (fragment instanceof ManKaRadio)
				((ManKaRadio) fragment).changedtrackTitle(AppContoller.getRadioManagerInstance().getStreamTitle());

		} catch (Exception e) {
			e.getMessage();
		}
		// Restores the player panel for a radio stream that is still playing.
		setPreData();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration here pairs with onStop, so status events and title broadcasts are received
		// only between onStart and onStop.
		EventBus.getDefault().register(this);
		registerReceiver(mStreamTitleReceiver, new IntentFilter("action_stream_title"));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStateUpdate(@NonNull InstallState state) {
		// Once the flexible update has downloaded, offers a restart through the snackbar and
		// unregisters so the prompt appears only once.
		if (state.installStatus() == InstallStatus.DOWNLOADED) {
			showSnackbar(getString(R.string.app_update_msg), getString(R.string.restart), onClickListener);
			appUpdateManager.unregisterListener(this);
		}
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
		unregisterReceiver(mStreamTitleReceiver);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Treats any launch extras as a deep link holding a DeepLinkModel under "DEEP" and opens its
	 * URL with its title in WebViewActivity. If extras are present without that entry, the
	 * resulting exception is caught and nothing opens.
	 */
	public void openWebViewNews() {
		try {
			Intent i = getIntent();
			if (i != null) {
				if (i.getExtras() != null) {
					DeepLinkModel deepLinkModel = (DeepLinkModel) i.getExtras().get("DEEP");

					assert deepLinkModel != null;
					Uri uri = Uri.parse(deepLinkModel.getVideoID());

					Intent intent = new Intent(RadioActivity.this, WebViewActivity.class);
					intent.putExtra("WEB", uri.toString());
					intent.putExtra("TITLE", deepLinkModel.getTitle());
					startActivity(intent);

					if (mTracker != null) {
						mTracker.setScreenName("Home");
						mTracker.send(new HitBuilders.EventBuilder()
							.setCategory("DeepLink")
							.setAction("Open Web")
							.setLabel(deepLinkModel.getTitle())
							.build());
					}
				}
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public void publisherApp() {
		Uri uri = Uri.parse("market://search?q=pub:Sample Studio");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// To count with Play market backstack, After pressing back button,
		// to taken back to our application, we need to add following flags to intent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		}
		// ActivityNotFoundException means no app handles the market: scheme; the web search URL is
		// opened instead.
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/search?q=pub:Sample Studio")));
		}
	}

	public void rateThis() {

		ratingStore();
	}

	/**
	 * Opens this package's store listing, falling back to the web listing when no app handles
	 * market: links.
	 */
	public void ratingStore() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// To count with Play market backstack, After pressing back button,
		// to taken back to our application, we need to add following flags to intent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		}
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	//Email us  .....
	public void sendEmaill() {
		// ACTION_SENDTO with a bare "mailto:" limits the chooser to email apps.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@radio-app.example"});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");
		startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}

	public void setImaageTrigger(String s) {
		// Only "PlaybackStatus_PLAYING" gets pause icons; every other string, including PAUSED or
		// any status from the manager, gets play icons.
		play_button.setImageResource(s.equals("PlaybackStatus_PLAYING") ? R.drawable.round_pause_black_48dp : R.drawable.round_play_arrow_black_48dp);
		play_button_main.setImageResource(s.equals("PlaybackStatus_PLAYING") ? R.drawable.pause_button : R.drawable.play_button);
		if (s.equals("PlaybackStatus_STOPPED")) {
			play_button.setImageResource(R.drawable.round_play_arrow_black_48dp);
			play_button_main.setImageResource(R.drawable.play_button);
		}
	}

	/**
	 * Set Music SetValue to raised or decrease the volume
	 */

	public void setMusicValuem() {
		AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		assert audioManager != null;
		// Syncs the seekbar to the current stream volume; the resulting onProgressChanged writes
		// that same value back.
		int mediaStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeSeekbar.setProgress(mediaStreamVolume);
	}

	// Restore the player views for the radio that is playing

	public void setPreData() {
		try {
			String type = SharedPreferenceUtils.getInstance(RadioActivity.this).getStringValue("TYPE", null);
			// Acts only when the manager is bound and playing and TYPE equals "R" (any case);
			// otherwise the panel is left as it is.
			if (!(AppContoller.radioManager == null) && AppContoller.radioManager.isBind() && AppContoller.radioManager.isPlaying() && type != null && type.equalsIgnoreCase("R")) {
				streamURL = SharedPreferenceUtils.getInstance(RadioActivity.this).getStringValue("RADIO_URL", null);
				String logo = SharedPreferenceUtils.getInstance(RadioActivity.this).getStringValue("RADIO_IMG_LOGO", null);
				String img = SharedPreferenceUtils.getInstance(RadioActivity.this).getStringValue("RADIO_IMG", null);
				// A hidden panel is brought back to collapsed before being filled.
				if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN)
					slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				setLogo(logo);
				setTitlePlay(img);
				setSave(streamURL);
				// The manager's status string is passed to setImaageTrigger, so it must use the
				// same "PlaybackStatus_*" names.
				setImaageTrigger(AppContoller.radioManager.getStatus());
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public void setSave(String id) {
		// Sets the heart by whether this URL is stored in the favourites table.
		if (YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE).checkIfExists(id)) {
			faveLayout.setImageResource(R.drawable.lovepink);

		} else
			faveLayout.setImageResource(R.drawable.love);
	}

	/**
	 * Sleep timer: stops the radio and closes the app after the given minutes
	 */
	public void setTimer(int min) {
		// Any earlier timer is discarded, so only the last requested duration counts.
		if (sleepTimerHandler != null) {
			sleepTimerHandler.removeCallbacksAndMessages(null);
		}
		sleepTimerHandler = new Handler();
		sleepTimerHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplication(), "Close this app by You!", Toast.LENGTH_SHORT).show();

						if (AppContoller.getRadioManagerInstance() != null) {
							AppContoller.getRadioManagerInstance().stopServices();
						}
						finish();
					}
				});
			}
		}, min * 60000);
	}

	public void setValuem() {
		try {
			// Forwards the volume refresh only to ManKaRadio.
			Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
			if (fragment instanceof ManKaRadio)
				((ManKaRadio) fragment).setMusicValuem();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public void shareThis() {
		try {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = getString(R.string.app_name);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
			// The shared text carries a store link built from this package name; any exception is
			// swallowed.
			sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());

			startActivity(Intent.createChooser(sharingIntent, "choose one"));
		} catch (Exception e) {
			return;
		}
	}

	public void showDialog() {
		try {
			// Reads the raw disclaimer HTML line by line. readLine drops the line breaks, which
			// HTML rendering largely ignores.
			InputStream inputStream = getResources().openRawResource(R.raw.declaimer);
			BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
			StringBuilder stringBuilder = new StringBuilder();
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line);
			}
			bufferedReader.close();

			final Dialog disclaimerDialog = new Dialog(this);
			disclaimerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Cannot be cancelled by back or an outside tap; only the OK button closes it.
			disclaimerDialog.setCancelable(false);
			disclaimerDialog.setContentView(R.layout.fragment_dialog);
			WebView webView = disclaimerDialog.findViewById(R.id.webview);
			// MyWebViewClient routes mailto: links to an email app and loads other links inside
			// this dialog's WebView.
			webView.setWebViewClient(new MyWebViewClient(this, disclaimerDialog));
			webView.loadData(stringBuilder.toString(), "text/html", "UTF-8");

			Button ok = disclaimerDialog.findViewById(R.id.ok);

			ok.setOnClickListener(view -> disclaimerDialog.dismiss());
			disclaimerDialog.show();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Installs the downloaded flexible update, which restarts the app.
			appUpdateManager.completeUpdate();
		}

	};

	/**
	 * Rating dialog: the rating button, every star image and the rating layout all dismiss it and
	 * open the store listing; the other two buttons send email or share.
	 */
	public void showDialog(Activity activity) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.component_app_rate_dialog);
		Button email_us = dialog.findViewById(R.id.email_us);
		Button share_button = dialog.findViewById(R.id.share_button);
		Button rateButton = dialog.findViewById(R.id.ratingButton);
		ImageView rateImage = dialog.findViewById(R.id.ratingBar2);
		ImageView rateImage2 = dialog.findViewById(R.id.ratingBar22);
		ImageView rateImage3 = dialog.findViewById(R.id.ratingBar223);
		ImageView rateImage5 = dialog.findViewById(R.id.ratingBar222);
		ImageView rateImagef = dialog.findViewById(R.id.ratingBar2f);
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				rateThis();
			}
		});
		rateImagef.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				rateThis();
			}
		});
		rateImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				rateThis();
			}
		});
		rateImage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				rateThis();
			}
		});
		rateImage3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				rateThis();
			}
		});
		rateImage5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				rateThis();
			}
		});

		LinearLayout rating_Layout = dialog.findViewById(R.id.rating_layout);
		rating_Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				rateThis();
			}
		});

		email_us.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				sendEmaill();
			}
		});

		share_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				shareThis();
			}
		});

		dialog.show();

	}

	/**
	 * A loaded ad is shown. Otherwise a gendered load is started, which does not show anything by
	 * itself. With finishAfterAd set, finish runs right after either path, whether or not an ad
	 * appeared.
	 */
	public void showInterstitial() {
		if (mInterstitialAd != null) {
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				// Gender as per sharedPrefference
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				if (sharedPreferenceUtils.getStringValue("ME", "M").equalsIgnoreCase("M"))
					adRequestBuilder.setGender(AdRequest.GENDER_MALE);
				else adRequestBuilder.setGender(AdRequest.GENDER_FEMALE);
				AdRequest adRequest = adRequestBuilder.build();

				mInterstitialAd.loadAd(adRequest);
			}
		}
		if (finishAfterAd)
			finish();
	}

	public void showRating() {
		showDialog(RadioActivity.this);
	}

	public void showRewardVideo() {
		// Does nothing when no rewarded video has loaded yet.
		if (mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		}
	}

	/**
	 * Get data from link and shows
	 */

	public void showSponcerd() {
		try {
			// Nothing is shown while SP_IMG is empty.
			if (sharedPreferenceUtils.getStringValue("SP_IMG", "").isEmpty())
				return;
			final Dialog sponerdDialog = new Dialog(this);
			sponerdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Not cancellable; only OK or decline close it.
			sponerdDialog.setCancelable(false);
			sponerdDialog.setContentView(R.layout.sponcerd_dialog);
			TextView textView = sponerdDialog.findViewById(R.id.textView);
			textView.setText(sharedPreferenceUtils.getStringValue("SP_MSG", ""));
			ImageView sponsorImage = sponerdDialog.findViewById(R.id.webview);

			//load the image
			RequestOptions options = new RequestOptions();
			options.placeholder(R.drawable.box);
			options.error(R.drawable.box);
			options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
			options.skipMemoryCache(true);

			Glide.with(this)
				.load(sharedPreferenceUtils.getStringValue("SP_IMG", ""))
				.transition(DrawableTransitionOptions.withCrossFade())
				.apply(options)
				.into(sponsorImage);

			Button ok = sponerdDialog.findViewById(R.id.ok);
			Button decline = sponerdDialog.findViewById(R.id.cancel);

			decline.setOnClickListener(view -> sponerdDialog.dismiss());
			// OK dismisses the dialog and opens the stored SP_link with ACTION_VIEW.
			ok.setOnClickListener(view -> {
				sponerdDialog.dismiss();

				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPreferenceUtils.getStringValue("SP_link", "")));
				startActivity(i);
			});

			sponerdDialog.show();
		} catch (Exception e) {
			e.getMessage();
		}
		// Cleared after every attempt, including one that threw, so each sponsor image is offered
		// at most once.
		sharedPreferenceUtils.setValue("SP_IMG", "");
	}

	public void showVideo() {
		// Only delegates to the interstitial.
		showInterstitial();
	}

	public void switchFragment(Fragment fragment) {
		// Removes the current fragment and pops the whole back stack inclusively until it is
		// empty; commitAllowingStateLoss lets this run even after state has been saved.
		while (getFragmentManager().getBackStackEntryCount() > 0) {
			Fragment past_fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
			transaction.remove(past_fragment).
				setCustomAnimations(0, 0).
				commitAllowingStateLoss();
			getFragmentManager().popBackStackImmediate(null, getFragmentManager().POP_BACK_STACK_INCLUSIVE);
		}

		// The new fragment becomes the root, with no back-stack entry, so back presses on it go
		// through onBackPressed's closing branches.
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, fragment);
		fragmentTransaction.commit();

	}

	@SuppressLint("ResourceType")
	public void switchFragmentToAdd(Fragment fragment) {
		// Adds the fragment on top without removing the one below. The back-stack entry lets
		// onBackPressed pop it. The four animations are enter, exit, pop-enter and pop-exit.
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right);
		fragmentTransaction.add(R.id.fragment_container, fragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();

	}

	public void toolTips(View view, String msg) {
		// Anchored at the end side of the view, animated, without an overlay.
		SimpleTooltip tooltip = new SimpleTooltip.Builder(this)
			.anchorView(view)
			.text(msg)
			.gravity(Gravity.END)
			.animated(true)
			.transparentOverlay(false)
			.build();

		tooltip.show();
	}

	public void transactionFragments(androidx.fragment.app.Fragment fragment, int containerid) {
		// Uses the support fragment manager, which is separate from getFragmentManager; fragments
		// placed here are not seen by the findFragmentById checks elsewhere in this class.
		androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(containerid, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * WebViewClient for the disclaimer dialog. It holds the activity weakly so the client does not
	 * keep it alive, and it hides the dialog's progress bar once a page finishes.
	 */
	public class MyWebViewClient extends WebViewClient {
		private final WeakReference<Activity> mActivityRef;
		private Dialog dialog;
		private ProgressBar progressBar;

		public MyWebViewClient(Activity activity, Dialog dialog) {
			mActivityRef = new WeakReference<>(activity);
			// The dialog is only used to find the progress bar.
			progressBar = dialog.findViewById(R.id.progressBar);
		}

		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// mailto: links open an email intent with a fixed subject and the link's recipient,
			// body and cc, then reload the page. If the activity is already gone, nothing happens
			// and the link is still marked as handled.
			if (url.startsWith("mailto:")) {
				Activity activity = mActivityRef.get();
				if (activity != null) {
					MailTo mt = MailTo.parse(url);
					Intent i = newEmailIntent(activity, mt.getTo(), "Hindi Radio-privacy policy issue", mt.getBody(), mt.getCc());
					activity.startActivity(i);
					view.reload();
					return true;
				}
			} else {
				// Any other link loads inside this same WebView instead of an external browser.
				view.loadUrl(url);
			}

			// Every URL is reported as handled, so the WebView never navigates by itself.
			return true;
		}

		private Intent newEmailIntent(Context context, String address, String subject, String body, String cc) {
			// The message/rfc822 type lets the system pick an email-capable app.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
			intent.putExtra(Intent.EXTRA_TEXT, body);
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_CC, cc);
			intent.setType("message/rfc822");
			return intent;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Hides the spinner once the disclaimer HTML has rendered.
			progressBar.setVisibility(View.GONE);
		}
	}

}
