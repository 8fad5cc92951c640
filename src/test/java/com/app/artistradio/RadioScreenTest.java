/*
 * Robolectric tests that each start RadioActivity through AppHarness and then drive it by tapping
 * its views, tabs and dialogs. They check the station grid and its banner row, categories,
 * favorites, recently played, the search hand-off and the first-launch dialogs. The helpers tab,
 * play, row and names find views by their text or position and tap them, and row lays a list out
 * so its holders exist. The activity field is shared with the helpers, and tearDown closes the
 * harness after every test.
 */
package com.app.artistradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.AppController.AppContoller;
import com.app.AppHarness;
import com.app.Database.YouTubeSqlDb;
import com.app.Model.RadioModel;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The radio screen's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class RadioScreenTest {

    /**
     * Set at the start of each test; tab and play read it.
     */
    private RadioActivity activity;

    /**
     * JUnit runs this after each test, also one that failed, so the harness that launch opened is
     * always closed.
     */
    @After
    public void tearDown() {
        AppHarness.close();
    }

    @Test
    public void allTabShowsThreeColumnsWithABannerRowAfterTwelveStations() {
        activity = AppHarness.launch(new Intent());
        // Going to favorites and back checks that returning to All rebuilds the three-column grid,
        // not just that the layout from launch survives.
        tab(R.string.favorites);
        tab(R.string.All);
        RecyclerView grid = AppHarness.stations(activity);
        assertEquals(View.VISIBLE, grid.getVisibility());
        GridLayoutManager manager = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(3, manager.getSpanCount());
        // With 16 stations, rows 0 to 11 take one column each and row 12 is the banner, which
        // spans all three; the thirteenth station moves to index 13.
        assertEquals(1, manager.getSpanSizeLookup().getSpanSize(11));
        assertEquals(3, manager.getSpanSizeLookup().getSpanSize(12));
        List<String> names = names(grid);
        assertEquals(17, names.size());
        // The banner row has no station name view, so names gives "" for it.
        assertEquals("", names.get(12));
        assertTrue(row(grid, 12).findViewById(R.id.banner_container) != null);
        assertEquals("Raag Rang", names.get(11));
        assertEquals("Sitar Sandhya", names.get(13));

        // The one- and two-column layouts give the banner row all their columns
        for (int columns : new int[]{1, 2}) {
            // Each press moves to the next layout: from three columns the first press gives one
            // and the second gives two, and in both the station after the banner stays at index
            // 13.
            activity.changeLayoutButton();
            manager = (GridLayoutManager) grid.getLayoutManager();
            assertEquals(columns, manager.getSpanCount());
            assertEquals(columns, manager.getSpanSizeLookup().getSpanSize(12));
            assertEquals("Sitar Sandhya", names(grid).get(13));
        }
    }

    @Test
    public void aDownloadedUpdateAsksForTheRestart() {
        activity = AppHarness.launch(new Intent());
        // A DOWNLOADED state goes straight to the activity's listener; idling the main looper lets
        // the snackbar post its text before the text is read.
        activity.onStateUpdate(InstallState.a(InstallStatus.DOWNLOADED, 0, 0, 0, activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.app_update_msg), message.getText().toString());
    }

    @Test
    public void pickingACategoryLoadsItsStations() {
        activity = AppHarness.launch(new Intent());
        Spinner spinner = activity.findViewById(R.id.spinner2);
        // The spinner has four categories, with Devotional at index 2.
        assertEquals(4, spinner.getAdapter().getCount());
        assertEquals("Devotional", spinner.getAdapter().getItem(2));
        spinner.setSelection(2);
        RecyclerView grid = AppHarness.stations(activity);
        // The category's stations arrive after a request to the server, so the test waits for the
        // count instead of asserting it at once; the category list has no banner row.
        AppHarness.waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("Bhakti Sagar", "Aarti Sangrah", "Bhajan Vani", "Mantra Dhyan"), names(grid));
        assertTrue(AppHarness.server().requests().contains("GET https://content.example/radio/cat/devotional.json"));
        // entry 0 goes back to the main list
        spinner.setSelection(0);
        // 17 is the main list again: 16 stations plus the banner row.
        AppHarness.waitFor(() -> grid.getAdapter().getItemCount() == 17);
    }

    @Test
    public void heartAddsAndRemovesThePlayingStationAndTheFavoritesTabRemovesThem() {
        activity = AppHarness.launch(new Intent());
        View heart = activity.findViewById(R.id.faveLayout);
        play(0);
        heart.performClick();
        assertEquals("Added successfully.", ShadowToast.getTextOfLatestToast());
        heart.performClick();
        assertEquals("Remove from favorite successfully!", ShadowToast.getTextOfLatestToast());
        // The third tap adds station 0 back, so after station 1 is added the favorites hold both,
        // in the order they were added.
        heart.performClick();
        play(1);
        heart.performClick();

        tab(R.string.favorites);
        RecyclerView list = AppHarness.stations(activity);
        assertEquals(Arrays.asList("Sur Sangam FM", "Filmi Dhun"), names(list));
        // Each remove tap drops its row at once; after the last one the list is hidden and the
        // empty message is shown with some text.
        row(list, 0).findViewById(R.id.removeFavorite).performClick();
        assertEquals(Arrays.asList("Filmi Dhun"), names(list));
        row(list, 0).findViewById(R.id.removeFavorite).performClick();
        assertEquals(View.GONE, list.getVisibility());
        TextView empty = activity.findViewById(R.id.text_no_containt);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertFalse(empty.getText().toString().isEmpty());
    }

    @Test
    public void favoritesGetNoBannerRowSoARemoveTapDeletesTheStationItShows() {
        activity = AppHarness.launch(new Intent());
        // Every station of the main list is written into the favorites table directly, not through
        // the heart, so the tab has 16 rows.
        YouTubeSqlDb.Videos favorites = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE);
        for (RadioModel station : YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.LIST).readAll(""))
            favorites.create(station);
        tab(R.string.favorites);
        RecyclerView list = AppHarness.stations(activity);
        List<String> names = names(list);
        // The favorites list has no banner row, so position 13 is the fourteenth station, Tabla
        // Taal; a banner at 12 would shift the rows and the tap at 13 would delete a station other
        // than the one shown.
        assertEquals(16, names.size());
        assertEquals("Tabla Taal", names.get(13));
        row(list, 13).findViewById(R.id.removeFavorite).performClick();
        // Both the table and the shown list must lose the station.
        assertFalse(favorites.checkIfExists("https://content.example/audio/tabla_taal.wav"));
        assertFalse(names(list).contains("Tabla Taal"));
    }

    @Test
    public void recentlyPlayedListsThePlayedStationsNewestFirst() {
        activity = AppHarness.launch(new Intent());
        tab(R.string.recently_played);
        // With nothing played yet, the list is hidden and the empty message names recent stations.
        assertEquals(View.GONE, AppHarness.stations(activity).getVisibility());
        assertEquals("No recent radio station available!", ((TextView) activity.findViewById(R.id.text_no_containt)).getText().toString());
        tab(R.string.All);
        play(0);
        play(2);
        // Playing 0, 2 and then 0 again gives station 0 first and station 2 second, with station 0
        // listed once.
        play(0);
        tab(R.string.recently_played);
        assertEquals(Arrays.asList("Sur Sangam FM", "Retro Geet Radio"), names(AppHarness.stations(activity)));
    }

    @Test
    public void searchTabFiltersPlaysAndReturnsTheList() {
        activity = AppHarness.launch(new Intent());
        tab(R.string.search);
        // The search tab starts SearchActivity for a result; Robolectric only records the start,
        // so the test builds that activity itself from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, started.intent).setup();
        SearchActivity search = controller.get();
        RecyclerView found = search.findViewById(R.id.rvNumbers);
        // the 16 stations without the banner row
        assertEquals(16, found.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.searchText)).setText("BHA");
        assertEquals(Arrays.asList("Bhakti Sagar", "Bhajan Vani"), names(found));
        // A tap on the search screen plays through the same manager that the radio screen watches,
        // so the waiting condition reads the radio screen's title.
        row(found, 1).performClick();
        AppHarness.waitFor(() -> AppContoller.getRadioManagerInstance().isPlaying()
                && "Bhajan Vani".equals(((TextView) activity.findViewById(R.id.songs_title)).getText().toString()));

        search.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        ArrayList<RadioModel> back = shadowOf(search).getResultIntent().getParcelableArrayListExtra("LIST");
        // The result holds 17 entries, one more than the 16 rows the search showed, which matches
        // the main grid's count with its banner row.
        assertEquals(17, back.size());
        // The search activity is torn down before the result is handed back, as it would be after
        // its back press.
        controller.pause().stop().destroy();
        // ManKaRadio takes the returned list as the one the next search gets
        Intent result = new Intent().putParcelableArrayListExtra("LIST", new ArrayList<>(back.subList(0, 1)));
        // The one-entry list fed back as the result is what the next search intent carries, so its
        // LIST extra has size 1.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        tab(R.string.search);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getParcelableArrayListExtra("LIST").size());
    }

    @Test
    public void firstLaunchShowsTheDisclaimerAndTheSponsorOnce() {
        activity = AppHarness.launch(new Intent());
        // The two first-launch dialogs are told apart by their content: the disclaimer holds a
        // WebView, and the sponsor holds a TextView under that id.
        Dialog disclaimer = dialogWith(R.id.webview, WebView.class);
        Dialog sponsor = dialogWith(R.id.textView, TextView.class);
        assertTrue(disclaimer.isShowing());
        WebView page = disclaimer.findViewById(R.id.webview);
        // The disclaimer text is loaded into the WebView as data, not from a URL.
        assertTrue(shadowOf(page).getLastLoadData().data.contains("Internet. We host"));
        // A mailto link in the page is not loaded; the page's client starts an ACTION_SEND intent
        // with the address as the first EXTRA_EMAIL entry.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:support@radio-app.example");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@radio-app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Brought to you by Example Sponsor", ((TextView) sponsor.findViewById(R.id.textView)).getText().toString());
        // OK closes the sponsor dialog and opens the sponsor page in a view intent.
        sponsor.findViewById(R.id.ok).performClick();
        assertFalse(sponsor.isShowing());
        assertEquals("https://content.example/sponsor.html", shadowOf(activity).getNextStartedActivity().getDataString());

        int shown = ShadowDialog.getShownDialogs().size();
        // A second launch of the activity must show no new dialog, so the count of shown dialogs
        // stays the same.
        ActivityController<RadioActivity> again = Robolectric.buildActivity(RadioActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        again.pause().stop().destroy();
    }

    @Test
    public void rateButtonsOpenTheRateDialogWhoseButtonsSendTheirIntents() {
        activity = AppHarness.launch(new Intent());
        activity.findViewById(R.id.rateImage1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ratingButton).performClick();
        // The rate dialog's button opens the store page for this package through a market URI.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.angry_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.email_us).performClick();
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does, so the test
        // reads the inner intent.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());

        activity.findViewById(R.id.angry_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text has to carry the app's store id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + activity.getPackageName()));
    }

    @Test
    public void backgroundTipShowsUntilClosedAndOpensTheSettingsDialog() {
        activity = AppHarness.launch(new Intent());
        View tip = activity.findViewById(R.id.messageTips);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        // The tip's dialog opens the system's details page for this app.
        ShadowDialog.getLatestDialog().findViewById(R.id.openSettingButton).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        activity.findViewById(R.id.cancelMessage).performClick();
        // Once closed, the tip stays hidden, also after switching tabs.
        assertEquals(View.GONE, tip.getVisibility());
        tab(R.string.All);
        assertEquals(View.GONE, tip.getVisibility());
    }

    /**
     * Finds the tab whose label equals the given string resource and taps it; if no label matches,
     * it fails the test with that name.
     */
    private void tab(int name) {
        RecyclerView tabs = activity.findViewById(R.id.secondary_tab_rv);
        for (int i = 0; i < tabs.getAdapter().getItemCount(); i++) {
            View view = row(tabs, i);
            if (((TextView) view.findViewById(R.id.textViewTab)).getText().toString().equals(activity.getString(name))) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + activity.getString(name));
    }

    /** Taps a station of the grid and waits until the player panel shows it playing. */
    private void play(int position) {
        RecyclerView grid = AppHarness.stations(activity);
        // The name is read before the tap so that the wait can compare it with the player panel's
        // title.
        String name = names(grid).get(position);
        row(grid, position).performClick();
        TextView title = activity.findViewById(R.id.songs_title);
        // Returns only when the manager reports playing and the panel shows this station; waitFor
        // decides how long that may take.
        AppHarness.waitFor(() -> AppContoller.getRadioManagerInstance().isPlaying() && name.equals(title.getText().toString()));
    }

    private static View row(RecyclerView list, int position) {
        // Unspecified measure specs and an 8000 px tall layout give the rows of these lists their
        // view holders; a row that got no holder would make findViewHolderForAdapterPosition give
        // null and throw here.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names the rows show, "" for a banner row. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Calls row for each position, so the list is laid out again on every step.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = row(list, i).findViewById(R.id.textViewRadio);
            names.add(name == null ? "" : name.getText().toString());
        }
        return names;
    }

    private static Dialog dialogWith(int id, Class<? extends View> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isInstance is false for null, so dialogs without a view under that id are skipped;
            // the first dialog that has one of the given type is returned.
            if (type.isInstance(dialog.findViewById(id)))
                return dialog;
        }
        throw new AssertionError("no such dialog");
    }
}
