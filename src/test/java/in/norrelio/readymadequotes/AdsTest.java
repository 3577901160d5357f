/*
 * Tests ads both through the running app and directly. The first test drives the quotes screen
 * with keys: pressing the ad opens its link, and each press of Go brings the next ad, covering a
 * PNG image ad, an animated GIF ad, a text ad and the shared image cache. Another test checks that
 * ads are handed out in turn and that a bad a.php body leaves none. The last one builds a small
 * GIF byte by byte and checks the decoder's colour tables, transparency, disposal and frame
 * cycling.
 */
package in.norrelio.readymadequotes;

import com.sun.lwuit.Button;
import com.sun.lwuit.Image;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;
import org.junit.Test;
import org.microemu.app.ui.Message;

import static in.norrelio.readymadequotes.MenuTest.colour;
import static in.norrelio.readymadequotes.Phone.*;
import static org.junit.Assert.*;

public class AdsTest {
    static final String PNG = "http://update.sayings-app.example/ads/banner.png";

    /**
     * The quotes screen's fifth component is the ad button.
     */
    static Button ad() {
        return (Button) current().getComponentAt(4);
    }

    @Test
    public void eachAdKindShowsAndOpensItsLink() throws Exception {
        ReadyMadeQuotes midlet = launchToMenu();
        Vector<String> requests = new Vector<>();
        // Collects the text of every message the emulator reports; the opened link shows up among
        // them.
        Message.addListener((level, title, text, throwable) -> requests.add(text));
        key(FIRE);
        waitFor(() -> current() == midlet.getPlayScreen());
        key(DOWN);
        key(FIRE);
        waitFor(() -> requests.toString().contains("http://www.sayings-app.example/daily"));
        key(UP);
        key(UP);

        key(FIRE);
        // Waits on the icon's height, then checks its width: the PNG banner is 240 by 40, and its
        // bytes are now cached under its URL.
        waitFor(() -> ad().getIcon() != null && ad().getIcon().getHeight() == 40);
        assertEquals(240, ad().getIcon().getWidth());
        assertTrue(midlet.getAdsCache().containsKey(PNG));

        key(FIRE);
        waitFor(() -> ad().getIcon() != null && ad().getIcon().getWidth() == 120);
        // The first pixel's colour serves as the frame's fingerprint; its changing shows the
        // animator swapping in the GIF's next frame.
        int firstFrame = colour(ad().getIcon());
        waitFor(() -> colour(ad().getIcon()) != firstFrame);

        key(FIRE);
        // A text ad shows its text on the button with no icon.
        waitFor(() -> "www.sayings-app.example".equals(ad().getText()) && ad().getIcon() == null);

        // The PNG ad's bytes now come from the cache: other bytes there show instead.
        midlet.getAdsCache().put(PNG, Files.readAllBytes(Paths.get("src/main/resources/GO.png")));
        key(FIRE);
        key(FIRE);
        // Two more presses come round to the PNG ad again; a width of 60 shows its image came from
        // the cached bytes rather than from the server.
        waitFor(() -> ad().getIcon() != null && ad().getIcon().getWidth() == 60);
    }

    @Test
    public void adListRules() throws Exception {
        ReadyMadeQuotes midlet = launch(240, 320);
        // Two ads give one, two, then one again; an empty body and an HTML page both fail to parse
        // and leave no ad.
        midlet.processAds("{\"ads\":[{\"t\":\"TEXT\",\"s\":\"one\",\"l\":\"x\"},{\"t\":\"TEXT\",\"s\":\"two\",\"l\":\"y\"}]}");
        assertEquals("one", midlet.getAd().elementAt(1));
        assertEquals("two", midlet.getAd().elementAt(1));
        assertEquals("one", midlet.getAd().elementAt(1));
        midlet.processAds("");
        assertNull(midlet.getAd());
        midlet.processAds("<html>Not found</html>");
        assertNull(midlet.getAd());
    }

    /**
     * Writes a minimum code size of 2 and a single data sub-block. Each pixel is sent as a clear
     * code (4) followed by its index, so no table entry is ever made and every code stays 3 bits
     * wide; the end code 5 comes last. For pixels 0 and 1 the data bytes are 4 and 83.
     */
    static void lzw(ByteArrayOutputStream gif, int... pixels) {
        // Two-bit pixels, each after a clear code, so every code is 3 bits; then the end code.
        gif.write(2);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int bits = 0, count = 0;
        for (int i = 0; i <= pixels.length; i++) {
            int codes = i < pixels.length ? 4 | pixels[i] << 3 : 5;
            bits |= codes << count;
            count += i < pixels.length ? 6 : 3;
            for (; count >= 8; count -= 8, bits >>= 8) {
                data.write(bits & 0xff);
            }
        }
        if (count > 0) {
            data.write(bits);
        }
        gif.write(data.size());
        gif.write(data.toByteArray(), 0, data.size());
        gif.write(0);
    }

    @Test
    public void gifDecoderAppliesColourTablesTransparencyAndDisposal() throws Exception {
        launch(240, 320);
        // A 2x1 screen; flags 0x81 mean a global table of four entries.
        int[] global = {0x000000, 0xffffff, 0, 0}, local = {0xff0000, 0x00ff00, 0, 0};
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        gif.write("GIF89a".getBytes());
        gif.write(new byte[] {2, 0, 1, 0, (byte) 0x81, 0, 0});
        for (int c : global) {
            gif.write(new byte[] {(byte) (c >> 16), (byte) (c >> 8), (byte) c});
        }
        // Frame 1: local colour table, then restore to previous (disposal 3).
        gif.write(new byte[] {0x21, (byte) 0xF9, 4, 3 << 2, 0, 0, 0, 0});
        // Image descriptor at 0,0, 2 by 1, flags 0x81 for a local table of four.
        gif.write(new byte[] {0x2C, 0, 0, 0, 0, 2, 0, 1, 0, (byte) 0x81});
        for (int c : local) {
            gif.write(new byte[] {(byte) (c >> 16), (byte) (c >> 8), (byte) c});
        }
        lzw(gif, 0, 1);
        // Frame 2: index 0 transparent, then restore to background (disposal 2).
        gif.write(new byte[] {0x21, (byte) 0xF9, 4, 2 << 2 | 1, 0, 0, 0, 0});
        // Flags 0, so this frame uses the global table.
        gif.write(new byte[] {0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0});
        lzw(gif, 0, 1);
        // Frame 3: one pixel at the left.
        gif.write(new byte[] {0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0});
        lzw(gif, 0);
        gif.write(0x3B);

        GifDecoder decoder = new GifDecoder();
        decoder.decode(new ByteArrayInputStream(gif.toByteArray()));
        Image first = decoder.nextFrame();
        // Frame 1 is red and green; disposal 3 clears the screen again. Frame 2 leaves the
        // transparent left pixel at 0 and draws white; disposal 2 clears both. Frame 3 draws black
        // on the left only. The fourth call returns the very first Image.
        assertArrayEquals(new int[] {0xffff0000, 0xff00ff00}, first.getRGB());
        assertArrayEquals(new int[] {0, 0xffffffff}, decoder.nextFrame().getRGB());
        assertArrayEquals(new int[] {0xff000000, 0}, decoder.nextFrame().getRGB());
        assertSame(first, decoder.nextFrame());
    }
}
