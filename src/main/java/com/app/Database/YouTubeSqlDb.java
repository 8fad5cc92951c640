package com.app.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.AppController.AppContoller;
import com.app.Model.RadioModel;

import java.util.ArrayList;

/**
 * The station database: one table of stations for each VIDEOS_TYPE, named after it (FAVORITE,
 * RECENTLY_WATCHED, LIST). Rows keep their insertion order in the _id column.
 */
public class YouTubeSqlDb extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "radio.db";
    private static final int DATABASE_VERSION = 1;
    private static YouTubeSqlDb instance;
    private Context context;

    private YouTubeSqlDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Bound to the running application; a new application (a new process) gets a new helper.
     */
    public static synchronized YouTubeSqlDb getInstance() {
        if (instance == null || instance.context != AppContoller.getInstance()) {
            instance = new YouTubeSqlDb(AppContoller.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (VIDEOS_TYPE type : VIDEOS_TYPE.values()) {
            db.execSQL("CREATE TABLE " + type.name() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "logo TEXT, url TEXT, name TEXT, category TEXT, bitrate TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (VIDEOS_TYPE type : VIDEOS_TYPE.values()) {
            db.execSQL("DROP TABLE IF EXISTS " + type.name());
        }
        onCreate(db);
    }

    public Videos videos(VIDEOS_TYPE type) {
        return new Videos(type.name());
    }

    public enum VIDEOS_TYPE {FAVORITE, RECENTLY_WATCHED, LIST}

    public class Videos {
        private String table;

        private Videos(String table) {
            this.table = table;
        }

        /**
         * Adds the station at the end; false when its URL is stored already.
         */
        public boolean create(RadioModel radioModel) {
            if (checkIfExists(radioModel.getRadioURL())) {
                return false;
            }
            return insert(getWritableDatabase(), radioModel);
        }

        /**
         * Puts the station on top of the recents, removing its earlier row.
         */
        public boolean createRecent(RadioModel radioModel) {
            delete(radioModel.getRadioURL());
            return insert(getWritableDatabase(), radioModel);
        }

        /**
         * Replaces every row with the given stations, in their order.
         */
        public void replaceAll(ArrayList<RadioModel> list) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete(table, null, null);
                for (RadioModel radioModel : list) {
                    insert(db, radioModel);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        public boolean delete(String radioUrl) {
            return getWritableDatabase().delete(table, "url = ?", new String[]{String.valueOf(radioUrl)}) > 0;
        }

        public boolean checkIfExists(String radioUrl) {
            return DatabaseUtils.queryNumEntries(getReadableDatabase(), table, "url = ?", new String[]{String.valueOf(radioUrl)}) > 0;
        }

        public boolean dataAvailable() {
            return DatabaseUtils.queryNumEntries(getReadableDatabase(), table) > 0;
        }

        /**
         * The stations in the order they were added. The argument is not used.
         */
        public ArrayList<RadioModel> readAll(String type) {
            return read("_id ASC");
        }

        /**
         * The stations newest first; createRecent keeps each station once. The argument is not used.
         */
        public ArrayList<RadioModel> readAllRecent(String type) {
            return read("_id DESC");
        }

        private boolean insert(SQLiteDatabase db, RadioModel radioModel) {
            ContentValues values = new ContentValues();
            values.put("logo", radioModel.getLogoImg());
            values.put("url", radioModel.getRadioURL());
            values.put("name", radioModel.getRadioName());
            values.put("category", radioModel.getCatName());
            values.put("bitrate", radioModel.getBitrate());
            return db.insert(table, null, values) != -1;
        }

        private ArrayList<RadioModel> read(String orderBy) {
            ArrayList<RadioModel> list = new ArrayList<>();
            try (Cursor cursor = getReadableDatabase().query(table, new String[]{"logo", "url", "name", "category", "bitrate"},
                    null, null, null, null, orderBy)) {
                while (cursor.moveToNext()) {
                    list.add(new RadioModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4)));
                }
            }
            return list;
        }
    }
}
