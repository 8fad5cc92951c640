package com.app.Model;

/**
 * A station category of the main list. url is the Base64 text of the category list's address.
 */
public class CategoriesList {
    private String name;
    private String url;

    public CategoriesList(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
