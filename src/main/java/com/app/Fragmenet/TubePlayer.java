package com.app.Fragmenet;

import android.app.Fragment;

/**
 * A screen type that RadioActivity.onBackPressed checks for; nothing in the app opens it.
 */
public class TubePlayer extends Fragment {
}
