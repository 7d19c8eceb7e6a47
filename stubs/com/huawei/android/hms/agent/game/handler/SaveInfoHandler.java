/* Stand-in for Huawei HMS (not served by any registry here): only what ChannelBusiness calls. */
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler {
    void onResult(int retCode);
}
