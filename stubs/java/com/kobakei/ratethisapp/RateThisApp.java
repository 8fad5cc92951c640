// Stand-in for the RateThisApp library (not served by Maven Central): counts launches and the
// days since the first launch in its own preferences and, once both reach the configured
// thresholds, asks the user to rate the app on its store page.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    private static final String PREFS = "RateThisApp";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_STOPPED = "stopped";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static Config config = new Config(7, 10);

    public static class Config {
        private final int installDays;
        private final int launchTimes;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    /** Counts one launch; the first one also stores the date that the days are counted from. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_FIRST_LAUNCH))
            editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        editor.putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1).apply();
    }

    public static boolean showRateDialogIfNeeded(final Context context) {
        SharedPreferences prefs = prefs(context);
        long days = (System.currentTimeMillis() - prefs.getLong(KEY_FIRST_LAUNCH, System.currentTimeMillis())) / DAY_MS;
        if (prefs.getBoolean(KEY_STOPPED, false) || prefs.getInt(KEY_LAUNCHES, 0) < config.launchTimes
                || days < config.installDays)
            return false;
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    stop(context);
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                })
                // Later starts the count again, so the dialog comes back after the same thresholds.
                .setNeutralButton("Later", (dialog, which) -> prefs(context).edit()
                        .putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis()).putInt(KEY_LAUNCHES, 0).apply())
                .setNegativeButton("No, thanks", (dialog, which) -> stop(context))
                .show();
        return true;
    }

    private static void stop(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
