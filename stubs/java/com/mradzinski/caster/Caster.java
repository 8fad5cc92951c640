// Stand-in for the Caster library (not served by Maven Central): a Cast device that is never
// connected, so the listener is never called and media sent to the player goes nowhere.
package com.mradzinski.caster;

import android.app.Activity;

import androidx.mediarouter.app.MediaRouteButton;

public class Caster {
    private final CasterPlayer player = new CasterPlayer();

    public interface OnConnectChangeListener {
        void onConnected();

        void onDisconnected();
    }

    public static class CasterPlayer {
        public void loadMediaAndPlay(MediaData mediaData) {
        }
    }

    public static Caster create(Activity activity) {
        return new Caster();
    }

    public void setupMediaRouteButton(MediaRouteButton button, boolean showOnlyWhenDevicesAvailable) {
    }

    public void setOnConnectChangeListener(OnConnectChangeListener listener) {
    }

    public boolean isConnected() {
        return false;
    }

    public CasterPlayer getPlayer() {
        return player;
    }
}
