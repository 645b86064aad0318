/*
 * Loads a page given by the CURRENT_LINK_URL intent extra into a WebView with JavaScript turned
 * on. commonInitView finds the WebView and wires the back bar to close the screen; commonFunction
 * then reads the link, sets up the page settings and starts loading. Links tapped inside the page
 * open in the same WebView, not in another app.
 */
package com.example.cn.sharing.zzc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;

/**
 * 通用的webview的界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class CommonWebviewActivity extends CommonBaseActivity {

    public static final String CURRENT_LINK_URL = "CommonWebview.link.url"; //该社常量为跳转该界面后应该去加载的界面链接地址
    public static final String CURRENT_WEBVIEW_TYPE = "commonwebview.webview.type";
    private static final String TAG = "CommonWebviewActivity";
    public static final int ADVERTASE_LINK = 1002; //广告连接

    /**
     * Set in commonInitView; commonFunction and initWebView dereference it, so they need that call
     * to have run first.
     */
    WebView commonWebview;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.dg_common_webview;
    }

    /**
     * Left empty because the link is read from getIntent() in commonFunction instead.
     */
    @Override
    protected void getAllIntentExtraDatas(Intent receiveIntent) {

    }
    private static final String APP_CACAHE_DIRNAME = null;

    @Override
    protected void commonInitView(View view) {
        commonWebview = findViewById(R.id.webview_common);
        //返回上一页
        ((LinearLayout) findViewById(R.id.ll_base_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void commonFunction() {
        // The same extra key callers use to pass the address.
        String link = getIntent().getStringExtra(CURRENT_LINK_URL);
        Log.e(TAG, "当前链接地址为："+link);
        //启用JavaScript
        WebSettings webSettings = commonWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置支持缩放状态
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        // Wide viewport with overview mode makes a desktop-width page start zoomed out to fit the
        // screen, and the single-column layout reflows text to that width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        //当前一级界面的加载地址链接
        commonWebview.loadUrl(link);
        //为保证在页面点击超链接跳转的界面也能正常显示，设置webview客户端
        commonWebview.setWebViewClient(new WebViewClient(){
            // Loading every clicked address in this view and returning true keeps navigation
            // inside the screen instead of handing the link to a browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // A plain WebChromeClient gives the page the default handling of browser-level events such
        // as dialogs and progress.
        commonWebview.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Turns on DOM storage, database storage and app cache, pointing both storage paths at a
     * directory derived from getFilesDir() and APP_CACAHE_DIRNAME.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        commonWebview.getSettings().setJavaScriptEnabled(true);
        commonWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        commonWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        commonWebview.getSettings().setDomStorageEnabled(true);
        commonWebview.getSettings().setDatabaseEnabled(true);

        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        Log.e(TAG, "cacheDirPath="+cacheDirPath);
        commonWebview.getSettings().setDatabasePath(cacheDirPath);

        commonWebview.getSettings().setAppCachePath(cacheDirPath);
        commonWebview.getSettings().setAppCacheEnabled(true);
    }

    /**
     * Empty hook required by the base activity.
     */
    @Override
    protected void commonDelayFunction() {

    }
}
