/*
 * Drives the signed-in page's bridge calls and the activity's lifecycle, back key and web clients,
 * checking what reaches the HMS stub, the web view and the log. Each test builds a fresh activity
 * with setup and waits until sign-in makes the view visible. Pay requests, player info and the
 * float-window flag are read back from the stub's static fields. Outcomes are counted as log lines
 * under the app's tag.
 */
package com.oblarex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebViewClient;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.oblarex.channel.ChannelHelper;
import com.oblarex.channel.GameWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The signed-in page's calls go through the bridge object that GameWebView registers as "android". */
@RunWith(RobolectricTestRunner.class)
public class PageJobsTest extends ChannelServerTest {

    /**
     * A pay order as the page sends it: product name, description, price as text, the game's trade
     * number and a role id.
     */
    private static final String PAY = "{\"ProductName\":\"Gold\",\"ProductDesc\":\"60 gold\",\"CpFee\":\"6.00\","
            + "\"CpTradeNo\":\"T1001\",\"RoleId\":\"r1\"}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private GameWebView webView;
    private GameWebView.WebInteractive page;

    @Before
    public void startApp() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.web_view);
        // The same object the page's script reaches under the name android, fetched from the
        // shadow so tests can call its methods directly.
        page = (GameWebView.WebInteractive) shadowOf(webView).getJavascriptInterface("android");
        // Each test begins after one completed sign-in, so its log counts start from a single
        // onLogin.
        Host.idleUntil(() -> webView.getVisibility() == View.VISIBLE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payIsSignedAndItsResultChecked() {
        page.dopay(PAY);
        // The stub posts the pay answer to the main looper, so it is only logged after this idle.
        idle();
        PayReq req = HMSAgent.Pay.getPayReq();
        assertEquals("Gold", req.productName);
        assertEquals("60 gold", req.productDesc);
        assertEquals("6.00", req.amount);
        assertEquals("T1001", req.requestId);
        // Merchant id, application id, country, currency, channel and catalog are not in the order
        // JSON, so they come from the app itself.
        assertEquals("900000001", req.merchantId);
        assertEquals("100000001", req.applicationID);
        assertEquals("CN", req.country);
        assertEquals("CNY", req.currency);
        assertEquals(1, req.sdkChannel);
        assertEquals("X6", req.serviceCatalog);
        // The request's sign must verify with mAppKey3 over the data PaySignUtil builds from the
        // request.
        assertTrue(PaySignUtil.rsaDoCheck(PaySignUtil.getSignData(req), req.sign, ChannelHelper.getInstance().mAppKey3));
        // Before answerPaid the stub answers unpaid, which the app logs as a pay failure with code
        // -1.
        assertEquals(1, Host.logged("game pay: onResult: pay fail=" + HMSAgent.AgentResultCode.PAY_UNPAID));

        // A paid answer signed with mAppKey2 makes the app's result check pass. The finally clears
        // the stub's static key so later tests see unpaid again.
        HMSAgent.Pay.answerPaid(ChannelHelper.getInstance().mAppKey2);
        try {
            page.dopay(PAY);
            idle();
        } finally {
            HMSAgent.Pay.answerPaid(null);
        }
        assertEquals(1, Host.logged("game pay: onResult: pay success and checksign=true"));
    }

    @Test
    public void roleReportsReachHms() {
        // Numbers in the role JSON reach GamePlayerInfo as text: serverid 3 becomes area "3" and
        // rolelevel 42 becomes rank "42".
        page.doupdaterole("{\"serverid\":3,\"rolelevel\":42,\"rolename\":\"Hero\",\"partyname\":\"Guild\"}");
        GamePlayerInfo info = HMSAgent.Game.getPlayerInfo();
        assertEquals("3", info.area);
        assertEquals("42", info.rank);
        assertEquals("Hero", info.role);
        assertEquals("Guild", info.sociaty);

        // entergame reads other keys (ServerId, Level, RoleName). With no party given, sociaty is
        // the empty string rather than null.
        page.entergame("{\"ServerId\":\"5\",\"Level\":\"7\",\"RoleName\":\"Mage\",\"RoleId\":\"r2\"}");
        info = HMSAgent.Game.getPlayerInfo();
        assertEquals("5", info.area);
        assertEquals("7", info.rank);
        assertEquals("Mage", info.role);
        assertEquals("", info.sociaty);

        String role = "{\"serverid\":1,\"rolelevel\":1,\"rolename\":\"New\",\"partyname\":\"\"}";
        page.docreaterole(role);
        // Only the log is checked: the JSON must appear unchanged after "onCreateRole:".
        assertEquals(1, Host.logged("onCreateRole:" + role));
    }

    @Test
    public void signOutReloadsAndSignInAsksHms() {
        page.logout();
        page.yxitailogout();
        // Both sign-out calls reload the page, one reload each.
        assertEquals(2, shadowOf(webView).getReloadInvocations());
        page.yxitailogin();
        // Two sign-ins counted: the one from startApp and this one.
        assertEquals(2, Host.logged("onLogin"));
    }

    @Test
    public void backAsksToPressAgainWithinTwoSeconds() {
        activity.onBackPressed();
        // The first press tells the game code 8 and shows a toast instead of closing.
        assertEquals(1, Host.logged("doNotificationGame_code=8"));
        assertEquals("再按一次退出游戏！", ShadowToast.getTextOfLatestToast());
        // After two seconds the window has passed, so the second press toasts again and the
        // activity keeps running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesPageAndChannel() {
        controller.pause();
        // Pausing hides the HMS float window, pauses the view and tells the page to stop its
        // music. Resuming undoes all three.
        assertFalse(HMSAgent.Game.isFloatWindowShown());
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        assertEquals("javascript:hiddenmusic()", shadowOf(webView).getLastLoadedUrl());

        controller.resume();
        assertTrue(HMSAgent.Game.isFloatWindowShown());
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        assertEquals("javascript:showmusic()", shadowOf(webView).getLastLoadedUrl());

        controller.pause().stop().destroy();
        // Each of the later lifecycle steps is logged exactly once.
        assertEquals(1, Host.logged("onStop"));
        assertEquals(1, Host.logged("onDestroy"));
    }

    @Test
    public void navigationStaysInTheViewAndHandsOnWeixin() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // weixin links are handed to the system as ACTION_VIEW intents and are not loaded in the
        // view.
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=1"), intent.getData());
        // with no app for weixin: links the app stays up
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric throws when no app takes the intent, so a true
        // return here shows the app handles that case.
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=2"));

        // Other links load in the same view. The tenpay link is also sent with the previously
        // loaded address as its Referer header.
        client.shouldOverrideUrlLoading(webView, "http://pay.vendor.example/order?id=9");
        assertEquals("http://pay.vendor.example/order?id=9", shadowOf(webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(webView, "https://wx.tenpay.com/pay?id=9");
        assertEquals("https://wx.tenpay.com/pay?id=9", shadowOf(webView).getLastLoadedUrl());
        assertEquals("http://pay.vendor.example/order?id=9",
                shadowOf(webView).getLastAdditionalHttpHeaders().get("Referer"));

        // an alert is answered, so the page's script goes on
        boolean[] answered = new boolean[1];
        // The receiver records whether the alert was confirmed (true) or cancelled (false).
        JsResult result = new JsResult(done -> answered[0] = done.getResult());
        assertTrue(shadowOf(webView).getWebChromeClient().onJsAlert(webView, "https://game.example/", "hi", result));
        assertTrue(answered[0]);
        assertEquals(1, Host.logged("message: hi"));
    }
}
