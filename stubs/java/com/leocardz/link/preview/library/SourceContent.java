// Stand-in for the Android Link Preview library's result (not served by Maven Central): what
// TextCrawler read from a page. Strings are empty and the image list is empty when not found.
package com.leocardz.link.preview.library;

import java.util.ArrayList;
import java.util.List;

public class SourceContent {
    String finalUrl = "";
    String title = "";
    String description = "";
    final List<String> images = new ArrayList<>();

    public String getFinalUrl() {
        return finalUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImages() {
        return images;
    }
}
