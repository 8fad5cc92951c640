package com.app.Model;

import java.util.ArrayList;

/**
 * EventBus event posted when a live-news or movie item is tapped: the whole list and the tapped
 * position.
 */
public class VideoClickModel {
    private ArrayList<YouTubeVideoParceble> recentList;
    private int position;
    private boolean status;

    public VideoClickModel(ArrayList<YouTubeVideoParceble> recentList, int position, boolean status) {
        this.recentList = recentList;
        this.position = position;
        this.status = status;
    }

    public ArrayList<YouTubeVideoParceble> getRecentList() {
        return recentList;
    }

    public int getPosition() {
        return position;
    }
}
