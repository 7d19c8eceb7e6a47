package com.oblarex.game;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does, with Robolectric as the host: GameApplication from the manifest,
 * MainActivity through create, start and resume, then the main looper until the game opens (at most 20 s).
 * Prints the app's log and the URL the WebView loaded. Run: mvn -q test -Dtest=StartApp (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.startChannelServer();
        View webView = null;
        try {
            webView = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.web_view);
            View shown = webView;
            Host.idleUntil(() -> shown.getVisibility() == View.VISIBLE);
        } finally {
            Host.stopChannelServer();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAME_TAG")) {
                System.out.println(item.tag + ": " + item.msg);
            }
            if (webView != null) {
                System.out.println("WebView loaded: " + shadowOf((android.webkit.WebView) webView).getLastLoadedUrl());
            }
        }
    }
}
