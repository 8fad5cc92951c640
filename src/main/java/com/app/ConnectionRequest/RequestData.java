package com.app.ConnectionRequest;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.app.AppController.AppContoller;
import com.app.InterfaceRadio.CallbackVolley;

/**
 * A GET request for text, queued on the application's Volley queue under its tag. The reply, or
 * an empty text on failure, goes back to the callback with the same tag.
 */
public class RequestData {
    private CallbackVolley callbackVolley;
    private String tag;
    private String url;

    public RequestData(CallbackVolley callbackVolley, String tag, String url) {
        this.callbackVolley = callbackVolley;
        this.tag = tag;
        this.url = url;
    }

    public void getNetworkData() {
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> callbackVolley.getResponce(response, false, tag),
                error -> callbackVolley.getResponce("", true, tag));
        AppContoller.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * Cancels every queued request under this tag, whoever made it.
     */
    public void cancelRequest(String tag) {
        AppContoller.getInstance().cancelRequest(tag);
    }
}
