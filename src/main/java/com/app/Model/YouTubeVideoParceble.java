package com.app.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One live-news or movie item. nextToken carries the item's type: "EXO" marks a direct stream
 * whose id is the stream URL. A row built with the id "ADS_ITEM" alone is an ad slot.
 */
public class YouTubeVideoParceble implements Parcelable {

    public static final Creator<YouTubeVideoParceble> CREATOR = new Creator<YouTubeVideoParceble>() {
        @Override
        public YouTubeVideoParceble createFromParcel(Parcel in) {
            return new YouTubeVideoParceble(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public YouTubeVideoParceble[] newArray(int size) {
            return new YouTubeVideoParceble[size];
        }
    };
    private String id;
    private String title;
    private String thumbnailURL;
    private String nextToken;

    public YouTubeVideoParceble(String id) {
        this.id = id;
    }

    public YouTubeVideoParceble(String id, String title, String thumbnailURL, String nextToken) {
        this.id = id;
        this.title = title;
        this.thumbnailURL = thumbnailURL;
        this.nextToken = nextToken;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnailURL);
        dest.writeString(nextToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public String getNextToken() {
        return nextToken;
    }
}
