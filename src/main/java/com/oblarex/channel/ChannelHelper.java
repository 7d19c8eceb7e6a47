/*
 * Hands out one ChannelBusiness, created on the first getInstance call and reused afterwards.
 */
package com.oblarex.channel;

/**
 * 渠道入口：整个应用共用的一个渠道对象（华为HMS渠道）
 */
public class ChannelHelper {

    private static ChannelBusiness mInstance;

    public static ChannelBusiness getInstance() {
        if (mInstance == null) {
            mInstance = new ChannelBusiness();
        }
        return mInstance;
    }

}
