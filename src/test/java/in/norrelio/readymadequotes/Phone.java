/*
 * Test harness shared by the test classes. It starts one HTTP server on loopback, points the JVM's
 * HTTP proxy at it, starts the MIDlet in headless MicroEmulator on its own thread, then presses
 * keys and polls until the UI reaches the awaited state. The static midlet is the most recent app
 * launched, and the key helper acts on it.
 */
package in.norrelio.readymadequotes;

import apistub.ApiServer;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.Label;
import com.sun.lwuit.TextArea;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/** Runs the MIDlet in MicroEmulator headless against the API stand-in and presses its keys. */
class Phone {
    /**
     * The emulated device's key codes for the arrows, fire and the two soft keys.
     */
    static final int UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    /**
     * The file the feedback handler appends each submission to.
     */
    static final File FEEDBACK_LOG = new File("target/test-feedback.log");
    static HttpServer server;
    static ReadyMadeQuotes midlet;

    /**
     * The server is made once per JVM and reused; each call also points the proxy back at it, so
     * tests that redirect the proxy call this to restore it.
     */
    static synchronized void startServer() throws IOException {
        if (server == null) {
            server = ApiServer.start(0, new File("stubs/apistub"), FEEDBACK_LOG);
        }
        proxyTo(server.getAddress().getPort());
    }

    static void proxyTo(int port) {
        // All HTTP the app makes in this JVM then goes to this port; the request keeps its host
        // name and the server answers by path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Starts the MIDlet on a screen of the given size and waits for its Disclaimer. */
    static ReadyMadeQuotes launch(int width, int height) throws IOException {
        startServer();
        // Saved so the wait below can tell when the new app's Display has replaced the last one.
        final Display before = Display.getInstance();
        // A new phone VM starts with LWUIT's static setting unset; this JVM runs one app after another.
        Dialog.setCommandsAsButtons(false);
        final String[] args = {"--resizableDevice", "" + width, "" + height, "--appclassloader", "system",
                ReadyMadeQuotes.class.getName()};
        // Started on its own thread so the test can go on driving the app.
        new Thread(() -> Headless.main(args)).start();
        waitFor(() -> Display.getInstance() != before && "Disclaimer".equals(dialogTitle()));
        midlet = (ReadyMadeQuotes) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    /** Starts the MIDlet at 240x320 and agrees to the Disclaimer. */
    static ReadyMadeQuotes launchToMenu() throws IOException {
        return launchToMenu(240, 320);
    }

    static ReadyMadeQuotes launchToMenu(int width, int height) throws IOException {
        launch(width, height);
        // The left soft key agrees to the Disclaimer.
        key(LEFT_SOFT);
        waitFor(() -> current() == midlet.getMainScreen());
        return midlet;
    }

    static void key(int keyCode) {
        // Each press is followed by 150 ms so the app can handle it before the next step.
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
        pause(150);
    }

    static Form current() {
        return Display.getInstance().getCurrent();
    }

    static String dialogTitle() {
        return current() instanceof Dialog ? ((Dialog) current()).getTitle() : null;
    }

    /** The texts of the labels and text areas in the container, one a line. */
    static String texts(Container container) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component c = container.getComponentAt(i);
            if (c instanceof Label) {
                texts.append(((Label) c).getText()).append('\n');
            } else if (c instanceof TextArea) {
                texts.append(((TextArea) c).getText()).append('\n');
            } else if (c instanceof Container) {
                texts.append(texts((Container) c));
            }
        }
        return texts.toString();
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls every 50 ms and fails with "timed out" after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            pause(50);
        }
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so lambdas and helpers can call pause without declaring it.
            throw new RuntimeException(e);
        }
    }
}
