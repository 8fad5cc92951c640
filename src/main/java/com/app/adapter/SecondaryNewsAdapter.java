package com.app.adapter;

import android.content.Context;

import com.app.Model.SecondaryTab;

import java.util.List;

/**
 * The tab strip of NewsPapersActivity: SecondaryTabAdapter under the name that screen uses. Its
 * Listener is SecondaryTabAdapter.Listener, inherited.
 */
public class SecondaryNewsAdapter extends SecondaryTabAdapter {

    public SecondaryNewsAdapter(Context context, List<SecondaryTab> list, Listener listener) {
        super(context, list, listener);
    }
}
