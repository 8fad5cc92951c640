/*
 * Each test launches the app through AppHarness and opens the settings page with the btnSetting
 * button through open(). It then checks one job of the Setting fragment: its back-stack entry, its
 * switches and the preferences they write, its web pages, the admin password dialog, feedback mail
 * and the sponsored button, or the sponsor slider with the rating card. Preferences are read
 * through SharedPreferenceUtils for the same application, so assertions see what the page stored.
 * tearDown closes the harness after every test.
 */
package com.app.Fragmenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.AppHarness;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.WebActivity;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings page's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(app);
    private RadioActivity activity;

    @After
    public void tearDown() {
        AppHarness.close();
    }

    @Test
    public void settingButtonOpensThePageOverTheRadioScreenAndBackReturns() {
        activity = AppHarness.launch(new Intent());
        View page = open();
        assertTrue(page.isShown());
        // The page's ad view is kept so its listener can be fired after the page is gone.
        AdView rectangle = (AdView) ((ViewGroup) page.findViewById(R.id.adsViewLayout)).getChildAt(0);
        // Opening the page adds exactly one back-stack entry.
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        // A second tap while the page shows adds no second page.
        activity.findViewById(R.id.btnSetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        // Back pops that entry and shows the radio screen again.
        activity.onBackPressed();
        AppHarness.waitFor(() -> top() instanceof ManKaRadio);
        assertTrue(AppHarness.stations(activity).isShown());
        // The page's ad failing after the page has gone loads no fallback
        rectangle.getAdListener().onAdFailedToLoad(3);
        // Child 0 is still the same AdView, so nothing replaced it.
        assertEquals(rectangle, ((ViewGroup) page.findViewById(R.id.adsViewLayout)).getChildAt(0));
    }

    @Test
    public void switchesAndButtonsStoreTheirStatesAndThePageShowsThemOnReopening() {
        activity = AppHarness.launch(new Intent());
        View page = open();
        CompoundButton notification = page.findViewById(R.id.radioButton51);
        // The notification switch starts on when no preference is stored.
        assertTrue(notification.isChecked());
        notification.performClick();
        // One click stores false under "3"; the default true in the read shows that a value was
        // actually written.
        assertFalse(prefs.getBoolanValue("3", true));
        // The topics' pushes reach the app through the Firebase library's service and receiver.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Both lookups must find a component in the app's own package; with no receiver, get(0)
        // throws and the test fails.
        assertEquals(app.getPackageName(), app.getPackageManager().resolveService(push, 0).serviceInfo.packageName);
        Intent c2dm = new Intent("com.google.android.c2dm.intent.RECEIVE");
        assertEquals(app.getPackageName(), app.getPackageManager().queryBroadcastReceivers(c2dm, 0).get(0).activityInfo.packageName);
        ((CompoundButton) page.findViewById(R.id.radioButton61)).performClick();
        // The next two switches write "4" and "6" the same way.
        assertFalse(prefs.getBoolanValue("4", true));
        ((CompoundButton) page.findViewById(R.id.radioButton612)).performClick();
        assertFalse(prefs.getBoolanValue("6", true));
        page.findViewById(R.id.radioButton5).performClick();
        // The male button stores "M" under "ME".
        assertEquals("M", prefs.getStringValue("ME", ""));
        TextView language = page.findViewById(R.id.textViewlang);
        // The label reads Hindi before the toggle; one click stores "HN" true and switches it to
        // English.
        assertEquals("Hindi", language.getText().toString());
        page.findViewById(R.id.lang).performClick();
        assertTrue(prefs.getBoolanValue("HN", false));
        assertEquals("English", language.getText().toString());

        activity.onBackPressed();
        AppHarness.waitFor(() -> top() instanceof ManKaRadio);
        // The reopened page reads its states back: three switches off, male on, female off,
        // language on.
        page = open();
        assertFalse(((CompoundButton) page.findViewById(R.id.radioButton51)).isChecked());
        assertFalse(((CompoundButton) page.findViewById(R.id.radioButton61)).isChecked());
        assertFalse(((CompoundButton) page.findViewById(R.id.radioButton612)).isChecked());
        assertTrue(((CompoundButton) page.findViewById(R.id.radioButton5)).isChecked());
        assertFalse(((CompoundButton) page.findViewById(R.id.radioButton6)).isChecked());
        assertTrue(((CompoundButton) page.findViewById(R.id.lang)).isChecked());
        assertEquals("English", ((TextView) page.findViewById(R.id.textViewlang)).getText().toString());

        // Back on: subscribing again stores it, and the female button takes over "ME".
        ((CompoundButton) page.findViewById(R.id.radioButton51)).performClick();
        // Clicking the notification switch again stores true under "3".
        assertTrue(prefs.getBoolanValue("3", false));
        page.findViewById(R.id.radioButton6).performClick();
        assertEquals("F", prefs.getStringValue("ME", ""));
        // The two buttons exclude each other: choosing female unchecks male.
        assertFalse(((CompoundButton) page.findViewById(R.id.radioButton5)).isChecked());
    }

    @Test
    public void disclaimerPrivacyPolicyAndCopyrightOpenTheirPages() throws Exception {
        activity = AppHarness.launch(new Intent());
        View page = open();
        // Three parallel arrays indexed by i; they must keep the same length and order.
        int[] rows = {R.id.Disclaimer, R.id.privacy_policy, R.id.copyright};
        String[] titles = {"Disclaimer", "Privacy Policy", "Copy right"};
        String[] assets = {"html/disclaimer.html", "html/privacy_policy.html", "html/copy_right.html"};
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            // Each row's click must start WebActivity as the next queued activity.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertEquals(titles[i], web.getTitle().toString());
            // The WebView is the first child of the content frame, so the activity sets it
            // directly as its content.
            WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("file:///android_asset/" + assets[i], shadowOf(view).getLastLoadedUrl());
            // The asset must exist and hold at least one byte; read() returns -1 on an empty file.
            assertTrue(web.getAssets().open(assets[i]).read() != -1);
        }
    }

    @Test
    public void adminPanelUnlocksOnlyOnTheRightPasswordAndCancelSaysItWasWrong() {
        activity = AppHarness.launch(new Intent());
        View page = open();
        // A wrong password with OK leaves "requestId" false.
        password(page, "1234", R.id.ok);
        assertFalse(prefs.getBoolanValue("requestId", false));
        // Cancel with empty text shows the wrong-password toast and still unlocks nothing.
        password(page, "", R.id.cancel);
        assertEquals("Sorry! Password wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolanValue("requestId", false));
        // Only the right password sets "requestId" to true.
        password(page, "4209211", R.id.ok);
        assertTrue(prefs.getBoolanValue("requestId", false));
    }

    @Test
    public void feedbackOpensTheMailChooserAndSponsoredStartsNothingWithoutAnAd() {
        activity = AppHarness.launch(new Intent());
        View page = open();
        page.findViewById(R.id.feedBack).performClick();
        // The chooser wraps a SENDTO mail intent with a mailto: URI and one recipient.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("support@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // With no ad server no interstitial loads: the tap only asks for one, and the page stays.
        page.findViewById(R.id.sponcerd).performClick();
        // No activity is queued after the sponsored tap.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(top() instanceof Setting);
    }

    @Test
    public void sliderShowsTheServedAdsAndTheShownRatingCardFetchesItsPicture() {
        activity = AppHarness.launch(new Intent());
        // The rating card shows once "requestId_count" is 8 or more and notifications are off;
        // nothing in the app counts "requestId_count", so it is stored here.
        prefs.setValue("requestId_count", 8);
        ((CompoundButton) open().findViewById(R.id.radioButton51)).performClick();
        // The card is checked when the page is built, so switching notifications off does not show
        // it on the page already open.
        assertEquals(View.GONE, top().getView().findViewById(R.id.card_view2312s).getVisibility());
        activity.onBackPressed();
        AppHarness.waitFor(() -> top() instanceof ManKaRadio);
        View page = open();
        // On reopening both conditions hold, so the card shows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.card_view2312s).getVisibility());
        ViewPager slider = page.findViewById(R.id.slider);
        // The adapter is set only after the ad list has loaded, so the test waits for it.
        AppHarness.waitFor(() -> slider.getAdapter() != null);
        // The server's ad list holds two entries, one per slide.
        assertEquals(2, slider.getAdapter().getCount());
        slider.measure(0, 0);
        // Laying out the pager makes it create the first slide's view.
        slider.layout(0, 0, 1080, 480);
        View slide = slider.getChildAt(0);
        assertEquals("News Quiz: test what you read today", ((TextView) slide.findViewById(R.id.slider_text)).getText().toString());
        slide.performClick();
        // The slide's tap starts a view intent with the ad's store link.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.newsquiz", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(AppHarness.server().requests().contains("GET https://content.example/ads/app-ad.json"));
        // The card's picture loads asynchronously, so the test waits for its request.
        AppHarness.waitFor(() -> AppHarness.server().requests().contains("GET https://content.example/pic/ramayana.png"));
    }

    private Fragment top() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the settings button and waits for the page. */
    private View open() {
        activity.findViewById(R.id.btnSetting).performClick();
        // Waits for both the fragment and its view, since the view is created after the
        // transaction runs.
        AppHarness.waitFor(() -> top() instanceof Setting && top().getView() != null);
        return top().getView();
    }

    /** Taps Admin panel, types the text and presses the given button of the dialog. */
    private void password(View page, String text, int button) {
        page.findViewById(R.id.admin_panel).performClick();
        // The latest dialog is the one the Admin panel tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.input_number)).setText(text);
        dialog.findViewById(button).performClick();
        // OK and cancel both dismiss the dialog, whatever was typed.
        assertFalse(dialog.isShowing());
    }
}
