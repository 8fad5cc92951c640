package com.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.app.RadioPlayer.RadioService;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;
import com.app.artistradio.SplashActivity;

import com.google.firebase.provider.FirebaseInitProvider;

import contentserver.ContentServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as a device would: the stand-in server, RadioService for binds, the launcher. */
public final class AppHarness {

    private static RadioActivity launched;
    private static ActivityController<RadioActivity> controller;
    private static RadioService service;

    public static ContentServer server() {
        return ContentServer.start(new File("stubs/www"));
    }

    /** Robolectric starts no bound service itself: create RadioService and hand its binder to binds. */
    public static RadioService bindService() {
        service = Robolectric.setupService(RadioService.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class), service.onBind(new Intent()));
        return service;
    }

    /** From SplashActivity to RadioActivity listing the served stations. */
    public static RadioActivity launch(Intent intent) {
        // Robolectric creates no provider of the manifest: FirebaseInitProvider runs first, as on a device
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.app.artistradio.firebaseinitprovider");
        server();
        bindService();
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        controller = Robolectric.buildActivity(RadioActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        RadioActivity activity = controller.get();
        waitFor(() -> stations(activity) != null && stations(activity).getAdapter() != null && stations(activity).getAdapter().getItemCount() > 0);
        return launched = activity;
    }

    /** Leaves the launched screen: it pauses, stops and is destroyed. */
    public static void destroy() {
        controller.pause().stop().destroy();
    }

    /** Tests share the JVM: take the launched screen off the default EventBus and stop the service. */
    public static void close() {
        if (launched != null && EventBus.getDefault().isRegistered(launched))
            EventBus.getDefault().unregister(launched);
        if (service != null)
            service.onDestroy();
        launched = null;
        service = null;
    }

    public static RecyclerView stations(Activity activity) {
        return activity.findViewById(R.id.rvNumbers);
    }

    /** Runs the main looper, as time passes, until the condition holds (20 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        fail("condition not reached");
    }
}
