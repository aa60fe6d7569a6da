package com.evnerel.deliveryman;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.evnerel.deliveryman.storage.FileObjectCache;
import com.evnerel.deliveryman.storage.HttpClient;
import com.evnerel.deliveryman.storage.LocationHelper;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.CourierBackend;

/**
 * Test helpers: the backend stand-in on the port of the app's base URL setting, waiting on the
 * main looper for network replies, and a signed-in session.
 */
public final class TestSupport {
    /**
     * Seeded phones: the first signs in as an approved courier, the second is under review.
     */
    public static final String APPROVED_PHONE = "13800000001";
    public static final String REVIEW_PHONE = "13800000002";

    private TestSupport() {
    }

    /**
     * Starts the backend stand-in (once) and gives it its seed data again. FileObjectCache and
     * LocationHelper keep what their first caller gave them for the process; each test is a new
     * app, so they start over.
     */
    public static CourierBackend backend() {
        try {
            // The private static instance is cleared by reflection so the next caller sets it up
            // for this test's app.
            Field instance = FileObjectCache.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            LocationHelper.instance = null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The port is taken from the app's base url, so the app's own requests reach this server.
        String base = XBApplication.getInstance().getString(R.string.api_base_url);
        CourierBackend backend = CourierBackend.start(URI.create(base).getPort());
        // Runs on every call, so each test starts from the seed data even when the server was
        // already running.
        backend.reset();
        return backend;
    }

    /** Runs the main looper until the condition holds; replies arrive on OkHttp threads. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 400 rounds of 25 ms, about 10 seconds, before the assertion fails.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            // Idled before and after the sleep so a reply posted during the sleep is handled in
            // the same round.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Waits until no request is running or queued, then handles what their callbacks posted. */
    public static void settle() {
        try {
            Field client = HttpClient.class.getDeclaredField("client");
            client.setAccessible(true);
            // The shared client's dispatcher is read by reflection because the field is private.
            Dispatcher dispatcher = ((OkHttpClient) client.get(null)).getDispatcher();
            // Running plus queued is zero only once every call has finished.
            waitFor(() -> dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Handles what the last callbacks posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** Signs the approved courier in against the backend and stores the session as SignInCallback does. */
    public static void signIn(CourierBackend backend) {
        get("Courier/ValidateCode?tel=" + APPROVED_PHONE);
        // The code is read from the backend because no real message is sent.
        JSONObject login = JSON.parseObject(get("Courier/Login?tel=" + APPROVED_PHONE + "&code=" + backend.smsCode(APPROVED_PHONE)));
        XBApplication app = XBApplication.getInstance();
        app.setCellphone(APPROVED_PHONE);
        // The access token comes back in the Message field.
        app.setAccessToken(login.getString("Message"));
        // Set as SignInCallback does, so screens opened afterwards see a signed-in courier.
        app.setUserId(login.getIntValue("UserId"));
        app.setSortingPermission(login.getBooleanValue("IsSorting"));
        app.setPickupPermission(login.getBooleanValue("IsPickUp"));
        app.setDistributionPermission(login.getBooleanValue("IsDistribution"));
        app.setGroupLeader(login.getBooleanValue("IsGroupLeader"));
    }

    /** The body the backend gives for a GET of this path. */
    public static String get(String path) {
        try {
            URLConnection connection = new URL(XBApplication.getInstance().getString(R.string.api_base_url) + path).openConnection();
            // The \\A delimiter makes next() return the whole body as one token.
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return scanner.next();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the steps while every request to the backend's port gets this status and body instead,
     * and fails if anything is thrown on a thread meanwhile (replies land on OkHttp's threads).
     */
    public static void whileServerAnswers(int status, String body, Runnable steps) {
        int port = URI.create(XBApplication.getInstance().getString(R.string.api_base_url)).getPort();
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on OkHttp threads would not fail the test by themselves, so the latest
        // one is kept.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.set(e));
        // The regular backend is stopped to free the port for this server.
        CourierBackend.stop();
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count; any status, such as 500, goes out with the same
            // body.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            steps.run();
            // Waits for the replies to be handled while this server is still answering.
            settle();
        } finally {
            server.stop(0);
            // Restored in finally so later tests get the regular backend even when the steps fail.
            CourierBackend.start(port);
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Checked after the restore, so the server and handler are back before the test fails.
        if (thrown.get() != null) {
            throw new AssertionError(thrown.get());
        }
    }
}
