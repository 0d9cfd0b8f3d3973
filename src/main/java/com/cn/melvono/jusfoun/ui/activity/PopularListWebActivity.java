/*
 * Shows a web page whose title and URL arrive as the TITLE_KEY and URL_KEY intent extras, with
 * JavaScript on and caching off. MyWebViewClient routes link taps: links to the app's own server
 * that contain "more" open a new MoreWebContentActivity unless ispush is "2", other own-server
 * links load in place, and outside http or www links open in an external viewer. Load errors set
 * isError in onReceivedError, and onPageFinished reads it to show either the page or the retry
 * layout. Tapping the retry layout clears the flag and reloads the URL.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.utils.WebUtil;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

public class PopularListWebActivity extends BaseActivity {
    public static final String TITLE_KEY = "title_key";
    public static final String URL_KEY = "url_key";

    private BackAndRightTitleView titleView;
    /**
     * Both fields are overwritten in initData by the intent extras, which may be null if the
     * extras were not supplied.
     */
    private String titleText = "";

    private WebView webView;
    private String url = "";
    private RelativeLayout progressLayout;
    private LinearLayout webLayout;
    /**
     * Set by onReceivedError and cleared only by the retry tap, so it stays true for later page
     * loads until then.
     */
    private boolean isError = false;


    @Override
    protected void initData() {
        super.initData();
        titleText = getIntent().getStringExtra(TITLE_KEY);
        url = getIntent().getStringExtra(URL_KEY);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_more_webcontent);
        titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
        titleView.setTitle(titleText);
        titleView.setLeftImage(R.drawable.close);

        webView = (WebView) findViewById(R.id.webView);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        webLayout = (LinearLayout) findViewById(R.id.webLayout);
    }

    @Override
    protected void initWidgetActions() {
        // setLayerType exists from API 11 onward, so older devices skip it; the software layer
        // makes the WebView draw without hardware acceleration.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setSupportZoom(true);

        // Passes the WebView settings to WebUtil along with the context.
        WebUtil.getUserAgentString(webView.getSettings(), context);

        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isError = false;
                webView.loadUrl(url);
            }
        });

        // A fully transparent background, so the layout behind the WebView shows until the page
        // draws.
        webView.setBackgroundColor(0x00000000);
        webView.loadUrl(url);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also removes the disk cache files, not just the in-memory cache.
        webView.clearCache(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("TAG", "url:" + url);
            if (url.startsWith("http://") || url.startsWith("https://")
                    || url.startsWith("www") || url.startsWith("HTTP://")
                    || url.startsWith("HTTPS://") || url.startsWith("WWW")) {
                // req_url is a string resource holding the prefix that marks the app's own server.
                if (url.startsWith(getString(R.string.req_url))) {
                    if (url.contains("more")) {
                        Uri uri = Uri.parse(url);
                        String flag = uri.getQueryParameter("ispush");
                        if (!"2".equals(flag)) {
                            Intent intent = new Intent(context, MoreWebContentActivity.class);
                            String smallTitle = uri.getQueryParameter("mobiletitle");
                            intent.putExtra(TITLE_KEY, smallTitle);
                            intent.putExtra(URL_KEY, url);
                            startActivity(intent);
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    // links outside the app's own server open in an external browser
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            } else if (url.startsWith("jusfoun://")) {
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("TAG", "onPageStarted");
            view.getSettings().setJavaScriptEnabled(true);

            progressLayout.setVisibility(View.GONE);
            webLayout.setVisibility(View.GONE);
            showLoadDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("TAG", "onPageFinished");
            view.getSettings().setJavaScriptEnabled(true);
            hideLoadDialog();
            if (isError) {
                progressLayout.setVisibility(View.VISIBLE);
                webLayout.setVisibility(View.GONE);
            } else {
                progressLayout.setVisibility(View.GONE);
                webLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e("TAG", "onReceivedError");
            super.onReceivedError(view, errorCode, description, failingUrl);
            isError = true;
            Log.d("TAG", "加载失败，或网络异常");

        }
    }
}
