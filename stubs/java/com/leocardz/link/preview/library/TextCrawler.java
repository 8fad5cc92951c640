// Stand-in for the Android Link Preview library (not served by Maven Central): fetches a page on
// a background thread and reads its title, description and image addresses from the og: meta
// tags, else from <title>, the "description" meta tag and the <img> tags.
package com.leocardz.link.preview.library;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextCrawler {
    private static final Pattern TAG = Pattern.compile("<(meta|img)\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public void makePreview(final LinkPreviewCallback callback, final String url) {
        callback.onPre();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final SourceContent content = crawl(url);
            mainHandler.post(() -> callback.onPos(content, content.finalUrl.isEmpty()));
        }).start();
    }

    private static SourceContent crawl(String url) {
        SourceContent content = new SourceContent();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; )
                    bytes.write(buffer, 0, n);
            }
            String html = bytes.toString("UTF-8");
            URL finalUrl = connection.getURL();

            Map<String, String> meta = new HashMap<>();
            Matcher tag = TAG.matcher(html);
            while (tag.find()) {
                Map<String, String> attributes = new HashMap<>();
                Matcher attribute = ATTRIBUTE.matcher(tag.group());
                while (attribute.find())
                    attributes.put(attribute.group(1).toLowerCase(),
                            attribute.group(3) != null ? attribute.group(3) : attribute.group(4));
                if (tag.group(1).equalsIgnoreCase("img")) {
                    addImage(content, finalUrl, attributes.get("src"));
                    continue;
                }
                String name = attributes.containsKey("property") ? attributes.get("property") : attributes.get("name");
                if (name != null && attributes.containsKey("content"))
                    meta.put(name.toLowerCase(), attributes.get("content"));
            }
            if (meta.containsKey("og:image")) {
                content.images.clear();
                addImage(content, finalUrl, meta.get("og:image"));
            }
            Matcher title = TITLE.matcher(html);
            content.title = text(meta.containsKey("og:title") ? meta.get("og:title") : title.find() ? title.group(1) : "");
            content.description = text(meta.containsKey("og:description") ? meta.get("og:description")
                    : meta.containsKey("description") ? meta.get("description") : "");
            content.finalUrl = finalUrl.toString();
        } catch (Exception e) {
            Log.e("TextCrawler", "cannot read " + url, e);
        }
        return content;
    }

    /** Adds the image address, made absolute; an address that is not a URL is left out. */
    private static void addImage(SourceContent content, URL page, String src) {
        try {
            if (src != null)
                content.images.add(new URL(page, src).toString());
        } catch (Exception e) {
            // e.g. a data: image
        }
    }

    /** Decodes HTML entities and trims. */
    @SuppressWarnings("deprecation")
    private static String text(String html) {
        return Html.fromHtml(html).toString().trim();
    }
}
