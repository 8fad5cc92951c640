package com.app.InterfaceRadio;

/**
 * Called by the station adapters when a station row is tapped.
 */
public interface MyOnClickListener {
    void onClickView(int position);
}
