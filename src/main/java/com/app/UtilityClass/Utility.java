package com.app.UtilityClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Screen helpers bound to one activity: the progress dialog, the alerts, the connection check,
 * the list grids and the storage choice.
 */
public class Utility {
    private Activity activity;
    // The station alert is kept so that hideAlret can close it once a station plays.
    private AlertDialog stationAlert;

    public Utility(Activity activity) {
        this.activity = activity;
    }

    public Dialog getProgressDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        return dialog;
    }

    public boolean checkInternetConnection() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells that the list could not be loaded. The type is always 1, the error alert.
     */
    public void SweetAlertInternetError(Activity activity, int type) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Oops...")
                .setMessage("Could not load the list. Please check your internet connection and try again.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void stationErrorAlert() {
        if (activity.isFinishing()) {
            return;
        }
        if (stationAlert == null) {
            stationAlert = new AlertDialog.Builder(activity)
                    .setTitle("Station not available")
                    .setMessage("This station cannot be played right now. Please try another one.")
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
        if (!stationAlert.isShowing()) {
            stationAlert.show();
        }
    }

    public void hideAlret() {
        if (stationAlert != null && stationAlert.isShowing()) {
            stationAlert.dismiss();
        }
    }

    /**
     * The whole days from start to end.
     */
    public long printDifference(Date startDate, Date endDate) {
        return TimeUnit.MILLISECONDS.toDays(endDate.getTime() - startDate.getTime());
    }

    public void setRecycleviewONE(RecyclerView recyclerView, Context context) {
        setGrid(recyclerView, context, 1);
    }

    public void setRecycleviewTWO(RecyclerView recyclerView, Context context) {
        setGrid(recyclerView, context, 2);
    }

    public void setRecycleviewTHREE(RecyclerView recyclerView, Context context) {
        setGrid(recyclerView, context, 3);
    }

    public void setRecycleviewTWOLive(RecyclerView recyclerView, Context context) {
        setGrid(recyclerView, context, 2);
    }

    private void setGrid(RecyclerView recyclerView, Context context, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }

    /**
     * Stores under "M" where recordings go: "S" when the external storage is writable, else "M"
     * (the app's own memory), and under "M_PATH" the matching folder.
     */
    public void setStatusMemory(SharedPreferenceUtils sharedPreferenceUtils, StorageHelper storageHelper) {
        if (storageHelper.isExternalStorageAvailableAndWriteable()) {
            sharedPreferenceUtils.setValue("M", "S");
            sharedPreferenceUtils.setValue("M_PATH", Environment.getExternalStorageDirectory().getAbsolutePath() + "/records");
        } else {
            sharedPreferenceUtils.setValue("M", "M");
            sharedPreferenceUtils.setValue("M_PATH", activity.getFilesDir().getAbsolutePath());
        }
    }

    public void setCheckStatusMemory(SharedPreferenceUtils sharedPreferenceUtils, StorageHelper storageHelper) {
        setStatusMemory(sharedPreferenceUtils, storageHelper);
    }
}
