package com.app.Model;

/**
 * One slide of the settings ad slider: the store link it opens, its text and its logo URL.
 */
public class AdsModel {
    private String playStoreUrl;
    private String info;
    private String imgLogo;

    public AdsModel(String playStoreUrl, String info, String imgLogo) {
        this.playStoreUrl = playStoreUrl;
        this.info = info;
        this.imgLogo = imgLogo;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public String getInfo() {
        return info;
    }

    public String getImgLogo() {
        return imgLogo;
    }
}
