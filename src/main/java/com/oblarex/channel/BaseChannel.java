/*
 * Provides the default channel behaviour that a concrete channel subclass builds on.
 * onApplicationCreate stores the context and reads the app's manifest meta-data into public config
 * fields. onActivityCreate must come later to set the activity and callback, because login checks
 * post through mActivity and every notification goes through mCallback. The String overloads for
 * role, enter-game and pay parse JSON with fastjson and forward to typed overloads that are empty
 * here, so subclasses override whichever form they need. checkLogin posts login data to the
 * channel server and reports either success with the returned uid or failure to the game; most
 * lifecycle hooks only log.
 */
package com.oblarex.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.renleto.library.http.HttpConnectionUtils;
import com.renleto.library.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道基类，初始化接口
 */
public class BaseChannel implements ChannelInterface {

    /**
     * Set in onApplicationCreate and used only to read the package meta-data.
     */
    protected Context mContext;
    /**
     * Set in onActivityCreate and stays null until then; every HTTP post in this class passes it
     * along.
     */
    protected Activity mActivity;
    /**
     * Set in onActivityCreate; doNotificationGame dereferences it directly, so it must be set
     * before any result is reported.
     */
    protected OblarexCallback mCallback;

    public String mLoginBg;// 登陆页背景图
    public String mSplashBg;// 闪屏页背景图
    public String mGameId;
    public String mGameAddress;
    public String mChannelId;
    public String mAppId;
    public String mAppKey;
    public String mAppSecret;
    /**
     * Like mAppId and mAppKey, this is stored without its first character; the other key fields
     * keep the value exactly as read.
     */
    public String mAppKey0;
    public String mAppKey1;
    public String mAppKey2;
    public String mAppKey3;

    /**
     * Holds the uid from a successful server login check and stays null until one succeeds.
     */
    protected String mChannelUid;// 渠道uid

    @Override
    public void onApplicationCreate(Context context) {
        Logger.d("doApplicationInit");
        this.mContext = context;
        initConfig();
    }

