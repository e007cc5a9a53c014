/*
 * Shows a web page in a ProgressWebView under a title bar. initData reads type, url and title from
 * the Intent. init then sets the title and WebView behaviour, and onLoad picks the address: types
 * 1 to 5 map to fixed paths under baseUrl, and any other type loads the url extra under the title
 * extra. Back presses and the title's back icon step back through the WebView history first and
 * close the screen only when there is none. onDestroy detaches the WebView and destroys it.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorteza.zyz.R;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.widget.ProgressWebView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.ViewClick;

/**
 * 加载web页面
 */

public class WebViewActivity extends BaseActivity implements MyOnClickListenerWithView {

    private ProgressWebView progressWebView;
    PublicTitle publicTitle;
    private String title;
    private String url;
    /**
     * Defaults to 0, which falls through to the url and title supplied by the caller.
     */
    private int type = 0;
    private String web_url;
    String baseUrl;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_webview;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        progressWebView = (ProgressWebView) findViewById(R.id.webview);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");

        publicTitle.setBackground();
        // web_url starts at the base address and onLoad appends a path to it, e.g. type 5 appends
        // index/index/ask.html.
        baseUrl = "http://app.example/";
        web_url = baseUrl;

        // init must run before onLoad so the settings and the client are in place before the first
        // load.
        init();
        onLoad();
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
    }

    @Override
    public void onClick(View v, Object o) {
        if (v.getId() == R.id.public_title_left) {
            if (isCanBack()) {
                goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * 初始化
     */
    private void init() {
        if (type == 3) {
            publicTitle.setTitleTv(getString(R.string.setting_about));
        } else if (type == 1) {
            publicTitle.setTitleTv(getString(R.string.user_agreement));
        } else if (type == 2) {
            publicTitle.setTitleTv(getString(R.string.user_agreement2));
        } else if (type == 4) {
            publicTitle.setTitleTv("钱包协议");
        } else if (type == 5) {
            publicTitle.setTitleTv("协议");
        } else {
            publicTitle.setTitleTv(title);
        }

        WebSettings webSettings = progressWebView.getSettings();
        if (webSettings != null) {
            // JavaScript must be on for the image-resize script that onPageFinished injects.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        }

        progressWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load in this same WebView. Returning true tells the WebView the app has
                // handled the navigation.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Resizes images once each page has finished loading.
                imgReset();
            }
        });
        progressWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses, so the WebView's own long-press handling
                // does not run.
                return true;
            }
        });
    }

    public void onLoad() {
        if (progressWebView == null){
            return;
        }

        if (type == 1) {
            // Each fixed type appends its own path to baseUrl. Any other type replaces web_url
            // with the url extra.
            web_url += "index/index/detail?id=123";
        } else if (type == 2) {
            web_url += "index/index/detail?id=126";
        }else if (type == 3) {
            web_url += "index/index/detail?id=129";
        }else if (type == 4) {
            web_url += "index/index/detail?id=128";
        }else if (type == 5) {
            web_url += "index/index/ask.html";
        }else {
            web_url = url;
        }
        progressWebView.loadUrl(web_url);
    }

    /**
     * 使图片fit webview大小，自适应手机屏幕， 需要html代码支持
     */
    private void imgReset() {
        // Caps each img at the view's width and keeps its aspect ratio. It affects only images
        // already in the document when it runs.
        progressWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{var img = objs[i];   " +
                "    img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    /**
     * 判断是否能返回
     *
     * @return
     */
    public boolean isCanBack() {
        // A missing WebView counts as having no history.
        return progressWebView == null ? false : progressWebView.canGoBack();
    }

    /**
     * 退到上一个页面
     */
    public void goBack() {
        if (progressWebView == null) {
            return;
        }
        progressWebView.goBack();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title's back icon: step back through the web history before leaving the
        // activity.
        if (isCanBack()) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 销毁webView
     */
    @Override
    public void onDestroy() {
        try {
            if (null != progressWebView) {
                // The WebView is hidden and detached from its parent before destroy(). Any
                // exception is ignored so super.onDestroy still runs.
                progressWebView.setVisibility(View.GONE);
                if (progressWebView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) progressWebView.getParent()).removeView(progressWebView);
                }
                progressWebView.destroy();
            }
        } catch (Exception e) {

        }

        super.onDestroy();
    }
}
