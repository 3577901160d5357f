package in.norrelio.readymadequotes;

import com.sun.lwuit.Button;
import com.sun.lwuit.TextArea;
import java.net.ServerSocket;
import org.junit.Test;

import static in.norrelio.readymadequotes.MenuTest.colour;
import static in.norrelio.readymadequotes.Phone.*;
import static org.junit.Assert.*;

public class QuotesTest {
    static final String FIRST = "A kettle watched in patience still boils in its own time.";

    static String quote() {
        return ((TextArea) current().getComponentAt(current().getComponentCount() - 1)).getText();
    }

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
        assertEquals(colour("/GO_zoom.png"), colour(((Button) current().getComponentAt(2)).getIcon()));
        key(FIRE);
        waitFor(() -> quote().startsWith("The smallest step forward"));
        key(FIRE);
        waitFor(() -> quote().startsWith("Kind words cost nothing"));
        key(FIRE);
        waitFor(() -> FIRST.equals(quote()));
        key(RIGHT);
        assertEquals(colour("/BACK_zoom.png"), colour(((Button) current().getComponentAt(3)).getIcon()));
        key(FIRE);
        waitFor(() -> current() == midlet.getMainScreen());
    }

    @Test
    public void noServerShowsTheErrorThenTheErrorText() throws Exception {
        ReadyMadeQuotes midlet = launchToMenu();
        proxyTo(closedPort());
        try {
            key(FIRE);
            waitFor(() -> "Error".equals(dialogTitle()));
            while ("Error".equals(dialogTitle())) {
                key(FIRE);
                pause(300);
            }
            waitFor(() -> current() == midlet.getPlayScreen() && quote().startsWith("Internet Access Error!"));
        } finally {
            startServer();
        }
    }
}
