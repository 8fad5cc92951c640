package com.app.Fragmenet;

import android.app.Fragment;

/**
 * A screen type that RadioActivity.onBackPressed checks for; nothing in the app opens it.
 */
public class PodcastSub extends Fragment {

    /**
     * True when a back press was used to hide a slider. This screen has none.
     */
    public boolean hideSlider() {
        return false;
    }
}
