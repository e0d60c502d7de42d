package com.rs.dhb.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apistub.ApiServer;

import com.rs.dhb.config.C;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

/**
 * Starts a fresh API stand-in for each test and points the app's base URLs at it.
 */
public class ApiServerRule extends ExternalResource {

    public ApiServer server;

    @Override
    protected void before() throws Throwable {
        // Each test gets a new server, so edits a test makes to its data never reach the next
        // test.
        server = new ApiServer().start();
        // These are static fields read when requests are made, so they must point at this test's
        // server.
        C.BaseUrl = server.host() + "/index.php";
        C.H5Url = server.host();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the request threads. */
    public static void waitUntil(BooleanSupplier condition) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs main-thread work queued by the request threads, which is how replies reach the
            // screens.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives request threads time to run between checks.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
