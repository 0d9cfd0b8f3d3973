/*
 * Loads one of three fixed web pages in a WebView, chosen by the TYPE extra that the caller sets.
 * initData maps INTRODUCT, DISCLAIMER or OFFICIALWEB to a title and a URL string resource.
 * initViews shows that title, and initWidgetActions sets up the WebView with caching off and
 * starts the load. MyWebViewClient hides the page behind a loading dialog while it loads. When
 * loading ends it shows either the page or progress_layout, depending on isError, and tapping
 * progress_layout clears the flag and loads the URL again.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.utils.WebUtil;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

/**
 * 关于页面WebView显示（企业简介、免责条款和官方网站）
 */
public class AboutWebActvity extends BaseActivity {
	private BackAndRightTitleView titleView;
    private RelativeLayout progress_layout;
	private WebView webView;
	private String url;
	private String titleNameText;
    /**
     * Set in onReceivedError and read in onPageFinished, so it must be cleared before a reload, or
     * a retry that succeeds would still show the error layout.
     */
    private boolean isError = false;

	public final static String TYPE = "type";
	private int webType;
	public final static int INTRODUCT = 1;
	public final static int DISCLAIMER = 2;
	public final static int OFFICIALWEB = 3;

	@Override
	protected void initData() {
		super.initData();
		// Gives -1 when the extra is missing, which matches none of the three types and leaves
		// titleNameText and url unset.
		webType = getIntent().getIntExtra(TYPE, -1);
		if (webType == INTRODUCT) {
			titleNameText = "企业简介";
			url = getResources().getString(R.string.instroduction_webview_url);
		} else if(webType==DISCLAIMER){
			titleNameText = "免责条款";
			url = getResources().getString(R.string.disclaimer_webview_url);
		} else if (webType == OFFICIALWEB) {
			titleNameText = "官方网站";
			url = getResources().getString(R.string.office_webview_url);
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_about_our_webview);
		titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
		titleView.setTitle(titleNameText);
		titleView.setLeftImage(R.drawable.icon_back);
        progress_layout = (RelativeLayout) findViewById(R.id.progress_layout);
		webView = (WebView) findViewById(R.id.aboutwebView);
	}

	@Override
	protected void initWidgetActions() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
        // Caching is turned off in both settings, so each visit and each retry fetches the page
        // from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new MyWebViewClient());
		webView.getSettings().setSupportZoom(true);
		WebUtil.getUserAgentString(webView.getSettings(), context);
		Log.d("TAG", "url:"+url);
		webView.loadUrl(url);
        // 加载失败时点击重新加载
        progress_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before reloading because onPageFinished picks between the page and the
                // error layout from this flag alone.
                isError = false;
                webView.loadUrl(url);
            }
        });
	}

    @SuppressLint("SetJavaScriptEnabled")
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Defers to the default, which returns false, so the WebView loads a clicked link
			// itself.
			return super.shouldOverrideUrlLoading(view, url);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
            // Hides both the error layout and the page during loading, so only the loading dialog
            // is visible.
            progress_layout.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
			showLoadDialog();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			view.getSettings().setJavaScriptEnabled(true);
			hideLoadDialog();
            // A failed page still reaches onPageFinished after onReceivedError, so the flag set
            // there selects the error layout here.
            if (isError) {
                webView.setVisibility(View.GONE);
                progress_layout.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
                progress_layout.setVisibility(View.GONE);
            }

		}

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only records the failure; the layouts are switched later, in onPageFinished.
            isError = true;
            Log.d("TAG", "加载失败，或网络异常");
        }
    }

}
