package com.app.Parser;

import com.app.AppController.AppContoller;
import com.app.Database.YouTubeSqlDb;
import com.app.Model.CategoriesList;
import com.app.Model.NewsPaperModel;
import com.app.Model.RadioModel;
import com.app.Model.YouTubeVideoParceble;
import com.app.News.NewsModel;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the app's JSON replies. Text that is not a JSON object reads as an empty one, so every
 * getter then gives an empty result instead of throwing.
 */
public class JsonParsing {
    private JSONObject json;

    public JsonParsing(String json) {
        try {
            this.json = new JSONObject(json);
        } catch (Exception ex) {
            this.json = new JSONObject();
        }
    }

    /**
     * The main list: returns its stations and also stores them as the LIST cache, hands its
     * categories to AppContoller (entry 0 stands for the main list) and keeps the sponsor, if
     * any, for RadioActivity.showSponcerd. A reply without stations leaves the cache as it was.
     */
    public ArrayList<RadioModel> getRadioDataMain(SharedPreferenceUtils sharedPreferenceUtils, Utility utility) {
        ArrayList<RadioModel> list = getRadioDataMainOther(sharedPreferenceUtils, utility);
        ArrayList<CategoriesList> categories = new ArrayList<>();
        JSONArray array = optArray(json, "categories");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                categories.add(new CategoriesList(object.optString("name"), object.optString("url")));
            }
        }
        if (categories.size() > 0) {
            AppContoller.getInstance().setListCat(categories);
        }
        JSONObject sponsor = json.optJSONObject("sponsor");
        if (sponsor != null) {
            sharedPreferenceUtils.setValue("SP_IMG", sponsor.optString("image"));
            sharedPreferenceUtils.setValue("SP_MSG", sponsor.optString("message"));
            sharedPreferenceUtils.setValue("SP_link", sponsor.optString("link"));
        }
        if (list.size() > 0) {
            YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.LIST).replaceAll(list);
        }
        return list;
    }

    /**
     * A category list or the story list: its stations only.
     */
    public ArrayList<RadioModel> getRadioDataMainOther(SharedPreferenceUtils sharedPreferenceUtils, Utility utility) {
        ArrayList<RadioModel> list = new ArrayList<>();
        JSONArray array = optArray(json, "stations");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(new RadioModel(object.optString("logo"), object.optString("url"), object.optString("name"),
                        object.optString("category"), object.optString("bitrate")));
            }
        }
        return list;
    }

    public ArrayList<YouTubeVideoParceble> getLiveChannel() {
        return getVideos();
    }

    public ArrayList<YouTubeVideoParceble> getRadioYouTube() {
        return getVideos();
    }

    public ArrayList<NewsPaperModel> getNewsPapers() {
        return getPapers("newspapers");
    }

    public ArrayList<NewsPaperModel> getEPapers() {
        return getPapers("epapers");
    }

    /**
     * The first item of an RSS channel (as XmlToJson gives it) as a NewsModel; an empty NewsModel
     * when there is none. The flag is not used.
     */
    public NewsModel getNews(boolean breaking) {
        NewsModel newsModel = new NewsModel();
        JSONObject channel = json.optJSONObject("rss") == null ? null : json.optJSONObject("rss").optJSONObject("channel");
        if (channel == null) {
            return newsModel;
        }
        JSONObject item = channel.optJSONObject("item");
        if (item == null) {
            item = optArray(channel, "item").optJSONObject(0);
        }
        if (item != null) {
            newsModel.setTitle(text(item, "title"));
            newsModel.setDirectLink(text(item, "link"));
            newsModel.setDescription(text(item, "description"));
            newsModel.setImageLink(image(item));
        }
        return newsModel;
    }

    private ArrayList<YouTubeVideoParceble> getVideos() {
        ArrayList<YouTubeVideoParceble> list = new ArrayList<>();
        JSONArray array = optArray(json, "videos");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(new YouTubeVideoParceble(object.optString("id"), object.optString("title"),
                        object.optString("thumbnail"), object.optString("type")));
            }
        }
        return list;
    }

    private ArrayList<NewsPaperModel> getPapers(String key) {
        ArrayList<NewsPaperModel> list = new ArrayList<>();
        JSONArray array = optArray(json, key);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(new NewsPaperModel(object.optString("name"), object.optString("logo"), object.optString("link")));
            }
        }
        return list;
    }

    private static JSONArray optArray(JSONObject object, String key) {
        JSONArray array = object.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    /**
     * An element's text: a plain value, or the "content" of an element that has attributes too.
     */
    private static String text(JSONObject item, String key) {
        Object value = item.opt(key);
        if (value instanceof JSONObject) {
            return ((JSONObject) value).optString("content", null);
        }
        return value == null ? null : value.toString();
    }

    /**
     * The item's picture: the url of an enclosure or media:content element, else an image element.
     */
    private static String image(JSONObject item) {
        for (String key : new String[]{"enclosure", "media:content", "media:thumbnail"}) {
            JSONObject object = item.optJSONObject(key);
            if (object != null && object.has("url")) {
                return object.optString("url");
            }
        }
        return text(item, "image");
    }
}
