/*
 * Hosts the game page in a full-screen GameWebView and links it to the ChannelHelper singleton in
 * both directions. Page script calls arrive through mOnJsInterface and become channel requests
 * such as login, pay and role upload. Channel results come back through mCallback, which loads the
 * game URL after login, reloads on logout and handles exit. Every lifecycle event is also passed
 * to ChannelHelper, and the back key either asks the channel to exit or, after an exit was
 * cancelled, needs two presses within two seconds.
 */
package com.oblarex.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.renleto.library.utils.Logger;
import com.renleto.library.utils.ResUtils;
import com.oblarex.channel.ChannelHelper;
import com.oblarex.channel.GameWebView;
import com.oblarex.channel.OblarexCallback;

public class MainActivity extends Activity {

    private GameWebView mWebView;
    /**
     * True during the two seconds after a first back press in double-press mode; a delayed task
     * clears it.
     */
    private boolean mIsFirstBackEvent;
    /**
     * Set only when the channel reports a cancelled exit; from then on the back key stops asking
     * the channel and uses the double-press rule.
     */
    private boolean mIsFinish;

    private OblarexCallback mCallback = new OblarexCallback() {
        @Override
        public void onResult(int resultCode, final String resultMsg) {
            Logger.d("OblarexCallback onResult ==> " +
                    "code = " + resultCode + ", msg = " + resultMsg);
            switch (resultCode) {
                case CODE_LOGIN_SUCCESS: // 登录成功
                    // View work is posted with runOnUiThread, since the WebView must be touched on
                    // the UI thread and the callback may arrive on another one.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 此时在登录页面加载游戏
                            mWebView.setVisibility(View.VISIBLE);
                            // resultMsg is appended with no separator: if mGameAddress ends in "?"
                            // and resultMsg is "uid=7", the page loads that address followed by
                            // uid=7, so the message must carry its own delimiter.
                            mWebView.setGameURL(ChannelHelper.getInstance().mGameAddress + resultMsg);
                            Logger.i("加载URL2: " + ChannelHelper.getInstance().mGameAddress + resultMsg);
                            mWebView.loadUrl(ChannelHelper.getInstance().mGameAddress + resultMsg);
                        }
                    });
                    break;
                case CODE_LOGIN_FAILED: // 登录失败
                    // A failed login starts a new login at once, so each failure triggers another
                    // attempt with no limit.
                    ChannelHelper.getInstance().onLogin();
                    break;
                case CODE_LOGIN_LOGOUT: // 注销登陆
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.reload();
                        }
                    });
                    break;
                case CODE_EXIT_SUCCESS: // 退出成功
                    finish();
                    // System.exit ends the process right after finish, so the break is never
                    // reached.
                    System.exit(0);
                    break;
                case CODE_EXIT_CANCEL: // 取消退出
                    mIsFinish = true;
                    // With mIsFinish now true this call takes the double-press branch, shows the
                    // toast and arms the two-second window, so one more back press within it
                    // exits.
                    onBackPressed();
                    break;
            }
        }
    };

    private GameWebView.OnJsInterface mOnJsInterface = new GameWebView.OnJsInterface() {

        @Override
        public void doPay(String payParamStr) {
            ChannelHelper.getInstance().onPay(payParamStr);
        }

        @Override
        public void doLogout() {
            ChannelHelper.getInstance().onLogout();
        }


        @Override
        public void doCreateRole(String info) {
            ChannelHelper.getInstance().onCreateRole(info);
        }


        @Override
        public void doUpdateRole(String info) {
            ChannelHelper.getInstance().onUploadRole(info);
        }

        @Override
        public void doEnterGame(String info) {
            ChannelHelper.getInstance().onEnterGame(info);
        }


        // Both logout calls from the page map to the same channel onLogout, and yxitailogin reuses
        // the onLogin that a failed login also calls.
        @Override
        public void doYxitaiLogin() {
            ChannelHelper.getInstance().onLogin();
        }

        @Override
        public void doYxitaiLogout() {
            ChannelHelper.getInstance().onLogout();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // 初始化 WebView, 并设置相关回调
        mWebView = findViewById(R.id.web_view);
        mWebView.setActivity(this);
        // The bridge target is set before any page loads, so script calls from the first page
        // already reach the channel.
        mWebView.setOnJsInterface(mOnJsInterface);

        // 初始化登录页面背景
        FrameLayout gameBg = findViewById(R.id.game_bg);

        // 先加载登录页面
        if (!ChannelHelper.getInstance().mGameAddress.isEmpty()) {
            // With an empty mGameAddress nothing is loaded here and the view stays blank until a
            // login success loads the game URL.
            mWebView.setGameURL(ChannelHelper.getInstance().mGameAddress);
            mWebView.loadUrl(ChannelHelper.getInstance().mGameAddress);
        }

        // 设置登录页面背景
        gameBg.setBackgroundResource(ResUtils.getResById(MainActivity.this, ChannelHelper.getInstance().mLoginBg,
                "drawable"));

        // 设置Activity 以及相关回调, Callback 为回调接口, 用于提供结果给游戏
        ChannelHelper.getInstance().onActivityCreate(this, mCallback);
    }

    @Override
    public void onBackPressed() {
        // 取消退出后, 两秒内连按两次返回键退出游戏, 否则交给渠道处理退出
        if (mIsFinish) {
            if (!mIsFirstBackEvent) {
                mIsFirstBackEvent = true;
                Toast.makeText(getApplicationContext(), "再按一次退出游戏！", Toast.LENGTH_SHORT).show();
                // The Handler uses the calling thread's looper; after 2000 ms it clears the flag,
                // so a second press after that shows the toast again instead of exiting.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsFirstBackEvent = false;
                    }
                }, 2000);
            } else {
                finish();
                System.exit(0);
            }
        } else {
            ChannelHelper.getInstance().onExit();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press notifies the channel first, and the result comes from the default
        // handling, so this override consumes no key itself.
        ChannelHelper.getInstance().onKeyDown();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChannelHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ChannelHelper.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        ChannelHelper.getInstance().onResume();
        // Calls a showmusic function that the page must define, and does so only after the WebView
        // itself has resumed.
        mWebView.loadUrl("javascript:showmusic()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        ChannelHelper.getInstance().onPause();
        // 切换到后台的时候，停止后台音乐
        mWebView.loadUrl("javascript:hiddenmusic()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        ChannelHelper.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        // The channel is torn down before super.onDestroy, the reverse of the other lifecycle
        // callbacks, which run after super.
        ChannelHelper.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChannelHelper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ChannelHelper.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ChannelHelper.getInstance().onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ChannelHelper.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ChannelHelper.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ChannelHelper.getInstance().onAttachedToWindow();
    }
}
