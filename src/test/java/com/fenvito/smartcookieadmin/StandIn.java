/*
 * start is synchronized, so test threads never launch two server processes at once. It runs
 * stubs/StandInServer.java as a source file with the JDK's own java command, and the server's
 * output goes to target/standin.log. waitFor and shows work together: a test idles the main looper
 * until shows finds the text it expects.
 */
package com.fenvito.smartcookieadmin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.Callable;

/** Starts the server stand-in from stubs/ unless it already answers, and waits for the app's replies. */
final class StandIn {

    static synchronized void start() throws Exception {
        if (answers()) {
            return;
        }
        final Process server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
                + File.separator + "java", "stubs/StandInServer.java").redirectErrorStream(true)
                .redirectOutput(new File("target", "standin.log")).start();
        // The shutdown hook ends the server process when the test JVM exits, so the server does
        // not outlive the run.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls at most 150 times, 200 ms apart, which is about 30 s; start returns after that
        // either way.
        for (int i = 0; i < 150 && !answers(); i++) {
            Thread.sleep(200);
        }
    }

    private static boolean answers() {
        // Both ports must accept a connection; try-with-resources closes each socket straight
        // away.
        try (Socket production = new Socket("localhost", 8091); Socket test = new Socket("localhost", 8092)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, as the app's replies come from other threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            // A matching TextView counts only if isShown, that is, if it and every ancestor are
            // visible; otherwise the search moves on to the siblings.
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
