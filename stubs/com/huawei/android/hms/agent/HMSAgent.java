/*
 * Stand-in for Huawei HMS (not served by any registry here): only what ChannelBusiness calls.
 * Sign-in answers with a local player (settings hms.player.id, hms.player.name, hms.player.level), or with
 * the code in setting hms.login.code and no player when that is not 0 (a cancelled or failed sign-in);
 * pay answers unpaid unless a test calls Pay.answerPaid.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public final class HMSAgent {

    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
        public static final int PAY_UNPAID = -1;
    }

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * Answers success at once on the calling thread and ignores the activity. The real HMSAgent
     * first connects to HMS and answers when that finishes.
     */
    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(AgentResultCode.HMSAGENT_SUCCESS);
    }

    /** There is never an update. */
    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        handler.onResult(AgentResultCode.HMSAGENT_SUCCESS);
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Game {

        private static GamePlayerInfo sPlayerInfo;
        private static boolean sFloatWindowShown;

        /** Signs the local player in, or fails with hms.login.code, and answers on the main thread. */
        public static void login(final LoginHandler handler, int forceLogin) {
            // forceLogin is ignored and no account screen appears here, whereas real HMS can show
            // the Huawei sign-in for it.
            final int code = Integer.getInteger("hms.login.code", AgentResultCode.HMSAGENT_SUCCESS);
            String playerId = System.getProperty("hms.player.id", "player-1");
            String name = System.getProperty("hms.player.name", "Player");
            int level = Integer.getInteger("hms.player.level", 1);
            String ts = String.valueOf(System.currentTimeMillis());
            final GameUserData userData = new GameUserData(name, playerId, 1, level,
                    authSign(playerId + "|" + level + "|" + ts), ts);
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(code, code == AgentResultCode.HMSAGENT_SUCCESS ? userData : null);
                }
            });
        }

        private static String authSign(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
                return Base64.getEncoder().encodeToString(digest);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public static void savePlayerInfo(GamePlayerInfo playerInfo, SaveInfoHandler handler) {
            sPlayerInfo = playerInfo;
            handler.onResult(AgentResultCode.HMSAGENT_SUCCESS);
        }

        /** What savePlayerInfo was last given. */
        public static GamePlayerInfo getPlayerInfo() {
            return sPlayerInfo;
        }

        /**
         * Only sets a flag; the real call shows the HMS floating button over the activity.
         */
        public static void showFloatWindow(Activity activity) {
            sFloatWindowShown = true;
        }

        public static void hideFloatWindow(Activity activity) {
            sFloatWindowShown = false;
        }

        public static boolean isFloatWindowShown() {
            return sFloatWindowShown;
        }
    }

    public static final class Pay {

        private static PayReq sPayReq;
        private static String sSignKey;

        /**
         * Only for a test: from now on pay answers paid, with a result signed by this base64 PKCS#8 key;
         * null makes it answer unpaid again.
         */
        public static void answerPaid(String signKey) {
            sSignKey = signKey;
        }

        /** Keeps the request and answers on the main thread: unpaid, or paid after answerPaid. */
        public static void pay(final PayReq payReq, final PayHandler handler) {
            // No payment screen opens here; the real pay starts one for the user.
            sPayReq = payReq;
            final PayResultInfo info;
            if (sSignKey == null) {
                info = null;
            } else {
                info = new PayResultInfo();
                info.returnCode = "0";
                info.orderID = "order-" + System.nanoTime();
                info.amount = payReq.amount;
                info.requestId = payReq.requestId;
                info.time = String.valueOf(System.currentTimeMillis());
                info.sign = PaySignUtil.rsaSign(PaySignUtil.getSignData(info), sSignKey);
            }
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(info == null ? AgentResultCode.PAY_UNPAID : AgentResultCode.HMSAGENT_SUCCESS, info);
                }
            });
        }

        /** The request that pay was last given. */
        public static PayReq getPayReq() {
            return sPayReq;
        }
    }
}
