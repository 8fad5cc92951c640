/*
 * Checks that a RadioManager made with a null context takes every control call, from bind through
 * stopServices, without throwing, and afterwards still reports the idle defaults: not bound, not
 * playing, empty status, title and tab, and no stations.
 */
package com.app.RadioPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.Model.RadioModel;

import java.util.ArrayList;

import org.junit.Test;

/** RadioActivity calls RadioManager unguarded, also before any RadioService has connected. */
public class RadioManagerTest {

    @Test
    public void callsBeforeAnyServiceHasConnectedDoNothing() {
        // AppContoller may make one before its onCreate, with no context yet
        RadioManager manager = RadioManager.with(null);
        manager.bind();
        manager.playOrPause("https://content.example/audio/sur_sangam.wav", new ArrayList<RadioModel>());
        manager.resume();
        manager.pause();
        manager.nextSong();
        manager.previousSong();
        manager.setTabName("All");
        manager.unbind();
        manager.stopServices();
        // None of the calls above may leave state behind: the flags stay false, the strings stay
        // empty and the station list stays empty.
        assertFalse(manager.isBind());
        assertFalse(manager.isPlaying());
        assertFalse(manager.getPlayingStatus());
        assertEquals("", manager.getStatus());
        assertEquals("", manager.getStreamTitle());
        assertEquals("", manager.getTabName());
        assertTrue(manager.getListRadio().isEmpty());
    }
}
