/*
 * Checks the whole cold start against the local channel server: the application from the manifest,
 * the HMS and channel setup, the activity's first screen, and then sign-in through to the game
 * page. The web view first loads the game address without a uid and stays hidden behind the login
 * background. After start and resume, the test runs the main looper until the view turns visible.
 * It then expects the address to carry the uid that the server builds from the stub's player.
 */
package com.oblarex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;

import com.huawei.android.hms.agent.HMSAgent;
import com.oblarex.channel.ChannelHelper;
import com.oblarex.channel.GameWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ChannelServerTest {

    private static final String GAME_ADDRESS = "https://game.example/index.html?uid=";

    @Test
    public void startsFromTheManifestAndSignsIn() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertSame(RuntimeEnvironment.getApplication(), HMSAgent.getApplication());
        assertEquals("100000001", ChannelHelper.getInstance().mAppId);
        assertEquals("1038", ChannelHelper.getInstance().mGameId);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        GameWebView webView = activity.findViewById(R.id.web_view);
        assertEquals(GAME_ADDRESS, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertEquals(R.drawable.login_bg,
                shadowOf(activity.findViewById(R.id.game_bg).getBackground()).getCreatedFromResId());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        controller.start().resume();
        // Visibility marks the end of sign-in, since the view stays hidden until the channel
        // server has answered.
        Host.idleUntil(() -> webView.getVisibility() == View.VISIBLE);
        // hw_player-1 is the server's uid for the stub's default player id player-1, appended to
        // the same address.
        assertEquals(GAME_ADDRESS + "hw_player-1", shadowOf(webView).getLastLoadedUrl());
        // one sign-in asked of HMS, one answer
        assertEquals(1, Host.logged("onLogin"));
        assertEquals(1, Host.logged("game login: onResult: retCode=0  user=Player|player-1|1|1"));
    }
}
