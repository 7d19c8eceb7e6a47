/*
 * JUnit runs the inherited static hooks once around each subclass. As a result, all tests of one
 * class share a single server, started before the first test and stopped after the last.
 */
package com.oblarex.game;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** For test classes whose activities sign in: the channel server stand-in runs while the class runs. */
abstract class ChannelServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.startChannelServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        Host.stopChannelServer();
    }
}
