/*
 * Holds one station's five text fields and carries them across a Parcel. The ad-slot constructor
 * leaves every field but catName null, and Parcel strings may be null, so ad slots survive the
 * trip as well.
 */
package com.app.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One station (or recording). A row built with the name "ADS_ITEM" alone is an ad slot: only
 * catName is set. Parcelable because lists of it travel in the "LIST" extras.
 */
public class RadioModel implements Parcelable {

    /**
     * Android looks up this field to rebuild the objects; it goes through the Parcel constructor.
     */
    public static final Creator<RadioModel> CREATOR = new Creator<RadioModel>() {
        @Override
        public RadioModel createFromParcel(Parcel in) {
            return new RadioModel(in);
        }

        @Override
        public RadioModel[] newArray(int size) {
            return new RadioModel[size];
        }
    };
    public String catName;
    private String logoImg;
    private String radioURL;
    private String radioName;
    private String bitrate;

    public RadioModel(String catName) {
        this.catName = catName;
    }

    public RadioModel(String logoImg, String radioURL, String radioName, String catName, String bitrate) {
        this.logoImg = logoImg;
        this.radioURL = radioURL;
        this.radioName = radioName;
        this.catName = catName;
        this.bitrate = bitrate;
    }

    protected RadioModel(Parcel in) {
        // Reads in the order writeToParcel writes (logo, URL, name, category, bitrate), which is
        // also the order of the five-argument constructor; changing any of the three orders alone
        // swaps fields.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logoImg);
        dest.writeString(radioURL);
        dest.writeString(radioName);
        dest.writeString(catName);
        dest.writeString(bitrate);
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getRadioURL() {
        return radioURL;
    }

    public String getRadioName() {
        return radioName;
    }

    public String getCatName() {
        return catName;
    }

    public String getBitrate() {
        return bitrate;
    }
}
