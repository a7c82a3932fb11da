package com.lorvivio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.lorvivio.data.CommonData;
import com.lorvivio.stub.BackendServer;
import com.lorvivio.stub.ChainServer;

import java.util.function.BooleanSupplier;

/**
 * The stand-in servers for the tests, on loopback ports chosen once per test sandbox and started
 * anew from their data files for every test, so no test sees another's accounts or transfers;
 * and the waits that let their answers reach the main looper.
 */
public class StandIns {

    public static ChainServer chain;
    public static BackendServer backend;

    /**
     * (Re)starts the servers, points the app's API at the backend and loads the served dictionary, so
     * that the URLs which UrlManager and Web3jUtils read once are the stand-ins' ones.
     */
    public static synchronized void start() {
        if (backend == null) {
            chain = ChainServer.start(0);
            backend = BackendServer.start(0, "http://127.0.0.1:" + chain.getPort() + "/");
        } else {
            int chainPort = chain.getPort(), backendPort = backend.getPort();
            chain.stop();
            backend.stop();
            chain = ChainServer.start(chainPort);
            backend = BackendServer.start(backendPort, "http://127.0.0.1:" + chainPort + "/");
        }
        System.setProperty("lorvivio.api", backend.getUrl());
        if (!CommonData.getInstance().getTRUE().startsWith("http://127.0.0.1")) {
            CommonData.getInstance().initCommonData();
            waitFor(() -> CommonData.getInstance().getTRUE().startsWith("http://127.0.0.1"));
        }
    }

    /**
     * Runs the main looper until the condition holds; fails after 20 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(20);
        }
    }
}
