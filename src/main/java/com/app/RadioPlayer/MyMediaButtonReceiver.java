package com.app.RadioPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.KeyEvent;

/**
 * Hands media button key events on to the running RadioService's MediaSession, whose callback
 * acts on them.
 */
public class MyMediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()))
            return;
        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only a service that is already running is reached; none is started for a key press.
        IBinder binder = peekService(context, new Intent(context, RadioService.class));
        if (keyEvent != null && binder instanceof RadioService.LocalBinder) {
            ((RadioService.LocalBinder) binder).getService().getMediaSession().getController().dispatchMediaButtonEvent(keyEvent);
        }
    }
}
