package com.app.Model;

import java.io.Serializable;

/**
 * The "DEEP" extra: videoID is the web address that RadioActivity opens, title its title.
 */
public class DeepLinkModel implements Serializable {
    private String videoID;
    private String title;

    public DeepLinkModel(String videoID, String title) {
        this.videoID = videoID;
        this.title = title;
    }

    public String getVideoID() {
        return videoID;
    }

    public String getTitle() {
        return title;
    }
}
