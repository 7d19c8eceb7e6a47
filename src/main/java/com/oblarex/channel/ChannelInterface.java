/*
 * Declares every hook a channel must provide: application and activity setup, account actions,
 * game events given either as JSON strings or as parsed objects, and lifecycle and system
 * callbacks forwarded from the host. BaseChannel implements each one with logging or an empty
 * body, so a concrete channel overrides only what it needs. onApplicationCreate comes first and
 * onActivityCreate next, because the later calls rely on the context, activity and callback they
 * store.
 */
package com.oblarex.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 渠道接口，渠道集成商需要重写以下方法
 */
public interface ChannelInterface {

    public void onApplicationCreate(Context context);

    void attachBaseContext(Application base);

    /**
     * The callback given here is the only way results are sent back to the game.
     */
    void onActivityCreate(Activity activity, OblarexCallback callback);

    void onLogin();

    void onLogout();

    void onVerifiedInfo();

    void onCreateRole(String param);

    void onCreateRole(RoleParam param);

    void onEnterGame(String param);

    /**
     * The typed enter-game form takes a RoleParam, the same type used for role creation and
     * upload.
     */
    void onEnterGame(RoleParam param);

    void onUploadRole(String param);

    void onUploadRole(RoleParam param);

    void onPay(String param);

    void onPay(PayParam param);

    void onExit();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onKeyDown();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);

    void onAttachedToWindow();

    void onLowMemory();

    void onTrimMemory(int level);

}
