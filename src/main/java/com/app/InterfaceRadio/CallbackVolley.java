package com.app.InterfaceRadio;

/**
 * Receives the reply of a RequestData under the tag the request was made with. On a failure
 * error is true and response is empty.
 */
public interface CallbackVolley {
    void getResponce(String response, boolean error, String tag);
}
