/*
 * Shows a news page in a WebView loaded from the "WEB" intent extra, under a banner ad that tries
 * AdMob first and falls back to a Facebook banner, moving the page container's bottom margin to
 * fit. Page loads and link taps record the current URL into a shared NewsModel. The sendPush
 * button crawls that URL with TextCrawler, fills the model from the preview and opens a
 * confirmation dialog. Confirming runs an AsyncTask that sends the model's fields as query
 * parameters over HTTP and toasts the result. Share and analytics events use the page title
 * reported by the chrome client.
 */
package com.app.News;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.AppController.AppContoller;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;
import com.app.artistradio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class WebViewActivity extends AppCompatActivity {
    private WebView webview;
    private ProgressBar progressBar;
    private RelativeLayout parant;
    private Tracker mTracker;
    private Button sendPush;
    private SharedPreferenceUtils sharedPreferenceUtils;
    private String nameTitle;
    private String link;
    private Dialog progressDialog;
    /**
     * Shared state across the callbacks: onPageFinished writes the direct link, the preview
     * callback writes description, image and titles, and LongOperation reads all four when
     * sending.
     */
    private NewsModel model = new NewsModel();
    /**
     * makePreview drives this callback: onPre shows the progress dialog before crawling, and onPos
     * fills the model and opens the confirmation dialog.
     */
    LinkPreviewCallback linkPreviewCallback = new LinkPreviewCallback() {
        @Override
        public void onPos(SourceContent sourceContent, boolean b) {
            // The model is filled only when the flag is false and the crawler returned a non-empty
            // final URL; any other outcome shows the failure toast and leaves the model as it was.
            if (!b && !sourceContent.getFinalUrl().equals("")) {
                model.setDescription(sourceContent.getDescription());
                // Only the first crawled image is kept; an empty image list stores "" instead.
                model.setImageLink(sourceContent.getImages().isEmpty() ? "" : sourceContent.getImages().get(0));
                model.setTitle(sourceContent.getTitle());
                model.setBreakingTitle(sourceContent.getTitle());
                showSponcerd(model);

            } else
                Toast.makeText(getApplication(), "link failed!!", Toast.LENGTH_SHORT).show();
            // Runs on both branches, so the dialog opened in onPre is closed whether the preview
            // worked or not.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

        }

        @Override
        public void onPre() {

            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();

        }

    };

    private void shareData() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Shared text is "title : link"; if no title has arrived yet, nameTitle is null and the
        // text starts with "null".
        sendIntent.putExtra(Intent.EXTRA_TEXT, nameTitle + " : " + link);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_article)));
        Log.e("popi", nameTitle + " ==/ " + link);
        if (mTracker != null) {
            mTracker.setScreenName("News & Papers");
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("News")
                    .setAction("Share")
                    .setLabel(nameTitle + " ==Link == " + link)
                    .build());
        }

    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history; the page is destroyed and the activity left
        // only once there is nothing to go back to.
        if (webview.canGoBack())
            webview.goBack();
        else {
            if (webview != null)
                webview.destroy();
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this call has to
        // stay ahead of setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_activity);
        // Obtain the shared Tracker instance.
        AppContoller application = (AppContoller) getApplication();
        mTracker = application.getDefaultTracker();
        progressDialog = new Utility(this).getProgressDialog();
        final TextCrawler textCrawler = new TextCrawler();
        parant = findViewById(R.id.progressbar);
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(this);
        sendPush = findViewById(R.id.sendPush);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        final LinearLayout bannerContainer = findViewById(R.id.banner_container);
        final AdView adView = new AdView(getApplication());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                bannerContainer.removeAllViews();
                bannerContainer.addView(adView);
                AdSize adSize = adView.getAdSize();
                // Lifts the page container above the banner by the banner height plus 4 pixels; a
                // banner 100 px tall gives a 104 px bottom margin.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parant.getLayoutParams();
                params.setMargins(0, 0, 0, adSize.getHeightInPixels(getApplication()) + 4);
                parant.setLayoutParams(params);
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                bannerContainer.setVisibility(View.GONE);
                // Fallback when AdMob fails: a Facebook banner, 90 units tall on tablets and 50
                // otherwise.
                final com.facebook.ads.AdView adView;
                if (getResources().getBoolean(R.bool.isTablet))
                
                    adView = new com.facebook.ads.AdView(WebViewActivity.this, "YOUR_FACEBOOK_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_90);
                else
                    adView = new com.facebook.ads.AdView(WebViewActivity.this, "YOUR_FACEBOOK_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                adView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // If the fallback also fails, the margin goes back to 0 so the page fills
                        // the space the banner would have used.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parant.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        parant.setLayoutParams(params);
                        bannerContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(adView);
                        // Converts 50 dp to pixels with rounding: at density 3.0, 50 × 3 + 0.5 =
                        // 150.5, truncated to 150 px.
                        int valueInPixels = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parant.getLayoutParams();
                        params.setMargins(0, 0, 0, valueInPixels);
                        parant.setLayoutParams(params);
                        bannerContainer.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });

                // Request an ad
                adView.loadAd();

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
        final FloatingActionButton fab = findViewById(R.id.fab);
        final FloatingActionButton share = findViewById(R.id.share);

        // Closes the screen directly, destroying the WebView first, whatever its back history.
        fab.setOnClickListener(view -> {
            if (webview != null)
            webview.destroy();
            finish();
        });

        share.setOnClickListener(view -> shareData());

        // The button is shown only when the "requestId" preference is true, but its click listener
        // is attached either way.
        if (sharedPreferenceUtils.getBoolanValue("requestId", false))
            sendPush.setVisibility(View.VISIBLE);
          // Previews the URL stored by the latest onPageFinished, not the URL the activity was
          // opened with.
          sendPush.setOnClickListener(v -> textCrawler.makePreview(linkPreviewCallback, model.getDirectLink()));
        progressBar = findViewById(R.id.progress_limit);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        webview = findViewById(R.id.webview);
        webview.getSettings().setBuiltInZoomControls(true);

        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Return the app name after finish loading
                setTitle("Loading...");
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
                // Window progress runs from 0 to 10000, so the page's 0–100 value is scaled by
                // 100; 45% becomes 4500.
                setProgress(progress * 100);
                // At 100 the title goes back to the app name and the inline bar is hidden; any
                // lower value shows "Loading..." again.
                if (progress == 100) {
                    setTitle(R.string.app_name);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each non-empty title replaces nameTitle, which shareData uses later, and sends a
                // "Read" analytics event.
                if (!TextUtils.isEmpty(title)) {
                    nameTitle = title;
                    mTracker.setScreenName("News & Papers");
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("News")
                            .setAction("Read")
                            .setLabel(nameTitle)
                            .build());
                }

            }
        });
        // Page scripts can reach a CC_FUND object whose processHTML method has an empty body.
        webview.addJavascriptInterface(new JsInterface(), "CC_FUND");

        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(getIntent().getExtras().getString("WEB"));
        // link starts as the opening URL, so sharing works before any link is tapped.
        link = getIntent().getExtras().getString("WEB");

    }

    /**
     * Builds a preview dialog from the filled model. It cannot be cancelled by back or an outside
     * tap, so only the Cancel or Push buttons close it. Exceptions while building it are caught
     * and dropped.
     */
    public void showSponcerd(NewsModel model) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.sponcerd_dialog);

            final TextView textTitle = dialog.findViewById(R.id.textView);
            textTitle.setText(model.getBreakingTitle());


            // The placeholder and error image are the same box drawable; the memory cache is
            // skipped, so each dialog reloads from the disk cache or the network.
            RequestOptions myOptions = new RequestOptions()
                    .placeholder(R.drawable.box)
                    .error(R.drawable.box)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true);
            Glide.with(this).load(model.getImageLink())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(myOptions)
                    .into((ImageView) dialog.findViewById(R.id.webview));
            final Button push = dialog.findViewById(R.id.ok);
            final Button cancel = dialog.findViewById(R.id.cancel);
            push.setText("Push");
            cancel.setOnClickListener(v -> dialog.dismiss());
            push.setOnClickListener(v -> {
                dialog.dismiss();
                // The empty array is only a formality: sendArticle reads everything from the model
                // handed to the constructor.
                new LongOperation(model).execute(new String[0]);


            });
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Keeps every navigation inside this WebView and tracks which URL the push button will send,
     * using colour as the status: red after a tapped link, green once a page finishes.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // Uses the view's current URL, which may differ from the url argument after
                // redirects, and turns the button green to show the link is ready.
                model.setDirectLink(view.getUrl());
                sendPush.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));
            } catch (Exception e) {
                e.getMessage();
            }

            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // On Lollipop and later, the request is loaded into this same view before any check,
            // so even about:blank is loaded before the early return.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.loadUrl(request.getUrl().toString());
                if (request.getUrl().toString().contains("about:blank")) {
                    return true;
                }
            }
            WebView.HitTestResult hr = view.getHitTestResult();

            // A hit type above 0 means the navigation came from a tapped element, since 0 is the
            // unknown type. A tap updates the shared link and turns the button red until the page
            // finishes.
            if (hr.getType() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    link = request.getUrl().toString();

                }
                sendPush.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));

            }
            // Returning true tells the WebView the app has handled the URL itself, which it
            // already has through loadUrl.
            return true;

        }

        /**
         * String-based overload for platforms before Lollipop, following the same load,
         * about:blank and hit-test steps.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            if (url.contains("about:blank")) {
                return true;
            }
            WebView.HitTestResult hr = webView.getHitTestResult();

            if (hr.getType() > 0) {
                link = url;

                sendPush.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));

            }
            return true;
        }
    }

    private class JsInterface {
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void processHTML(final String html) {
        }
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread, doInBackground sends the article off
     * the main thread, and onPostExecute closes the dialog and toasts either the error text or a
     * success message.
     */
    private class LongOperation extends AsyncTask<Object, Object, Object> {

        private NewsModel newsModel;
        private android.app.Dialog progressBar;

        public LongOperation(NewsModel newsModel) {
            this.newsModel = newsModel;
            progressBar = new Utility(WebViewActivity.this).getProgressDialog();
        }

        // Encodes a value for use as a query parameter
        private String encode(String value) {
            // String.valueOf turns a null field into the text "null", so missing model values are
            // sent as that word instead of failing.
            try {
                return URLEncoder.encode(String.valueOf(value), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always available on Java platforms, so in practice this raw fallback is
                // not reached.
                return String.valueOf(value);
            }
        }

        protected String sendArticle(String... params) {
            // The description, breaking title, image link and direct link are each URL-encoded
            // into their own query parameter.
            String url = "https://articles.example/direct/send_article.php?message="
                    + encode(newsModel.getDescription())+"&article_title=" + encode(newsModel.getBreakingTitle())+
                    "&image_url="+encode(newsModel.getImageLink())+"&link="+encode(newsModel.getDirectLink());
            try {
                URL url1 = new URL(url);
                HttpURLConnection httpcon = (HttpURLConnection) url1.openConnection();
                // Opening the input stream is what sends the request; the response body is never
                // read, so any status that does not throw counts as success.
                httpcon.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // An error's message becomes the task result and is shown as the toast text.
                return e.getMessage();
            } catch (IOException e) {
                e.printStackTrace();
                return e.getMessage();
            }
            // "Executed" is the marker showResult checks to choose the success toast.
            return "Executed";
        }

        protected void showResult(String result) {
            if (progressBar != null && progressBar.isShowing())
                progressBar.dismiss();
            Toast toast = null;
            // Any result other than "Executed", ignoring case, is treated as an error message and
            // shown as is.
            if (!result.equalsIgnoreCase("Executed"))
                toast = Toast.makeText(AppContoller.getInstance(), result, Toast.LENGTH_SHORT);

            else
                toast = Toast.makeText(AppContoller.getInstance(), "send push successfully!", Toast.LENGTH_SHORT);

            toast.show();
        }

        protected void updateProgress(Void... prog) {

        }


        @Override
        protected Object doInBackground(Object[] objects) {
            // AsyncTask delivers the execute arguments here; the cast works because execute
            // received a String array.
            return sendArticle((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((String) result);

        }

        @Override
        protected void onPreExecute() {
            if (progressBar != null && !progressBar.isShowing())
                progressBar.show();
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            // Nothing in the task publishes progress, so this only forwards to the empty
            // updateProgress.
            updateProgress((Void[]) values);
        }
    }
}
