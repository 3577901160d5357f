/*
 * Tests the main menu through key presses: agreeing to the Disclaimer, the menu's contents, icons
 * changing with focus, the Help and About dialogs, both ways to exit, and wallpaper and dialog
 * sizes that follow the screen size.
 */
package in.norrelio.readymadequotes;

import com.sun.lwuit.Button;
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static in.norrelio.readymadequotes.Phone.*;
import static org.junit.Assert.*;

public class MenuTest {

    /**
     * The first pixel's ARGB stands in for the whole image when telling which image a button
     * shows.
     */
    static int colour(Image image) {
        return image.getRGB()[0];
    }

    static int colour(String path) throws Exception {
        return colour(Image.createImage(path));
    }

    static void assertEnded() {
        // The app has ended once the emulator no longer reports it as the current MIDlet.
        waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof ReadyMadeQuotes));
    }

    @Test
    public void agreeingShowsTheMenuAndExitEndsTheApp() throws Exception {
        ReadyMadeQuotes midlet = launchToMenu();
        MainScreen menu = midlet.getMainScreen();
        // At 240x320 the wallpaper is 240 wide and the menu holds 8 components.
        assertEquals(240, menu.getStyle().getBgImage().getWidth());
        assertEquals(8, menu.getComponentCount());
        assertTrue(texts(menu).contains("(c) 2011 Sample Studios Private Limited"));

        // A fresh launch stops at the Disclaimer, where the right soft key declines and ends the
        // app.
        launch(240, 320);
        key(RIGHT_SOFT);
        assertEnded();
    }

    @Test
    public void focusSwapsTheIconForItsZoomVariant() throws Exception {
        MainScreen menu = launchToMenu().getMainScreen();
        Button start = (Button) menu.getComponentAt(1), help = (Button) menu.getComponentAt(2);
        // Start has focus at first and so shows its zoom icon; moving down gives Help the zoom
        // icon and puts Start's plain one back.
        assertEquals(colour("/START_zoom.png"), colour(start.getIcon()));
        key(DOWN);
        assertEquals(colour("/START.png"), colour(start.getIcon()));
        assertEquals(colour("/HELP_zoom.png"), colour(help.getIcon()));
    }

    @Test
    public void helpOpensAndContinueClosesIt() throws Exception {
        ReadyMadeQuotes midlet = launchToMenu();
        key(DOWN);
        key(FIRE);
        waitFor(() -> "Help".equals(dialogTitle()));
        assertTrue(texts(current()).contains("Click on 'Quotes' option"));
        key(FIRE);
        waitFor(() -> current() == midlet.getMainScreen());
    }

    @Test
    public void aboutOpensAndContinueClosesIt() throws Exception {
        ReadyMadeQuotes midlet = launchToMenu();
        key(DOWN);
        key(DOWN);
        key(FIRE);
        waitFor(() -> "ABOUT".equals(dialogTitle()));
        assertTrue(texts(current()).contains("ReadyMade Quotes VE\nThis App is FREE"));
        key(FIRE);
        waitFor(() -> current() == midlet.getMainScreen());
    }

    @Test
    public void exitButtonEndsTheApp() throws Exception {
        launchToMenu();
        // Up from the first entry reaches the Exit button, which FIRE presses.
        key(UP);
        key(FIRE);
        assertEnded();
    }

    @Test
    public void screenSizePicksWallpaperAndDialogWidth() throws Exception {
        // Each row is screen width, screen height and the expected About dialog width; for example
        // 320x240 gives a wallpaper 240 high and a dialog 200 wide.
        int[][] sizes = {{320, 240, 200}, {360, 360, 240}};
        for (int[] size : sizes) {
            launchToMenu(size[0], size[1]);
            assertEquals(size[1], current().getStyle().getBgImage().getHeight());
            key(DOWN);
            key(DOWN);
            key(FIRE);
            waitFor(() -> "ABOUT".equals(dialogTitle()));
            assertEquals(size[2], ((Container) current().getComponentAt(0)).getPreferredW());
        }
    }
}
