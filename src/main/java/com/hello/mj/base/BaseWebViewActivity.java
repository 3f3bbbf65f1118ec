/*
 * Shows a web page in a WebView, routed through ARouter and driven by a ShareParams object
 * injected from the intent. initView configures the WebView and its clients, and initData then
 * sets the title and starts loading; without parameters the activity finishes. Page callbacks
 * switch between a loading view, the web content and an error view through showContentOrError,
 * which shows the error view only when offline. Back presses walk the page history before closing
 * the activity.
 */
package com.hello.mj.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hello.library.util.LogUtils;
import com.hello.library.util.NetworkUtils;
import com.hello.mj.R;

import unnamed.ActivityWebviewBinding;
import unnamed.Navigator;

@Route(path = "/common/webview")
public class BaseWebViewActivity extends BaseActivity {
    
    /**
     * Injected from the launching intent; initData finishes the activity if it is still null.
     */
    @Autowired(name = "shareParams")
    ShareParams shareParams;
    
    private ActivityWebviewBinding binding;
    /**
     * Set by the first onPageStarted; after that, loadContent reloads the current page instead of
     * loading the URL again.
     */
    private boolean pageStarted;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }
    
    /**
     * 初始化视图控件
     *
     * @param rootView
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(ViewDataBinding rootView) {
        Navigator.inject(this);
        binding = (ActivityWebviewBinding) rootView;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        WebSettings webSettings = binding.webView.getSettings();
        // Overridden by the later false calls, so the wide viewport ends up off.
        webSettings.setUseWideViewPort(true);
        
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);// 启用支持网页缓存
        webSettings.setSupportMultipleWindows(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        binding.webView.setFocusable(true);
        binding.webView.requestFocus();
        // Returning true consumes the long press, so the WebView runs no default long-press
        // action.
        binding.webView.setOnLongClickListener(v -> onWebLongClick(v));
        binding.webView.setWebChromeClient(new WebChromeClient() {
    
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
    
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100% hides the loading view, as onPageFinished also does.
                if (newProgress == 100) {
                    showContentOrError(true);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
        
                // 电话链接不在WebView中加载
                boolean isPhoneNumber = url.contains("tel:");
                // Returning true stops the WebView from loading on its own, so every navigation
                // goes through loadUrl here. Any URL containing "tel:" anywhere is neither loaded
                // nor dialed.
                if (!isPhoneNumber) {
                    view.loadUrl(url);
                    LogUtils.e("url:" + url);
                }
                return true;
            }
        
            @Override
            public void onPageFinished(WebView view, String url) {
        
                // Only a missing title is replaced by the page's own title; a title passed in the
                // parameters is kept.
                if (TextUtils.isEmpty(shareParams.getTitle()))
                {
                    shareParams.setTitle(view.getTitle());
                    binding.titleBar.setTitle(shareParams.getTitle());
                }
                showContentOrError(true);
        
            }
        
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records that a load has begun, which switches later loadContent calls to reload.
                pageStarted = true;
                showLoadingView();
            }
        
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Whether the error view appears depends on connectivity, not on the error code.
                showContentOrError(false);
            }
    
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // A certificate error always cancels the load.
                handler.cancel();
            }
        });
    }
    
    /**
     * 初始化数据
     */
    @Override
    public void initData() {
    
        if (shareParams == null) {
            finish();
            return;
        }
        // Falls back to the tip_load_more string until a title is known.
        binding.titleBar.setTitle(TextUtils.isEmpty(shareParams.getTitle()) ? getString(R.string.tip_load_more) : shareParams.getTitle());
    
        LogUtils.e(shareParams.toString());
        loadContent();
    
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        
        return super.onPrepareOptionsMenu(menu);
        
    }
    
    private void showLoadingView() {
        binding.loadingView.setVisibility(View.VISIBLE);
    }
    
    
    private static boolean onWebLongClick(View v) {
        
        return true;
    }
    
    /**
     * With true, it hides the loading and error views and shows the page. With false, the error
     * view replaces the page only when NetworkUtils reports no connection, so errors while online
     * still show the page.
     */
    private void showContentOrError(boolean isShowContent) {
        
        binding.loadingView.setVisibility(View.GONE);
        if (isShowContent) {
            binding.errorView.setVisibility(View.GONE);
            binding.webView.setVisibility(View.VISIBLE);
        }
        else {
            if (!NetworkUtils.isConnected()) {
                binding.webView.setVisibility(View.GONE);
                binding.errorView.setVisibility(View.VISIBLE);
            }
            else {
                binding.errorView.setVisibility(View.GONE);
                binding.webView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    private void loadContent() {
        // Example: after a failed first load, refresh calls this with pageStarted already true, so
        // the current page is reloaded instead of loading shareParams' URL again.
        if (pageStarted)// 页面已开始加载过则重新加载
        {
            binding.webView.reload();
            LogUtils.e("WebReload...");
        }
        else {
            if (shareParams != null) {
                binding.webView.loadUrl(shareParams.getUrl());
            }
            LogUtils.e("WebLoad...");
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous web page while history exists; on the first page it
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
                return true;
            }
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {
        // The WebView is detached from its container before the activity is destroyed.
        binding.webContainer.removeView(binding.webView);
        super.onDestroy();
    }
    
    /**
     * Takes a View so it can serve as a retry click handler; it hides the error view and loads
     * again.
     */
    public void refresh(View view) {
        binding.errorView.setVisibility(View.GONE);
        loadContent();
    }
    
    /**
     * Carries the page URL and title; the title is filled in place after a page loads without one.
     */
    public static class ShareParams {
        private int shareModule;
        private String url;
        private String title;
        private String thumb;
        
        private boolean isLoaded = false;
        
        public ShareParams() {
        }
        
        public ShareParams(String url) {
            this.url = url;
        }
        
        public ShareParams(String url, String title) {
            this.url = url;
            this.title = title;
        }
        
        public String getUrl() {
            return url;
        }
        
        public String getTitle() {
            return title;
        }
        
        public void setTitle(String title) {
            this.title = title;
        }
        
        @Override
        public String toString() {
            // Used for the log line in initData.
            return "ShareParams{" +
                    "shareModule=" + shareModule +
                    ", url='" + url + '\'' +
                    ", title='" + title + '\'' +
                    ", thumb='" + thumb + '\'' +
                    '}';
        }
    }
}
