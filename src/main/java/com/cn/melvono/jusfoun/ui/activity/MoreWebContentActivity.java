/*
 * Shows a web page whose title and URL arrive as intent extras. The WebView runs with JavaScript
 * on, caching off and software rendering. Its client routes links: pages at the app's request
 * address without "more" load in place, "more" links without ispush=2 open PopularListWebActivity,
 * other web links go to an outside viewer, and anything else is swallowed. onReceivedError sets
 * isError, onPageFinished reads it to show either the page or a retry layout, and tapping that
 * layout clears the flag and reloads.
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

public class MoreWebContentActivity extends BaseActivity {

    private BackAndRightTitleView titleView;

    private String titleText = "";
    //URL
    private String url = "";

    /**
     * The same keys are reused when this screen starts PopularListWebActivity.
     */
    public static final String TITLE_KEY = "title_key";
    public static final String URL_KEY = "url_key";
    private WebView webView;

    private RelativeLayout progressLayout;
    /**
     * Set by onReceivedError during a load and cleared only by a retry tap; onPageFinished reads
     * it to choose the visible layout.
     */
    private boolean isError = false;
    private LinearLayout webLayout;

    @Override
    protected void initData() {
        super.initData();

        // A missing extra gives null here, replacing the empty-string defaults.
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
        //setLayerType 从 API 11 起可用
        if (Build.VERSION.SDK_INT >= 11) {
            //设置为软件的形式渲染
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // 设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        //关闭应用缓存
        webView.getSettings().setAppCacheEnabled(false);
        // 设置缓存模式为不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new MyWebViewClient());
        //支持缩放
        webView.getSettings().setSupportZoom(true);

        WebUtil.getUserAgentString(webView.getSettings(), context);

        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared before reloading so that a successful retry shows the page
                // instead of the retry layout.
                isError = false;
                webView.loadUrl(url);
            }
        });
        // 设置背景颜色 透明
        webView.setBackgroundColor(0);
        // Loading starts only after the client is set, so the first navigation already goes
        // through MyWebViewClient.
        webView.loadUrl(url);

       }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also removes the cache's disk files.
        webView.clearCache(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("TAG","url:"+url);
            if(url.startsWith("http://")||url.startsWith("https://")||url.startsWith("www")||url.startsWith("HTTP://")||url.startsWith("HTTPS://")||url.startsWith("WWW")){
                //如果是本应用的请求地址
                if (url.startsWith(getString(R.string.req_url))) {
                    //如果跳转地址中包含more字符串（区别于“更多”）
                    if(url.contains("more")){
                        Uri uri = Uri.parse(url);
                        String ispush = uri.getQueryParameter("ispush");
                        // ispush=2 keeps the link in this WebView; any other value, or none, opens
                        // it in PopularListWebActivity, with the mobiletitle parameter as its
                        // title.
                        if("2".equals(ispush)){
                            return false;
                        }else{
                            Intent intent = new Intent(context, PopularListWebActivity.class);
                            String smallTitle = uri.getQueryParameter("mobiletitle");
                            intent.putExtra(TITLE_KEY, smallTitle);
                            intent.putExtra(URL_KEY, url);
                            startActivity(intent);
                            return  true;
                        }
                    }else{
                        return false;
                    }
                    //如果是其他Url
                } else
                {
                    Uri uri = Uri.parse(url);
                    //用浏览器打开
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                    return  true;
                }
            }else if(url.startsWith("jusfoun://")){
                // Custom-scheme links, like every other unmatched URL, are consumed without
                // loading anything.
                return true;
            }else{
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("TAG", "onPageStarted");
            view.getSettings().setJavaScriptEnabled(true);
            //显示加载框
            progressLayout.setVisibility(View.GONE);
            webLayout.setVisibility(View.GONE);
            showLoadDialog();
        }

        /**
         * This also runs after a failed load, so isError decides whether the page or the retry
         * layout appears.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("TAG", "onPageFinished");
            //页面加载完毕
            view.getSettings().setJavaScriptEnabled(true);
            //关闭加载框
            hideLoadDialog();
            if (isError) {
                progressLayout.setVisibility(View.VISIBLE);
                webLayout.setVisibility(View.GONE);
            }else{
                progressLayout.setVisibility(View.GONE);
                webLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e("TAG", "onReceivedError");
            super.onReceivedError(view, errorCode, description, failingUrl);
            // This only raises the flag; the layout switch waits for onPageFinished.
            isError = true;
            Log.d("TAG","加载失败，或网络异常");
        }
    }

}