    /**
     * Reads the <meta-data> entries of the application tag. When there is no meta-data every field
     * stays null. The keys app_id, jd_app_key and app_key_0 must be present, because substring(1)
     * is called on each and drops the first character; for example, a stored "x123" becomes "123".
     */
    private void initConfig() {
        try {
            ApplicationInfo applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;

            if (metaData != null) {
                mLoginBg = metaData.getString("login_bg");
                mSplashBg = metaData.getString("splash_bg");
                // game_id is read as an int, so a missing or non-integer value gives 0 and mGameId
                // becomes "0".
                mGameId = String.valueOf(metaData.getInt("game_id"));
                mGameAddress = metaData.getString("game_address");
                mChannelId = metaData.getString("channel_id");
                mAppId = metaData.getString("app_id").substring(1);
                mAppKey = metaData.getString("jd_app_key").substring(1);
                mAppSecret = metaData.getString("app_secret");
                mAppKey0 = metaData.getString("app_key_0").substring(1);
                mAppKey1 = metaData.getString("app_key_1");
                mAppKey2 = metaData.getString("app_key_2");
                mAppKey3 = metaData.getString("app_key_3");

                // 只记录键名，不把密钥写进日志
                Logger.d("metaData ==> " + metaData.keySet());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only printed, and the config fields stay null.
            e.printStackTrace();
        }

    }

    /**
     * Must run before any notification or login check, since it supplies the activity used for
     * posts and the callback used for results.
     */
    @Override
    public void onActivityCreate(Activity activity, OblarexCallback callback) {
        Logger.d("doActivityInit");
        this.mActivity = activity;
        this.mCallback = callback;
    }

    @Override
    public void onLogin() {
        Logger.d("onLogin");
    }

    @Override
    public void onLogout() {
        Logger.d("onLogout");
        // Reports the logout to the game, which needs mCallback to have been set by
        // onActivityCreate.
        doNotificationGame(OblarexCallback.CODE_LOGIN_LOGOUT);
    }

    @Override
    public void onVerifiedInfo() {
        Logger.d("onVerifiedInfo");
    }

    @Override
    public void onCreateRole(String param) {
        Logger.d("onCreateRole:" + param);
        // Parses the JSON into RoleParam and passes it to the typed overload, so a subclass can
        // override the typed form only.
        onCreateRole(JSONObject.parseObject(param, RoleParam.class));
    }

    @Override
    public void onCreateRole(RoleParam param) {

    }

    @Override
    public void onEnterGame(String param) {
        Logger.d("onEnterGame:" + param);
        // The same JSON-to-RoleParam forwarding as onCreateRole.
        onEnterGame(JSONObject.parseObject(param, RoleParam.class));
    }

    @Override
    public void onEnterGame(RoleParam param) {
    }

    @Override
    public void onUploadRole(String param) {
        Logger.d("onUploadRole:" + param);
        onUploadRole(JSONObject.parseObject(param, RoleParam.class));
    }

    @Override
    public void onUploadRole(RoleParam param) {

    }

    @Override
    public void onPay(String param) {
        Logger.d("onPay:" + param);
        // Parses into PayParam for the typed overload, which does nothing unless a subclass
        // overrides it.
        onPay(JSONObject.parseObject(param, PayParam.class));
    }

    @Override
    public void onPay(PayParam param) {

    }

    @Override
    public void onExit() {
        Logger.d("onExit");
        // By default, exit is reported to the game as a cancelled exit.
        doNotificationGame(OblarexCallback.CODE_EXIT_CANCEL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d("onRequestPermissionsResult");
    }

    @Override
    public void onStart() {
        Logger.d("onStart");
    }

    @Override
    public void onRestart() {
        Logger.d("onRestart");
    }

    @Override
    public void onResume() {
        Logger.d("onResume");
    }

    @Override
    public void onPause() {
        Logger.d("onPause");
    }

    @Override
    public void onKeyDown() {
        Logger.d("onKeyDown");
    }

    @Override
    public void onStop() {
        Logger.d("onStop");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger.d("onNewIntent");
    }

    @Override
    public void onDestroy() {
        Logger.d("onDestroy");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Logger.d("onRestoreInstanceState");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.d("onSaveInstanceState");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.d("onConfigurationChanged");
    }

    @Override
    public void onAttachedToWindow() {
        Logger.d("onAttachedToWindow");
    }

    @Override
    public void attachBaseContext(Application base) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    /**
     * 回调游戏方
     * 
     * @param code 回调类型
     */
    protected void doNotificationGame(int code) {

        // Sends an empty message rather than null.
        doNotificationGame(code, "");

    }

    protected void doNotificationGame(int code, String msg) {
        Logger.d("doNotificationGame_code=" + code + ",msg=" + msg);
        mCallback.onResult(code, msg);

    }

    /**
     * Builds the standard form with uid, session, the manifest game id and channelinfo naming the
     * channel.
     */
    protected void checkLogin(String uid, String session, String channelName) {
        Map<String, String> param = new HashMap<>();

        param.put("uid", uid);
        param.put("session", session);
        param.put("gameid", mGameId);
        param.put("channelinfo", channelName);

        checkLogin(param);

    }

    protected void checkLogin(Map<String, String> param) {
        // Sends to the fixed channel-check endpoint. Callers that build their own fields, such as
        // the HMS login, use this overload directly.
        checkLogin(
                        "https://m.channel-server.example/channel/channelcheck"

                        , param);
    }

    protected void checkLogin(String url, Map<String, String> param) {
        // Posts through the library helper; the outcome reaches the game only through the callback
        // below.
        HttpConnectionUtils.post(mActivity, url, param, new HttpConnectionUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                // The response must hold a "result" object with an integer "code". Only 200 counts
                // as success: for example, {"result":{"code":200,"uid":"u1"}} stores u1 and passes
                // it to the game.
                JSONObject resultObject = JSONObject.parseObject(result);
                resultObject = resultObject.getJSONObject("result");
                if (resultObject.getInteger("code") == 200) {
                    mChannelUid = resultObject.getString("uid");

                    doNotificationGame(OblarexCallback.CODE_LOGIN_SUCCESS, resultObject.getString("uid"));
                } else {
                    // 用户登录失败...
                    doNotificationGame(OblarexCallback.CODE_LOGIN_FAILED);
                }
            }

            @Override
            public void onFailed(String code) {
                Logger.e("网络连接失败");
                // A network failure is reported to the game in the same way as a rejected login.
                doNotificationGame(OblarexCallback.CODE_LOGIN_FAILED);
            }

        });

    }

    /**
     * Posts payment data to the given url through mActivity; a network failure is logged.
     */
    protected void checkPay(String url, Map<String, String> param) {

        HttpConnectionUtils.post(mActivity, url, param, new HttpConnectionUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {


            }

            @Override
            public void onFailed(String code) {
                Logger.e("网络连接失败");
            }

        });

    }

}
