package com.evrinex.talvario.stubserver;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Job tests extend this to run against their own stand-in server: started before the class's
 * tests, so the Application (and Config) load with the app's base URLs pointing at it.
 */
public abstract class StubServerTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
