package com.app.RadioPlayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.app.Model.RadioModel;

import java.util.ArrayList;

/**
 * Client side of RadioService: binds it and hands every call on to it. Until a service has
 * connected, each call does nothing and returns false, "" or an empty list.
 */
public class RadioManager {

    private Context context;
    private RadioService service;
    private boolean serviceBound = false;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((RadioService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    private RadioManager(Context context) {
        this.context = context;
    }

    // A new manager each call: AppContoller's onCreate replaces the one made before it.
    public static RadioManager with(Context context) {
        return new RadioManager(context);
    }

    public void bind() {
        if (context == null)
            return;
        serviceBound = context.bindService(new Intent(context, RadioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // The service got stays at hand, so it can still be paused and stopped after unbinding.
    public void unbind() {
        if (serviceBound)
            context.unbindService(serviceConnection);
        serviceBound = false;
    }

    public boolean isBind() {
        return serviceBound;
    }

    public ArrayList<RadioModel> getListRadio() {
        return service == null ? new ArrayList<RadioModel>() : service.getListRadio();
    }

    public boolean getPlayingStatus() {
        return service != null && service.getPlayingStatus();
    }

    public String getStatus() {
        return service == null ? "" : service.getStatus();
    }

    public String getStreamTitle() {
        return service == null ? "" : service.getStreamTitle();
    }

    public String getTabName() {
        return service == null ? "" : service.getTabName();
    }

    public void setTabName(String tabName) {
        if (service != null)
            service.setTabName(tabName);
    }

    public boolean isPlaying() {
        return service != null && service.isPlaying();
    }

    public void playOrPause(String streamUrl, ArrayList<RadioModel> listRadio) {
        if (service != null)
            service.playOrPause(streamUrl, listRadio);
    }

    public void pause() {
        if (service != null)
            service.pause();
    }

    public void resume() {
        if (service != null)
            service.resume();
    }

    public void nextSong() {
        if (service != null)
            service.nextSong();
    }

    public void previousSong() {
        if (service != null)
            service.previousSong();
    }

    // Stops playback (which cancels the notification), then the service itself
    public void stopServices() {
        if (service == null)
            return;
        service.stopServices();
        unbind();
        context.stopService(new Intent(context, RadioService.class));
    }
}
