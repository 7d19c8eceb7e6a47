/*
 * Sets up a WebView that runs the game page with JavaScript, DOM storage and caching on, and
 * routes its navigations and script calls. Page scripts call WebInteractive through the bridge
 * named android, and each call is passed unchanged to the OnJsInterface given by setOnJsInterface.
 * Navigation is intercepted: weixin: links go to the system, tenpay pages load with a Referer
 * taken from the last pay URL seen, and all other URLs load in this view. That remembered pay URL
 * is the state shared between successive navigations.
 */
package com.oblarex.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renleto.library.utils.Logger;

import java.util.HashMap;

public class GameWebView extends WebView {

    private Context mContext;
    private OnJsInterface mOnJsInterface;

    private String mWechatUrl;
    private String mGameUrl;
    /**
     * Refers to this same view, so the anonymous client below loads tenpay pages into it rather
     * than into the WebView passed to the callback.
     */
    private GameWebView mWebView;

    private Activity mActivity;

    public GameWebView(Context context) {
        this(context, null);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;

    }

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mWebView = this;

        WebSettings webSettings = this.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        //网页开启音频
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //设置渲染方式
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//设置渲染优先级
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        // One private app directory named web_view serves as both the database path and the app
        // cache path.
        String cacheDirPath = mContext.getDir("web_view", Context.MODE_PRIVATE).getAbsolutePath();
        webSettings.setDatabasePath(cacheDirPath); //设置数据库缓存路径

        webSettings.setAppCachePath(cacheDirPath); //设置  Application Caches 缓存目录
        webSettings.setAppCacheEnabled(true);  //开启 Application Caches 功能
        //编码设置,支持中文
        webSettings.setDefaultTextEncodingName("UTF-8");

        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                //当js中使用window.alert()时所调用
                Logger.d("setWebChromeClient " + "message: " + message);
                // Confirming at once and returning true means no dialog is shown and the script
                // resumes as if the alert was dismissed; the message only reaches the log.
                result.confirm();
                return true;
            }
        });
        this.setVerticalScrollbarOverlay(true);
        // Page script reaches the WebInteractive methods as window.android, for example
        // android.dopay(json).
        this.addJavascriptInterface(new WebInteractive(), "android");

        this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //分别处理微信支付提交的支付请求和微信支付完成后的返回链接
                Logger.d("url:" + url);
                if (url.startsWith("http://pay.vendor.example")) {
                    // Remembered so a later tenpay navigation can send it as the Referer; nothing
                    // returns here, so this URL then falls to the final else branch and loads in
                    // this view.
                    mWechatUrl = url;
                }
                // weixin: links are opened by whatever app handles them through ACTION_VIEW; if
                // none is installed the error is logged and the page stays where it is.
                if (url.startsWith("weixin:")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.d("调起本地微信错误!");
                    }
                } else if (url.startsWith("https://wx.tenpay.com")) {
                    HashMap<String, String> headers = new HashMap<>();
                    Logger.d("wexinUrl=" + mWechatUrl);
                    // Until a pay-prefixed URL has been seen, mWechatUrl is still null and that is
                    // the value put in the header.
                    headers.put("Referer", mWechatUrl);
                    try {
                        mWebView.loadUrl(url, headers);
                    } catch (Exception e) {
                        Logger.d("调起本地微信错误!");
                    }
                } else {
                    view.loadUrl(url);
                }
                // Returning true on every path means the WebView never loads a URL by itself;
                // every navigation goes through the loadUrl calls above.
                return true;
            }
        });
    }

    public void setOnJsInterface(OnJsInterface jsInterface) {
        mOnJsInterface = jsInterface;
    }

    public void setGameURL(String gameUrl) {
        mGameUrl = gameUrl;
    }


    /**
     * Bridge methods run on a WebView background thread, not the UI thread, and each forwards
     * straight to mOnJsInterface, so setOnJsInterface must be called before the page can call
     * them.
     */
    public class WebInteractive {
        @JavascriptInterface
        public void dopay(String payParamStr) {
            Logger.d("js dopay: " + payParamStr);
            mOnJsInterface.doPay(payParamStr);
        }

        @JavascriptInterface
        public void logout() {
            Logger.d("js dologout");
            mOnJsInterface.doLogout();

        }

        @JavascriptInterface
        public void docreaterole(String info) {
            Logger.d("docreaterole: " + info);
            mOnJsInterface.doCreateRole(info);
        }


        @JavascriptInterface
        public void doupdaterole(String info) {
            Logger.d("doupdaterole: " + info);
            mOnJsInterface.doUpdateRole(info);
        }

        @JavascriptInterface
        public void entergame(String info) {
            Logger.d("entergame: " + info);
            mOnJsInterface.doEnterGame(info);
        }

        @JavascriptInterface
        public void yxitailogin() {
            Logger.d("yxitailogin: ");
            mOnJsInterface.doYxitaiLogin();
        }

        @JavascriptInterface
        public void yxitailogout() {
            Logger.d("yxitailogout: ");
            mOnJsInterface.doYxitaiLogout();
        }
    }


    public interface OnJsInterface {
        /**
         * 支付
         * payParamStr payParam json格式字符串{@see com.oblarex.channel.PayParam}
         */
        void doPay(String payParamStr);

        /**
         * 登出
         */
        void doLogout();

        /**
         * 上传角色数据
         */
        void doCreateRole(String info);

        void doUpdateRole(String info);

        void doEnterGame(String info);

        void doYxitaiLogin();

        void doYxitaiLogout();
    }

}
