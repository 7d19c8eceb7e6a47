/*
 * Static helpers shared by the Robolectric tests. sServer keeps the server process between start
 * and stop, idleUntil pumps the fake main looper so posted callbacks run, and logged counts
 * matches among the captured lines under the tag GAME_TAG.
 */
package com.oblarex.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/** What the tests need of the host: the channel server stand-in's process, the main looper, the app's log. */
final class Host {

    private static Process sServer;

    /** Starts stubs/channelserver as its own java process on 127.0.0.1:443 and waits until it listens. */
    static void startChannelServer() throws Exception {
        sServer = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", "target/classes", "channelserver.ChannelServer", "target/tls/server.p12")
                .redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(sServer.getInputStream()));
        // Blocks until the server prints its first line. A null line (the process exited) or a
        // line without "listening" fails the test at once.
        String first = out.readLine();
        System.out.println(first);
        assertTrue("channel server did not start: " + first, first != null && first.contains("listening"));
        // Drains the rest of the output on a daemon thread so the server never stalls on a full
        // pipe, and the thread ends with the test JVM.
        Thread echo = new Thread(() -> out.lines().forEach(System.out::println));
        echo.setDaemon(true);
        echo.start();
    }

    static void stopChannelServer() throws Exception {
        if (sServer != null) {
            sServer.destroy();
            sServer.waitFor();
            sServer = null;
        }
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop idles and checks before it tests the deadline, so the condition gets one last
        // look. The 20 ms sleep gives background threads such as the HTTP post time to finish.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** How many of the app's log lines contain the text. */
    static long logged(String text) {
        return ShadowLog.getLogsForTag("GAME_TAG").stream().filter(item -> item.msg.contains(text)).count();
    }
}
