package com.app.UtilityClass;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A horizontal layout manager with an item space and a maximum zoom of the centre item. ManKaRadio
 * builds one and sets its scale only.
 */
public class ScrollZoomLayoutManager extends LinearLayoutManager {
    private int itemSpace;
    private float maxScale = 1f;

    public ScrollZoomLayoutManager(Context context, int itemSpace) {
        super(context, HORIZONTAL, false);
        this.itemSpace = itemSpace;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }
}
