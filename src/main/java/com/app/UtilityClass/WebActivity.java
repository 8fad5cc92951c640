package com.app.UtilityClass;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the asset page "extra_content" (a path under the assets folder) under the title
 * "extra_display_name".
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("extra_display_name"));
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("extra_content"));
    }
}
