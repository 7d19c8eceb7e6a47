/*
 * A runnable start-up check rather than an assertion suite. It starts its own channel server,
 * waits for the view to show, and prints the app's log lines and the loaded address. The log is
 * printed on failure too, before the error is rethrown, and the server is stopped in every case.
 */
package com.oblarex.game;

import android.view.View;

import com.oblarex.channel.GameWebView;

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
        try {
            GameWebView webView = Robolectric.buildActivity(MainActivity.class).setup().get()
                    .findViewById(R.id.web_view);
            Host.idleUntil(() -> webView.getVisibility() == View.VISIBLE);
            printLog();
            System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
        } catch (Throwable e) {
            printLog();
            throw e;
        } finally {
            Host.stopChannelServer();
        }
    }

    private static void printLog() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAME_TAG")) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
