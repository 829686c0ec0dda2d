/*
 * Starts one shared in-process server on first use and points the app at it through the
 * recruit.host system property. It also registers a fresh logged-in user per call and fetches file
 * addresses over HTTP. Its wait alternates checking a condition with advancing the Robolectric
 * main looper and sleeping briefly, so the app's background work can finish.
 */
package com.zentero.cn.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.server.StandInServer;
import com.zentero.cn.recruit.util.AccountUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The in-process stand-in server for tests (one per test JVM), and a wait that lets the app's
 * background work and main-looper deliveries run.
 */
public final class TestServer {
    private static StandInServer server;
    /**
     * Counts users made in this JVM, so each mobile number differs from the one before.
     */
    private static int users;

    private TestServer() {
    }

    public static synchronized StandInServer start() {
        if (server == null) {
            try {
                server = new StandInServer();
                // The app reads the server's address from this property, so it must be set before
                // any request is made.
                System.setProperty("recruit.host", server.start());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * A new user on the server, stored in the app as the logged-in user (as after an earlier
     * login); the mobile number is unique per call.
     */
    public static LoginInfo loggedInUser() {
        // Adding the counter to the base gives a new number on each call: the first user gets
        // 13000000001.
        JsonObject user = start().store.addUser(String.valueOf(13000000000L + (++users)), "测试用户", "secret1");
        LoginInfo loginInfo = new Gson().fromJson(user, LoginInfo.class);
        AccountUtils.setLoginUser(loginInfo);
        return loginInfo;
    }

    /** The body of a file address, which must answer 200 with the given content type. */
    public static byte[] fetch(String address, String type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Both the status and the content type are asserted before the body is read.
        assertEquals(200, connection.getResponseCode());
        assertEquals(type, connection.getContentType());
        // The buffer is sized from Content-Length, and readFully fails if fewer bytes arrive.
        byte[] body = new byte[connection.getContentLength()];
        new DataInputStream(connection.getInputStream()).readFully(body);
        return body;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds of real time. */
    public static void waitFor(Callable<Boolean> condition) {
        // 10_000_000_000 nanoseconds is ten seconds of wall time, not looper time.
        long deadline = System.nanoTime() + 10_000_000_000L;
        try {
            // The condition is checked before any idling, so one that already holds returns at
            // once.
            while (!condition.call()) {
                if (System.nanoTime() > deadline) {
                    // fail throws an AssertionError, which is not an Exception and so passes
                    // straight through the catch below.
                    fail("condition not reached in time");
                }
                // Idling advances the paused main looper by 10 ms and runs what is due; the sleep
                // gives background threads real time to post their results.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(5);
            }
        } catch (Exception e) {
            // Checked exceptions from the condition and interrupts from sleeping are rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
