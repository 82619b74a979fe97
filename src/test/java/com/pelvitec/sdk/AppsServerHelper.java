/*
 * Shared test plumbing. One local apps server runs per JVM, cached in the static base. The helper
 * also rewires the SDK's static API endpoints and offers a polling wait on the main looper.
 */
package com.pelvitec.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvitec.sdk.connector.serverside.API;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import appsserver.AppsServer;

/**
 * Starts the stand-in apps server (stubs/server) once, on 127.0.0.1, and points API at it.
 */
public class AppsServerHelper {

    private static String base;

    public static String pointApiAtServer() throws Exception {
        if (base == null) {
            // Port 0 lets the system pick a free port; later calls reuse the same server and URL.
            base = "http://127.0.0.1:" + AppsServer.start(0).getAddress().getPort() + "/api/";
        }
        pointApiAt(base);
        return base;
    }

    /**
     * Every later request reads these static fields, so they stay pointed here until changed
     * again.
     */
    public static void pointApiAt(String base) {
        API.appList = base + "apps_list.php";
        API.appUpdate = base + "app_update.php";
        API.defaultPhotoCorrupt = base + "default_photo.png";
    }

    /** An address on this machine where nothing listens. */
    public static String closedBase() throws Exception {
        // The socket is closed when the method returns, which frees the port with nothing
        // listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/api/";
        }
    }

    /** Runs the main looper in steps, so that work of other threads can land, until done. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 100 ms looper time plus 20 ms real sleep, so roughly 6 s of real
        // waiting before the timeout. The sleep lets background threads run.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
