/* Stand-in for Huawei HMS (not served by any registry here): only what ChannelBusiness calls. */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
