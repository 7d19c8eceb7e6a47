/*
 * Covers sign-ins that do not go through: a player without an id, a channel server that is down,
 * and a sign-in the user cancels. In the first two cases the game must receive code 2, HMS must be
 * asked again each time, and the view must stay hidden; sign-in must then succeed once the cause
 * is removed. A cancel must not be retried. System properties read by the HMS stub steer each case
 * and are cleared in finally blocks.
 */
package com.oblarex.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.oblarex.channel.GameWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ChannelServerTest {

    private static GameWebView start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.web_view);
    }

    @Test
    public void refusalSignsInAgain() throws Exception {
        // An empty id makes the channel server answer code 400, "missing playerId", instead of
        // 200.
        System.setProperty("hms.player.id", "");
        try {
            GameWebView webView = start();
            Host.idleUntil(() -> Host.logged("doNotificationGame_code=2") > 0);
            // One onLogin more than the failures, since each failure asks again and the last
            // request is still waiting.
            assertEquals(Host.logged("doNotificationGame_code=2") + 1, Host.logged("onLogin"));
            assertEquals(View.INVISIBLE, webView.getVisibility());
        } finally {
            System.clearProperty("hms.player.id");
        }
        // the sign-in asked for again goes through once the player has an id
        Host.idleUntil(() -> Host.logged("doNotificationGame_code=1") == 1);
    }

    @Test
    public void failedConnectionTellsTheGameAndSignsInAgain() throws Exception {
        Host.stopChannelServer();
        try {
            GameWebView webView = start();
            Host.idleUntil(() -> Host.logged("doNotificationGame_code=2") > 0);
            // Each code 2 here comes with one network-failure message, so no other kind of failure
            // occurred.
            assertEquals(Host.logged("网络连接失败"), Host.logged("doNotificationGame_code=2"));
            assertEquals(Host.logged("doNotificationGame_code=2") + 1, Host.logged("onLogin"));
            assertEquals(View.INVISIBLE, webView.getVisibility());
        } finally {
            Host.startChannelServer();
        }
        // the sign-in asked for again goes through once the server answers
        Host.idleUntil(() -> Host.logged("doNotificationGame_code=1") == 1);
    }

    @Test
    public void cancelledSignInIsNotAskedAgain() throws Exception {
        GameWebView webView = start();
        Host.idleUntil(() -> webView.getVisibility() == View.VISIBLE);
        System.setProperty("hms.login.code", "-1");
        try {
            ((GameWebView.WebInteractive) shadowOf(webView).getJavascriptInterface("android")).yxitailogin();
            // At most four tasks run, so a retry would show up as a third onLogin without the loop
            // chasing endless failures.
            for (int i = 0; i < 4 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        } finally {
            System.clearProperty("hms.login.code");
        }
        assertEquals(1, Host.logged("game login: onResult: retCode=-1"));
        // Two sign-ins: the one at start and the cancelled one, with none after it.
        assertEquals(2, Host.logged("onLogin"));
    }
}
