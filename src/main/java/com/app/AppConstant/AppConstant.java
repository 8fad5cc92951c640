/*
 * Holds the shared string keys and integer codes that the app's classes use to name stored values,
 * request and screen states, item kinds, thread requests and news categories. Nothing here holds
 * state. Each value is a compile-time constant, so code that uses one gets it copied in at build
 * time. Code that compares keys or codes has to match the literal values below, not the constant
 * names.
 */
package com.app.AppConstant;

public class AppConstant {

    /**
     * Look these keys up by value, not by name: RADIO_NAME holds "RADIO_IMG" and RADIO_TYPE holds
     * just "TYPE".
     */
    public static final String RADIO_NAME = "RADIO_IMG";
    public static final String RADIO_NAME_LOGO = "RADIO_IMG_LOGO";
    public static final String RADIO_URL = "RADIO_URL";
    public static final String RADIO_TYPE = "TYPE";
    public static final String RADIO_BITRATE = "RADIO_BITRATE";
    public static final String RADIO_COUNTER = "TYPE_COUNTER";
    public static final String FAVORITE = "Favorite";
    public static final String RADIO = "Radio";
    public static final String FAVORITE_LIVE = "FAVORITE_LIVE";
    /**
     * Background ("Background") and BACKGROUND ("BACKGROUND") differ only in case, and Java string
     * comparison is case-sensitive, so they are two separate keys.
     */
    public static final String Background = "Background";
    public static final String LIVE_VIDEO = "live_videos";
    public static final String SETTING = "Setting";
    public static final String PODCAST = "Podcast";
    public static final String RECORD_ADUIO = "Record";
    public static final String BACKGROUND = "BACKGROUND";
    public static final String BACKGROUND_PERMISSION = "BACKGROUND_PERMISSION";

    /**
     * ARG_REQUEST_ID and PUSH_SEND share the value "requestId", so they read and write the same
     * entry in any map, bundle or preference file where both are used.
     */
    public static final String ARG_REQUEST_ID = "requestId";
    public static final String ARG_REQUEST = "request";



    public static final String DEEP_LINK = "deep_link";
    public static final String OPENURL_LINK = "urlOpen";
    public static final String DEEP_LINK_REGISTER_ACTION = "com.deeplink.BroadcastReceiver";
    public static final String POSITION = "deep_link_";
    /**
     * These codes are stored as strings, such as "100" and "101", so they must be compared with
     * equals rather than as numbers.
     */
    public static final String RECORDING = "100";
    public static final String RECORDING_Info = "101";
    public static final String closed = "Close";
    /**
     * AppContoller.addToRequestQueue clears the whole Volley cache for any tag that ends with this
     * value. Both "UPDATE" and "APP_UPDATE" would trigger it.
     */
    public static final String STATE_CHECK_UPDATE = "UPDATE";
    public static final String STATE_BREAKING = "BREAKING";
    public static final String STATE_SPLASH_VIDEOS = "SPLASH";
    public static final String STATE_TUBE = "TUBE";
    public static final String STATE_PROMOTION = "PROMOTION";
    public static final String LANG = "HN";
    public static final String LANG_Eng = "8";

    //Pagination
    public static final String STATE_LATEST_NEXT_PAGE = "STATE_LATEST_NEXT_PAGE";
    public static final String STATE_MOVIES_NEXT_PAGE = "STATE_MOVIES_NEXT_PAGE";
    public static final String STATE_MOVIES_PAGE = "STATE_MOVIES_PAGE";
    public static final String STATE_LIVE_MOVIES = "STATE_LIVE_MOVIES";
    public static final String STATE_DASHBOARD_PAGE = "STATE_DASHBOARD_PAGE";
    /**
     * Both radio state values begin with "STATE_DASHBOARD_PAGE", so a startsWith test against
     * STATE_DASHBOARD_PAGE would also match them.
     */
    public static final String STATE_RADIO_PAGE = "STATE_DASHBOARD_PAGE_RADIO";
    public static final String STATE_RADIO_BOLLYWOOD = "STATE_DASHBOARD_PAGE_RADIO_Boll";

    public static final String STATE_LIVE = "STATE_LIVE";

    public static final String STATE_SUGGEST_VIDEOS = "STATE_SUGGEST_VIDEOS";

    public static final String STATE_DASHBOARD_NEXT_PAGE = "STATE_DASHBOARD_NEXT_PAGE";


    public static final String PUSH_SEND = "requestId";
    public static final String PUSH_SEND_COUNT = "requestId_count";
    public static final String PUSH_RECIEVED = "3";


    public static final String SOUND = "4";
    public static final String VIBRATION = "6";


    public static final String MULTILAYOUT = "20";
    public static final String MOVIE_SONGS = "Tube";

    /**
     * HOME and DEFAULT_NUMBER are both 0. The item codes 111, 112, 113, 114 and 119 are all
     * different, so each one can be told apart from the others.
     */
    public static final int HOME = 0;
    public static final int SPLASH = 432;
    public static final int ADS_ITEM = 111;
    public static final int MEDIUM_ADS_ITEM = 112;
    public static final int BOTTOM_ITEM = 114;

    public static final int DATA_ITEM = 113;
    public static final int FB_BANNER = 119;

    /**
     * The five thread request codes run from 1 to 5 with no repeats.
     */
    public static final int REQUEST_ADD_THREAD = 1;
    public static final int REQUEST_CANCEL_THREAD = 2;
    public static final int REQUEST_PAUSE_THREAD = 3;
    public static final int REQUEST_RESUME_THREAD = 4;
    public static final int REQUEST_CONNECT_SERVICE = 5;


    public static final String GENDER = "ME";




    public static final int SAVEINSTANT = 19;

    //Add memory
    public static final String MEMORY_PATH = "M_PATH";
    public static final String MEMORY = "M";


    public static final int DEFAULT_NUMBER = 0;


    //Categories
    public static final int WORLD = 1;
    public static final int SCIENCE = 2;
    public static final int SPORT = 3;
    public static final int ENVIRONMENT = 4;
    public static final int SOCIETY = 5;
    public static final int JOBS = 6;
    public static final int BUSINESS = 7;
    public static final int CULTURE = 8;
    public static final int FASHION = 9;
    public static final int TRAVELLING = 10;

}
