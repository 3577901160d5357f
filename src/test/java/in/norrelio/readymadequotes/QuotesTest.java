/*
 * Tests the quotes screen. Start shows a connecting dialog and then the first quote, Go steps
 * through the quotes and wraps round, and Back returns to the menu. A q.php answer sent in two
 * pieces must still be read whole. With no server the app shows its error dialogs and then goes
 * back to the menu.
 */
package in.norrelio.readymadequotes;

import apistub.ApiServer;
import com.sun.lwuit.Button;
import com.sun.lwuit.TextArea;
import com.sun.net.httpserver.HttpServer;
import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import org.junit.Test;

import static in.norrelio.readymadequotes.MenuTest.colour;
import static in.norrelio.readymadequotes.Phone.*;
import static org.junit.Assert.*;

public class QuotesTest {
    static final String FIRST = "A kettle watched in patience still boils in its own time.";

    /**
     * The screen's last component is the TextArea holding the quote.
     */
    static String quote() {
        try {
            return ((TextArea) current().getComponentAt(current().getComponentCount() - 1)).getText();
        } catch (RuntimeException e) {
            return null; // the screen is still being built
        }
    }

    /**
     * Binds a free port and closes it, so nothing listens there and connections are refused.
     */
    static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void startShowsQuotesInTurnAndBackReturnsToTheMenu() throws Exception {
        ReadyMadeQuotes midlet = launchToMenu();
        key(FIRE);
        waitFor(() -> "CONNECTING".equals(dialogTitle()));
        waitFor(() -> current() == midlet.getPlayScreen() && FIRST.equals(quote()));
        assertEquals("Read more sayings every day", ((Button) current().getComponentAt(4)).getText());
        // Go, at index 2, has focus and so shows its zoom icon; RIGHT moves focus to Back at index
        // 3.
        assertEquals(colour("/GO_zoom.png"), colour(((Button) current().getComponentAt(2)).getIcon()));
        key(FIRE);
        waitFor(() -> quote().startsWith("The smallest step forward"));
        key(FIRE);
        waitFor(() -> quote().startsWith("Kind words cost nothing"));
        key(FIRE);
        // After the third quote the next press wraps back to the first.
        waitFor(() -> FIRST.equals(quote()));
        key(RIGHT);
        assertEquals(colour("/BACK_zoom.png"), colour(((Button) current().getComponentAt(3)).getIcon()));
        key(FIRE);
        waitFor(() -> current() == midlet.getMainScreen());
    }

    @Test
    public void quotesArrivingInTwoPiecesAreReadWhole() throws Exception {
        ReadyMadeQuotes midlet = launchToMenu();
        // A second server whose q.php handler fetches the whole answer from the shared server,
        // then sends half of it, flushes, waits 300 ms and sends the rest under the same
        // Content-Length.
        HttpServer split = ApiServer.start(0, new File("stubs/apistub"), FEEDBACK_LOG);
        split.removeContext("/api/q.php");
        split.createContext("/api/q.php", exchange -> {
            URLConnection whole = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/api/q.php").openConnection();
            whole.setDoOutput(true);
            // Sends the request with an empty body before reading the answer.
            whole.getOutputStream().close();
            byte[] body = new byte[whole.getContentLength()];
            new DataInputStream(whole.getInputStream()).readFully(body);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body, 0, body.length / 2);
            out.flush();
            pause(300);
            out.write(body, body.length / 2, body.length - body.length / 2);
            out.close();
        });
        proxyTo(split.getAddress().getPort());
        try {
            key(FIRE);
            // Waits for either outcome, so a broken read fails the assertion below rather than
            // timing out.
            waitFor(() -> "Error".equals(dialogTitle()) || current() == midlet.getPlayScreen() && FIRST.equals(quote()));
            assertSame(midlet.getPlayScreen(), current());
        } finally {
            split.stop(0);
            startServer();
        }
    }

    @Test
    public void noServerShowsTheErrorsThenTheMenu() throws Exception {
        ReadyMadeQuotes midlet = launchToMenu();
        proxyTo(closedPort());
        try {
            key(FIRE);
            waitFor(() -> "Error".equals(dialogTitle()));
            // There may be more than one Error dialog; each is dismissed in turn until none is
            // left, and the menu should then be shown.
            while ("Error".equals(dialogTitle())) {
                key(FIRE);
                pause(1000);
            }
            assertSame(midlet.getMainScreen(), current());
        } finally {
            startServer();
        }
    }
}
