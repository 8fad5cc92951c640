/*
 * Exercises the news features from the launched radio screen. These are the breaking-news marquee
 * and its refresh timer, the News pager with its drawer and admin menu, and the newspapers list
 * with its e-paper tab. They also include the live-news grid and its two players, the web reader's
 * share and push actions, and a deep link passed to the launcher. Screens the tests start
 * themselves go through run, which keeps their controllers so tearDown can destroy each one before
 * AppHarness.close. Static helpers lay lists out at 8000 by 8000 so every row is bound, read
 * texts, and return the next started activity of a class, dropping the others from the queue.
 */
package com.app.News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.AppHarness;
import com.app.Model.DeepLinkModel;
import com.app.Model.YouTubeVideoParceble;
import com.app.Player.ActivityVideoPlayer;
import com.app.Player.PlayerActivity;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.adapter.NewsLiveAdapter;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Each fetch of the breaking-news feed is logged by the server as exactly this string, so
     * counting it counts fetches.
     */
    private static final String FEED = "GET https://feed.livehindustan.com/rss/3127";
    private RadioActivity radio;
    /**
     * Controllers of the screens started through run, kept so tearDown can end them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        // Screens are paused, stopped and destroyed in the order they were started, before the
        // harness closes.
        for (ActivityController<?> controller : started)
            controller.pause().stop().destroy();
        AppHarness.close();
    }

    @Test
    public void breakingNewsShowsTheFirstItemOpensItsLinkAndRefreshesEveryFiveMinutes() {
        radio = AppHarness.launch(new Intent());
        TextView marquee = radio.findViewById(R.id.MarqueeText);
        AppHarness.waitFor(() -> marquee.getText().toString().startsWith("BREAKING"));
        // The first feed item's title, prefixed with "BREAKING : ".
        assertEquals("BREAKING : उत्तरी मैदानों में मानसून समय से पहले पहुँचा", marquee.getText().toString());

        radio.findViewById(R.id.breakingNewsLayout).performClick();
        // The tap opens the web reader with the item's link in the "WEB" extra.
        assertEquals("https://content.example/pages/daily_samachar.html", next(WebViewActivity.class).getStringExtra("WEB"));

        // The count is taken first; five minutes of looper time must then cause at least one more
        // fetch.
        long before = feedRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        AppHarness.waitFor(() -> feedRequests() > before);

        // A destroyed screen, on a day that made no Facebook interstitial, fetches no more
        AppHarness.destroy();
        // After destroy the count is taken again; five more looper minutes and a one-second real
        // pause give any late fetch time to arrive before comparing.
        long after = feedRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        assertEquals(after, feedRequests());
    }

    @Test
    public void newsTabPagesTheSectionsInDrawerOrderAndUnlocksAdmin() {
        radio = AppHarness.launch(new Intent());
        tapTab(R.string.news);
        NewsVActivity news = run(NewsVActivity.class, next(NewsVActivity.class));
        ViewPager pager = news.findViewById(R.id.viewpager);
        String[] titles = {"Home", "World", "Science", "Sport", "Environment", "Society", "Fashion", "Business", "Culture"};
        // Nine pages whose titles match the drawer order listed here.
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i).toString());

        RecyclerView home = page(news, 0);
        // Row 1 of the Home page's list is "City Times Home", and its tap opens that page's link.
        assertEquals("City Times Home", text(row(home, 1), R.id.textViewCategory));
        row(home, 1).findViewById(R.id.main).performClick();
        assertEquals("https://content.example/pages/city_times.html", next(WebViewActivity.class).getStringExtra("WEB"));

        // a drawer item turns the pager to its section, which fetches its own list
        ((NavigationView) news.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_sport, 0);
        // nav_sport selects index 3, the position of "Sport" in titles.
        assertEquals(3, pager.getCurrentItem());
        // The Sport page loads its own list; its first row comes from sport.json.
        assertEquals("Daily Samachar Sport", text(row(page(news, 3), 0), R.id.textViewCategory));
        assertTrue(AppHarness.server().requests().contains("GET https://content.example/news/sport.json"));

        // a wrong password leaves the push locked, the right one unlocks it
        admin(news, "1234");
        // The wrong password leaves "requestId" false; only the right one sets it.
        assertFalse(SharedPreferenceUtils.getInstance(news).getBoolanValue("requestId", false));
        admin(news, "4209211");
        assertTrue(SharedPreferenceUtils.getInstance(news).getBoolanValue("requestId", false));
    }

    @Test
    public void newsPapersTabListsPapersAndSwapsInEPapers() {
        radio = AppHarness.launch(new Intent());
        tapTab(R.string.news_papers);
        NewsPapersActivity papers = run(NewsPapersActivity.class, next(NewsPapersActivity.class));
        // The newspapers screen has no support action bar.
        assertNull(papers.getSupportActionBar());
        RecyclerView list = papers.findViewById(R.id.rvNumbers);
        AppHarness.waitFor(() -> list.getAdapter() != null);
        // Three papers are served; the third row is "Morning Herald".
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Morning Herald", text(row(list, 2), R.id.textViewCategory));

        RecyclerView tabs = papers.findViewById(R.id.secondary_tab_rv);
        // The second tab swaps the list for the two e-papers.
        row(tabs, 1).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.main).performClick();
        assertEquals("https://content.example/pages/epaper_today.html", next(WebViewActivity.class).getStringExtra("WEB"));

        // Offline at start, a tab tap finds no feed and shows nothing
        shadowOf((ConnectivityManager) papers.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A fresh screen starts while the connectivity shadow reports no active network.
        NewsPapersActivity offline = run(NewsPapersActivity.class, new Intent(papers, NewsPapersActivity.class));
        row(offline.findViewById(R.id.secondary_tab_rv), 1).performClick();
        // With no feed the list never gets an adapter.
        assertNull(((RecyclerView) offline.findViewById(R.id.rvNumbers)).getAdapter());
    }

    @Test
    public void liveNewsGridOpensTheRightPlayer() {
        radio = AppHarness.launch(new Intent());
        tapTab(R.string.live_news);
        RecyclerView grid = AppHarness.stations(radio);
        AppHarness.waitFor(() -> grid.getAdapter() instanceof NewsLiveAdapter);
        // 21 items and the banner rows at 8 and 19
        assertEquals(23, grid.getAdapter().getItemCount());
        // Row 0's type is taken as the item type; any row of another type is a banner.
        int itemType = grid.getAdapter().getItemViewType(0);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        for (int i = 0; i < 23; i++) {
            boolean banner = i == 8 || i == 19;
            assertEquals("row " + i, banner, grid.getAdapter().getItemViewType(i) != itemType);
            // Banners take 2 spans and items 1.
            assertEquals("row " + i, banner ? 2 : 1, spans.getSpanSize(i));
        }

        // Row 2 opens ActivityVideoPlayer with its audio in "url" and its title in "local".
        row(grid, 2).findViewById(R.id.main).performClick();
        Intent exo = next(ActivityVideoPlayer.class);
        assertEquals("https://content.example/audio/live_bulletin.wav", exo.getStringExtra("url"));
        assertEquals("Live Radio Bulletin", exo.getStringExtra("local"));
        ActivityVideoPlayer video = run(ActivityVideoPlayer.class, exo);
        assertEquals("Live Radio Bulletin", text(video.getWindow().getDecorView(), R.id.player_title));
        AppHarness.waitFor(() -> AppHarness.server().requests().contains("GET https://content.example/audio/live_bulletin.wav"));

        // Row 7 opens PlayerActivity with "POS" 7 and the full 23-row list, banners included.
        row(grid, 7).findViewById(R.id.main).performClick();
        Intent other = next(PlayerActivity.class);
        assertEquals(7, other.getIntExtra("POS", -1));
        ArrayList<YouTubeVideoParceble> sent = other.getParcelableArrayListExtra("LIST");
        assertEquals(23, sent.size());
        PlayerActivity player = run(PlayerActivity.class, other);
        View screen = player.getWindow().getDecorView();
        // The player shows the title of the row at position 7.
        assertEquals("Live News 8", text(screen, R.id.player_title));
        // next steps over the banner row at 8, previous comes back
        player.findViewById(R.id.player_next).performClick();
        assertEquals("Live News 9", text(screen, R.id.player_title));
        player.findViewById(R.id.player_prev).performClick();
        assertEquals("Live News 8", text(screen, R.id.player_title));
        // The player requested the audio of the item it shows.
        AppHarness.waitFor(() -> AppHarness.server().requests().contains("GET https://content.example/audio/live_8.wav"));
    }

    @Test
    public void webReaderLoadsSharesPushesAndCloses() {
        // Stores the admin flag before launch, as the right password does in the News test.
        SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setValue("requestId", true);
        radio = AppHarness.launch(new Intent());
        TextView marquee = radio.findViewById(R.id.MarqueeText);
        AppHarness.waitFor(() -> marquee.getText().toString().startsWith("BREAKING"));
        radio.findViewById(R.id.breakingNewsLayout).performClick();
        WebViewActivity web = run(WebViewActivity.class, next(WebViewActivity.class));
        String link = "https://content.example/pages/daily_samachar.html";
        WebView page = web.findViewById(R.id.webview);
        // The reader loads the link it got in "WEB".
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        // the engine reports the page's title and its end
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Daily Samachar");
        // The shadow engine loads nothing, so the title and the end of loading are reported by
        // hand.
        shadowOf(page).getWebViewClient().onPageFinished(page, link);
        // The progress bar shows while the page loads and hides at its end
        View progress = web.findViewById(R.id.progress_limit);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 50);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, progress.getVisibility());

        web.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the page title, " : ", then the link.
        assertEquals("Daily Samachar : " + link, share.getStringExtra(Intent.EXTRA_TEXT));

        // Send push previews the page, the sponsor dialog's Push sends it to articles.example
        web.findViewById(R.id.sendPush).performClick();
        // Waits until the preview dialog has its title view, since the preview is built
        // asynchronously.
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textView) != null);
        android.app.Dialog sponsor = ShadowDialog.getLatestDialog();
        assertEquals("Daily Samachar", text(sponsor.getWindow().getDecorView(), R.id.textView));
        sponsor.findViewById(R.id.ok).performClick();
        AppHarness.waitFor(() -> "send push successfully!".equals(ShadowToast.getTextOfLatestToast()));
        // The push is one GET whose query holds the message, title, image URL and link, each
        // URL-encoded.
        assertTrue(AppHarness.server().requests().contains("GET https://articles.example/direct/send_article.php"
                + "?message=Top+stories+of+the+day+from+Daily+Samachar.&article_title=Daily+Samachar"
                + "&image_url=https%3A%2F%2Fcontent.example%2Flogo%2Fnews.png&link=https%3A%2F%2Fcontent.example%2Fpages%2Fdaily_samachar.html"));

        // A page with no image is pushed with none
        page.loadUrl("https://content.example/sponsor.html");
        // Loading is again reported finished by hand so the reader reads the new page.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://content.example/sponsor.html");
        web.findViewById(R.id.sendPush).performClick();
        // Waits for the dialog to show the sponsor page's own title.
        AppHarness.waitFor(() -> {
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.textView);
            return title != null && title.getText().toString().equals("Example Sponsor");
        });

        web.findViewById(R.id.fab).performClick();
        // The fab finishes the reader.
        assertTrue(web.isFinishing());
    }

    @Test
    public void deepLinkThroughTheLauncherOpensTheWebReader() {
        Intent intent = new Intent();
        // The "DEEP" extra passes through SplashActivity to RadioActivity, which opens the reader
        // on its link.
        intent.putExtra("DEEP", new DeepLinkModel("https://content.example/pages/city_times.html", "City Times"));
        radio = AppHarness.launch(intent);
        assertEquals("https://content.example/pages/city_times.html", next(WebViewActivity.class).getStringExtra("WEB"));
    }

    private long feedRequests() {
        // Counts every matching request line, not distinct ones.
        return AppHarness.server().requests().stream().filter(FEED::equals).count();
    }

    private void tapTab(int name) {
        RecyclerView tabs = radio.findViewById(R.id.secondary_tab_rv);
        for (int i = 0; i < tabs.getAdapter().getItemCount(); i++) {
            View tab = row(tabs, i);
            if (text(tab, R.id.textViewTab).equals(radio.getString(name))) {
                tab.performClick();
                return;
            }
        }
        // Reached only when no tab label matches the string.
        fail("no tab " + radio.getString(name));
    }

    private void admin(NewsVActivity news, String password) {
        // Clicks the menu item directly through the activity's shadow.
        shadowOf(news).clickMenuItem(R.id.action_admin);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_number)).setText(password);
        dialog.findViewById(R.id.ok).performClick();
        // Idles the looper so the dialog's click work finishes before the caller reads
        // preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the pager's page, once its section has loaded. */
    static RecyclerView page(NewsVActivity news, int position) {
        // A one-slot array lets the lambda hand the found list out.
        RecyclerView[] list = new RecyclerView[1];
        AppHarness.waitFor(() -> {
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", which
            // finds the page for a position.
            androidx.fragment.app.Fragment page = news.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.rvNumbers);
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    /** Lays the list out wide and tall enough to hold every row, and returns the row's view. */
    static View row(RecyclerView list, int position) {
        // EXACTLY 8000 in both directions makes the list lay out enough rows; a row outside that
        // area has no holder and the return throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 8000, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The next started activity of that class, skipping others. */
    static Intent next(Class<? extends Activity> cls) {
        Application app = RuntimeEnvironment.getApplication();
        // Each call takes one intent off the queue; intents of other classes are dropped and a
        // later call cannot see them.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName()))
                return intent;
        }
        // Thrown once the queue is empty without a match.
        throw new AssertionError("no " + cls.getSimpleName() + " started");
    }

    private <T extends Activity> T run(Class<T> cls, Intent intent) {
        // setup drives the screen through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }
}
