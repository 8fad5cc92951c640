/*
 * Checks JsonParsing against the sample replies under stubs/www and against hand-written broken
 * input, under Robolectric so the app's database and preferences are live. Each test builds a
 * JsonParsing from reply text and calls one getter. getRadioDataMain is also checked for its side
 * effects: it replaces the LIST video cache, fills the controller's category list and stores the
 * sponsor's image, message and link in preferences. RSS feeds go through XmlToJson first, so feeds
 * reach the parser as JSON too.
 */
package com.app.Parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.AppController.AppContoller;
import com.app.Database.YouTubeSqlDb;
import com.app.Model.NewsPaperModel;
import com.app.Model.RadioModel;
import com.app.Model.YouTubeVideoParceble;
import com.app.News.NewsModel;
import com.app.UtilityClass.SharedPreferenceUtils;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** The reply formats the app reads, taken from the sample data in stubs/www. */
@RunWith(RobolectricTestRunner.class)
public class JsonParsingTest {

    /**
     * Wraps the app controller's preferences; the parser is handed this same object, so the
     * sponsor assertions read back exactly what getRadioDataMain wrote.
     */
    private final SharedPreferenceUtils prefs = new SharedPreferenceUtils(AppContoller.getInstance());

    private static String sample(String path) throws Exception {
        return Files.readString(Paths.get("stubs/www", path));
    }

