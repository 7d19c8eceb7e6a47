/*
 * Forwards the application's startup, memory and configuration events to the ChannelHelper
 * singleton, so the channel layer sees each one right after the framework has handled it.
 */
package com.oblarex.game;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.renleto.library.utils.Logger;
import com.oblarex.channel.ChannelHelper;

public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super so the base context is attached before the Application itself is
        // handed to the channel.
        ChannelHelper.getInstance().attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 设置日志Tag
        Logger.setTag("GAME_TAG");

        // Runs after the log tag is set, and receives the application context rather than this.
        ChannelHelper.getInstance().onApplicationCreate(getApplicationContext());


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ChannelHelper.getInstance().onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ChannelHelper.getInstance().onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        ChannelHelper.getInstance().onConfigurationChanged(config);
    }
}
