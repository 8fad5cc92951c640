/*
 * Checks the favourite and recent tables through the YouTubeSqlDb singleton and its per-type
 * Videos handles. Stations come from the station helper, whose logo and audio URLs are built from
 * the name, so each name gives a distinct URL. The assertions show that the tables treat that URL
 * as a station's identity.
 */
package com.app.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.Model.RadioModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The station tables: favourites, recents (the LIST cache is tested through JsonParsingTest). */
@RunWith(RobolectricTestRunner.class)
public class YouTubeSqlDbTest {

    private static RadioModel station(String name) {
        return new RadioModel("https://content.example/logo/" + name + ".png", "https://content.example/audio/" + name + ".wav", name, "Cat", "64");
    }

    private static YouTubeSqlDb.Videos videos(YouTubeSqlDb.VIDEOS_TYPE type) {
        return YouTubeSqlDb.getInstance().videos(type);
    }

    @Test
    public void favouriteIsAddedOnceAndDeleted() {
        YouTubeSqlDb.Videos favorites = videos(YouTubeSqlDb.VIDEOS_TYPE.FAVORITE);
        RadioModel a = station("a");
        assertTrue(favorites.create(a));
        // Same URL with every other field different is refused, so duplicates are decided by URL
        // alone.
        assertFalse(favorites.create(new RadioModel("x", a.getRadioURL(), "Other name", "x", "x")));
        assertTrue(favorites.create(station("b")));
        // Rows come back in insertion order, a then b, with every field kept.
        ArrayList<RadioModel> all = favorites.readAll("F");
        assertEquals(2, all.size());
        assertEquals("a", all.get(0).getRadioName());
        assertEquals(a.getLogoImg(), all.get(0).getLogoImg());
        assertEquals("Cat", all.get(0).getCatName());
        assertEquals("64", all.get(0).getBitrate());
        assertTrue(favorites.checkIfExists(a.getRadioURL()));
        // Adding favourites writes nothing into the recents table.
        assertFalse(videos(YouTubeSqlDb.VIDEOS_TYPE.RECENTLY_WATCHED).dataAvailable());

        assertTrue(favorites.delete(a.getRadioURL()));
        assertFalse(favorites.checkIfExists(a.getRadioURL()));
        // A second delete of the same URL finds nothing and returns false.
        assertFalse(favorites.delete(a.getRadioURL()));
        assertEquals(1, favorites.readAll("F").size());
    }

    @Test
    public void recentsAreNewestFirstAndOnceEach() {
        YouTubeSqlDb.Videos recents = videos(YouTubeSqlDb.VIDEOS_TYPE.RECENTLY_WATCHED);
        // Adding a, b, c, then a again moves a to the front instead of adding it twice, giving a,
        // c, b.
        recents.createRecent(station("a"));
        recents.createRecent(station("b"));
        recents.createRecent(station("c"));
        recents.createRecent(station("a"));
        ArrayList<RadioModel> all = recents.readAllRecent("F");
        assertEquals(3, all.size());
        assertEquals("a", all.get(0).getRadioName());
        assertEquals("c", all.get(1).getRadioName());
        assertEquals("b", all.get(2).getRadioName());
    }
}
