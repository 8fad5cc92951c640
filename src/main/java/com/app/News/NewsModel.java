package com.app.News;

/**
 * A news article: the breaking-news item of the RSS feed, or the page being pushed from
 * WebViewActivity. Every field stays null until it is set.
 */
public class NewsModel {
    private String title;
    private String breakingTitle;
    private String description;
    private String imageLink;
    private String directLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBreakingTitle() {
        return breakingTitle;
    }

    public void setBreakingTitle(String breakingTitle) {
        this.breakingTitle = breakingTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getDirectLink() {
        return directLink;
    }

    public void setDirectLink(String directLink) {
        this.directLink = directLink;
    }
}
