/*
 * Tests the Feedback entry end to end: text typed in the native TextBox is sent to f.php and must
 * reach the server's log unchanged. Blank text goes back to the menu and logs nothing. A server
 * answering 500, or no server at all, brings up the "Oops!" dialog, after which the menu returns.
 */
package in.norrelio.readymadequotes;

import apistub.ApiServer;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Method;
import java.util.Vector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static in.norrelio.readymadequotes.Phone.*;
import static org.junit.Assert.*;

public class FeedbackTest {

    // The TextBox's OK command, which the emulator's soft button hands to the display.
    static Command okCommand(TextBox box) throws Exception {
        // getCommands is read by reflection; the box's first command is its OK.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        return (Command) ((Vector) commands.invoke(box)).elementAt(0);
    }

    static Displayable shown() {
        return javax.microedition.lcdui.Display.getDisplay(midlet).getCurrent();
    }

    static String logged() throws Exception {
        // An absent log reads as empty, so before-and-after comparisons work before any feedback
        // has been logged.
        return FEEDBACK_LOG.exists() ? new String(Files.readAllBytes(FEEDBACK_LOG.toPath()), "UTF-8") : "";
    }

    // Opens Feedback from the menu, types the text in the TextBox and presses Submit.
    static void submit(String text) throws Exception {
        // Steps down until the menu's fifth component, the Feedback entry, has focus, wherever
        // focus starts.
        while (current().getFocused() != midlet.getMainScreen().getComponentAt(4)) {
            key(DOWN);
        }
        key(FIRE);
        waitFor(() -> "FEEDBACK".equals(dialogTitle()));
        key(FIRE);
        waitFor(() -> shown() instanceof TextBox);
        TextBox box = (TextBox) shown();
        box.setString(text);
        // Fires the OK command on the display directly, as the soft key would.
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(okCommand(box), box);
        waitFor(() -> !(shown() instanceof TextBox));
        key(LEFT_SOFT);
    }

    static void expectOops() {
        waitFor(() -> "Oops!".equals(dialogTitle()));
        key(LEFT_SOFT);
        waitFor(() -> current() == midlet.getMainScreen());
    }

    @Test
    public void feedbackIsPostedFormEncoded() throws Exception {
        launchToMenu();
        // Accents, &, +, = and % all need escaping; the log ending with the exact text shows the
        // encoding and the server's decoding match.
        String text = "Très bien & 1+1=2, 100%?";
        submit(text);
        waitFor(() -> texts(current()).contains("Feedback submitted successfully."));
        assertTrue(logged().endsWith(text + "\n"));
    }

    @Test
    public void blankOrFailedFeedback() throws Exception {
        ReadyMadeQuotes midlet = launchToMenu();
        String before = logged();
        submit("   ");
        waitFor(() -> current() == midlet.getMainScreen());
        // Waits a little so a late request or dialog would show before the checks.
        pause(500);
        assertSame(midlet.getMainScreen(), current());
        assertEquals(before, logged());

        // This server's log path is a directory, so writing fails and f.php answers 500.
        HttpServer failing = ApiServer.start(0, new File("stubs/apistub"), new File("target"));
        proxyTo(failing.getAddress().getPort());
        try {
            submit("answered 500");
            expectOops();
            // Once stopped, the next submit cannot connect at all.
            failing.stop(0);
            submit("no server");
            expectOops();
        } finally {
            // Points the proxy back at the shared server for the tests that follow.
            startServer();
        }
    }
}
