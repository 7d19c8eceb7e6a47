package com.oblarex.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.oblarex.channel.GameWebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.startChannelServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        Host.stopChannelServer();
    }

    @Test
    public void signInOpensTheGameWithTheServersUid() throws Exception {
        GameWebView webView = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.web_view);
        Host.idleUntil(() -> webView.getVisibility() == View.VISIBLE);
        assertEquals("https://game.example/index.html?uid=hw_player-1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void refusalSignsInAgain() throws Exception {
        System.setProperty("hms.player.id", "");
        try {
            GameWebView webView = Robolectric.buildActivity(MainActivity.class).setup().get()
                    .findViewById(R.id.web_view);
            Host.idleUntil(() -> Host.logged("doNotificationGame_code=2") > 0);
            assertEquals(Host.logged("doNotificationGame_code=2") + 1, Host.logged("onLogin"));
            assertEquals(View.INVISIBLE, webView.getVisibility());
        } finally {
            System.clearProperty("hms.player.id");
        }
        // the sign-in asked for again goes through once the player has an id
        Host.idleUntil(() -> Host.logged("doNotificationGame_code=1") == 1);
    }
}
