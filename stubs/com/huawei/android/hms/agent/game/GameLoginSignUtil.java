/* Stand-in for Huawei HMS (not served by any registry here): only what ChannelBusiness calls. */
package com.huawei.android.hms.agent.game;

import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;

/** Checking a login sign needs Huawei's verification server, which this stand-in has not: never verified. */
public class GameLoginSignUtil {

    public static void checkLoginSign(String appId, String cpId, String privateKey, String publicKey,
                                      GameUserData userData, ICheckLoginSignHandler handler) {
        // Ignores every argument and fails at once, querying no server.
        handler.onCheckResult("-1", "no verification server", false);
    }
}