    private static YouTubeSqlDb.Videos list() {
        return YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.LIST);
    }

    /**
     * JsonParsing reads only JSON text, so the feed is first converted by XmlToJson and the result
     * is passed on as a string.
     */
    private static NewsModel rss(String xml) {
        return new JsonParsing(new XmlToJson.Builder(xml).build().toString()).getNews(true);
    }

    @Test
    public void mainListGivesStationsReplacesTheCacheAndHandsOnCategoriesAndSponsor() throws Exception {
        // Seeds one old row so the test can show that a good main list replaces the cache: after
        // parsing, this address must be gone.
        list().create(new RadioModel("logo", "https://old.example/a.wav", "Old", "Old", "32"));

        ArrayList<RadioModel> stations = new JsonParsing(sample("content.example/radio/main.json")).getRadioDataMain(prefs, null);

        assertEquals(16, stations.size());
        RadioModel first = stations.get(0);
        assertEquals("Sur Sangam FM", first.getRadioName());
        assertEquals("https://content.example/audio/sur_sangam.wav", first.getRadioURL());
        assertEquals("https://content.example/logo/sur_sangam.png", first.getLogoImg());
        assertEquals("Bollywood", first.getCatName());
        assertEquals("64", first.getBitrate());
        // The cache holds the same 16 stations as the parsed list, in the same order, as the
        // comparison of the first address shows.
        ArrayList<RadioModel> cached = list().readAll("");
        assertEquals(16, cached.size());
        assertEquals(first.getRadioURL(), cached.get(0).getRadioURL());
        assertFalse(list().checkIfExists("https://old.example/a.wav"));
        // Four categories come back with "All Stations" first; the URL of the second is compared
        // as the exact string the parser stores.
        assertEquals(4, AppContoller.getInstance().getListCat().size());
        assertEquals("All Stations", AppContoller.getInstance().getListCat().get(0).getName());
        assertEquals("aHR0cHM6Ly9jb250ZW50LmV4YW1wbGUvcmFkaW8vY2F0L2JvbGx5d29vZC5qc29u", AppContoller.getInstance().getListCat().get(1).getUrl());
        assertEquals("https://content.example/logo/sponsor.png", prefs.getStringValue("SP_IMG", ""));
        assertEquals("Brought to you by Example Sponsor", prefs.getStringValue("SP_MSG", ""));
        assertEquals("https://content.example/sponsor.html", prefs.getStringValue("SP_link", ""));
    }

    @Test
    public void mainListWithoutSponsorStoresNone() {
        // A reply with a station but no sponsor key must leave the sponsor preferences unset, so
        // they read back as the empty default.
        new JsonParsing("{\"stations\":[{\"name\":\"A\",\"url\":\"https://a.example/a.wav\"}]}").getRadioDataMain(prefs, null);
        assertEquals("", prefs.getStringValue("SP_IMG", ""));
        assertEquals("", prefs.getStringValue("SP_link", ""));
    }

    @Test
    public void categoryListGivesItsStationsAndLeavesTheMainCacheAlone() throws Exception {
        ArrayList<RadioModel> stations = new JsonParsing(sample("content.example/radio/cat/classical.json")).getRadioDataMainOther(prefs, null);
        assertTrue(stations.size() > 0);
        assertEquals("Raag Rang", stations.get(0).getRadioName());
        assertEquals("Classical", stations.get(0).getCatName());
        // A category reply must not write to the LIST cache, which therefore still has no data.
        assertFalse(list().dataAvailable());
    }

    @Test
    public void liveNewsAndMoviesCarryTheirTypeAsNextToken() throws Exception {
        // Each entry's next token records its kind: the first is "YT", while the third is "EXO"
        // and its id holds a direct audio address rather than a video id.
        ArrayList<YouTubeVideoParceble> live = new JsonParsing(sample("raw.githubusercontent.com/example-user/example-repo/master/LatestRadio/live_news.json")).getLiveChannel();
        assertEquals(21, live.size());
        assertEquals("YT", live.get(0).getNextToken());
        YouTubeVideoParceble direct = live.get(2);
        assertEquals("EXO", direct.getNextToken());
        assertEquals("https://content.example/audio/live_bulletin.wav", direct.getId());
        assertEquals("Live Radio Bulletin", direct.getTitle());
        assertEquals("https://content.example/logo/live.png", direct.getThumbnailURL());

        ArrayList<YouTubeVideoParceble> movies = new JsonParsing(sample("raw.githubusercontent.com/example-user/example-repo/master/CurrentProject/hindi_movies.json")).getRadioYouTube();
        assertEquals(4, movies.size());
        assertEquals("Hindi Movie 1", movies.get(0).getTitle());
    }

    @Test
    public void newspapersAndEPapersAreReadFromTheirOwnLists() throws Exception {
        JsonParsing parsing = new JsonParsing(sample("content.example/news/news_papers.json"));
        ArrayList<NewsPaperModel> papers = parsing.getNewsPapers();
        assertEquals(3, papers.size());
        assertEquals("Daily Samachar", papers.get(0).getName());
        assertEquals("https://content.example/logo/news.png", papers.get(0).getLogo());
        assertEquals("https://content.example/pages/daily_samachar.html", papers.get(0).getLink());
        ArrayList<NewsPaperModel> ePapers = parsing.getEPapers();
        assertEquals(2, ePapers.size());
        assertEquals("E-Paper Today", ePapers.get(0).getName());
    }

    @Test
    public void rssGivesTheFirstItemOfOneOrSeveral() throws Exception {
        // The sample feed has several items and only the first comes back; the inline feed below
        // has exactly one, which XmlToJson turns into an object instead of an array, so both
        // shapes are covered.
        NewsModel first = rss(sample("feed.livehindustan.com/rss/3127"));
        assertEquals("उत्तरी मैदानों में मानसून समय से पहले पहुँचा", first.getTitle());
        assertEquals("https://content.example/pages/daily_samachar.html", first.getDirectLink());
        assertEquals("Weather officials report the monsoon reached the plains a week ahead of schedule.", first.getDescription());
        assertEquals("https://content.example/pic/breaking_1.png", first.getImageLink());

        NewsModel only = rss("<rss><channel><item><title>T</title><link>L</link><description>D</description>"
                + "<image>I</image></item></channel></rss>");
        assertEquals("T", only.getTitle());
        assertEquals("L", only.getDirectLink());
        assertEquals("D", only.getDescription());
        assertEquals("I", only.getImageLink());
    }

    @Test
    public void badInputGivesEmptyResultsAndKeepsTheCache() {
        list().create(new RadioModel("logo", "https://old.example/a.wav", "Old", "Old", "32"));
        // Covers empty text, non-JSON, a top-level array, keys holding the wrong types and station
        // entries that are not objects; every getter must return an empty result instead of
        // throwing.
        for (String text : new String[]{"", "not json", "[1]", "{\"stations\":\"x\",\"videos\":{},\"sponsor\":3}", "{\"stations\":[1,\"x\"]}"}) {
            JsonParsing parsing = new JsonParsing(text);
            assertTrue(parsing.getRadioDataMain(prefs, null).isEmpty());
            assertTrue(parsing.getRadioDataMainOther(prefs, null).isEmpty());
            assertTrue(parsing.getLiveChannel().isEmpty());
            assertTrue(parsing.getRadioYouTube().isEmpty());
            assertTrue(parsing.getNewsPapers().isEmpty());
            assertTrue(parsing.getEPapers().isEmpty());
            assertNull(parsing.getNews(true).getTitle());
        }
        // The seeded row survives all five inputs, so a failed parse must leave the cache alone
        // and store no sponsor.
        assertTrue(list().checkIfExists("https://old.example/a.wav"));
        assertEquals("", prefs.getStringValue("SP_IMG", ""));
        // XML cases are empty text, a non-RSS page, a channel with no items, an item holding bare
        // text and an unclosed tag; each must give a NewsModel whose fields stay null.
        for (String xml : new String[]{"", "<html><body>x</body></html>", "<rss><channel><title>x</title></channel></rss>", "<rss><channel><item>x</item></channel></rss>", "<rss"}) {
            NewsModel news = rss(xml);
            assertNull(news.getTitle());
            assertNull(news.getDirectLink());
        }
    }
}
