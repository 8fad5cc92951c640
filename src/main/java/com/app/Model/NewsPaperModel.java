package com.app.Model;

/**
 * A newspaper or e-paper: its name, logo URL and web link. A row built with the name "ADS_ITEM"
 * alone is an ad slot.
 */
public class NewsPaperModel {
    private String name;
    private String logo;
    private String link;

    public NewsPaperModel(String name) {
        this.name = name;
    }

    public NewsPaperModel(String name, String logo, String link) {
        this.name = name;
        this.logo = logo;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLink() {
        return link;
    }
}
