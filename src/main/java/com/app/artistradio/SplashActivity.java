package com.app.artistradio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ConnectionRequest.RequestData;
import com.app.InterfaceRadio.CallbackVolley;
import com.app.Parser.JsonParsing;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;

/**
 * Launcher. Loads the main station list (R.string.key1), whose parsing fills the categories, the
 * LIST cache and the sponsor preferences, then opens RadioActivity with this intent's extras. On
 * an error RadioActivity opens all the same, on the cached list.
 */
public class SplashActivity extends AppCompatActivity implements CallbackVolley {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decoded as ManKaRadio.fatchdata decodes its "URL" argument.
        byte[] data = Base64.decode(getString(R.string.key1).replace("-", "").getBytes(), Base64.DEFAULT);
        new RequestData(this, "STATE_DASHBOARD_PAGE_RADIO", new String(data)).getNetworkData();
    }

    @Override
    public void getResponce(String response, boolean error, String tag) {
        if (!error) {
            new JsonParsing(response).getRadioDataMain(SharedPreferenceUtils.getInstance(this), new Utility(this));
        }
        Intent intent = new Intent(this, RadioActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
