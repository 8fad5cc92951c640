package com.app.UtilityClass;

import android.os.Environment;

/**
 * Tells whether the shared external storage is mounted for writing.
 */
public class StorageHelper {

    public boolean isExternalStorageAvailableAndWriteable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
