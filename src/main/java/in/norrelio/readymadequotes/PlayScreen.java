/*
 * Shows one downloaded quote at a time as a full-screen LWUIT form over a wallpaper, with Go and
 * Back image buttons and an optional ad banner below them. The constructor picks pixel positions
 * and the wallpaper from the display width, and start() must be called to show the first quote.
 * start() fetches ads once, then calls next(), which steps through the quote list and refetches
 * quotes and ads when the list runs out. show() then rebuilds every component from the current
 * quote and the MIDlet's current ad. Any network exception goes to showConnectError(), which
 * returns the user to the main screen.
 */
package in.norrelio.readymadequotes;

import com.sun.lwuit.Button;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.TextField;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.CoordinateLayout;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.util.Resources;
import com.tinyline.util.GZIPInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * Registers itself as the action listener for every button it builds, and as the focus listener
 * for Go and Back only, so it can swap their icons.
 */
public class PlayScreen extends Form implements ActionListener, FocusListener {

    private MIDlet midlet;
    private Button goButton, backButton;
    private Random random;
    private TextArea textArea;
    private Resources resources;
    private String adLink;
    private Image adImage;
    /**
     * These defaults suit any width other than 320 or 360, and the constructor may replace them.
     * contentWidth sizes the dialogs, and buttonWidth sizes the Go and Back buttons.
     */
    private int contentWidth = 160, buttonWidth = 120;
    private String wallpaperPath;
    /**
     * These are absolute pixel positions for the CoordinateLayout in show(). quoteIndex is
     * 1-based: 0 means no quote has been shown yet, and next() increments it before reading
     * element quoteIndex - 1.
     */
    private int quoteX = 10, quoteY = 60, buttonY = 230, adY = 260, copyrightY = 300,
            quoteHeight = 160, quoteIndex = 0, backX = 120;
    private String fontName = "RMJFont14";
    private String currentQuote;
    /**
     * Stays null until fetchQuotes gets a non-empty "quotes" array, and is then replaced as a
     * whole.
     */
    private Vector quotes;
    private String[] supportedContentTypes;
    /**
     * A single decoder that every GIF ad reuses. isGifAd is set true only when a GIF ad was
     * decoded, and false on every other path, including leaving the screen.
     */
    static GifDecoder gifDecoder;
    static boolean isGifAd = false;
    /**
     * Replaced each time show() builds an ad, whether image or fallback text, and compared by
     * identity in actionPerformed.
     */
    static Button adButton;

    /**
     * Clears the border and makes the background fully transparent in the normal, selected and
     * unselected styles, and in the pressed style for buttons. Only the text or icon is then drawn
     * over the wallpaper, whatever the focus state.
     */
    private static void applyPlainStyle(Component component) {
        component.getStyle().setBorder(null);
        component.getSelectedStyle().setBorder(null);
        component.getUnselectedStyle().setBorder(null);
        if (component instanceof Button) {
            ((Button) component).getPressedStyle().setBorder(null);
        }
        component.getStyle().setBgTransparency(0);
        component.getSelectedStyle().setBgTransparency(0);
        component.getUnselectedStyle().setBgTransparency(0);
        if (component instanceof Button) {
            ((Button) component).getPressedStyle().setBgTransparency(0);
        }
    }

    /**
     * Reads exactly len bytes, in reads of at most 1024. For example, len 2500 needs at least
     * three reads (1024, 1024, 452) if each read fills its request. A len of 0 returns an empty
     * array, a negative len throws IOException, and a stream that ends early throws EOFException.
     */
    private static byte[] readBody(DataInputStream in, int len) throws IOException {
        if (len < 0) {
            throw new IOException("Invalid content length");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int remaining = len;
        while (remaining > 0) {
            // Capping the request at remaining keeps the loop from reading past the declared
            // length.
            int n = in.read(buffer, 0, Math.min(buffer.length, remaining));
            if (n == -1) {
                throw new EOFException();
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * The MIDlet must be a ReadyMadeQuotes, or the cast below throws ClassCastException. Geometry
     * is fixed here once, from the display width at construction time.
     */
    public PlayScreen(MIDlet midlet) {
        this.midlet = midlet;

        random = new Random();
        random.setSeed(System.currentTimeMillis());

        resources = ((ReadyMadeQuotes) midlet).getResources();

        gifDecoder = new GifDecoder();

        // Passing null asks the platform for the content types of all protocols.
        supportedContentTypes = Manager.getSupportedContentTypes(null);

        // Width 360 gives 240, width 320 gives 200, and any other width gives 160. This value sets
        // the width of the connecting and error dialogs.
        if (Display.getInstance().getDisplayWidth() == 360) {
            contentWidth = 240;
        } else if (Display.getInstance().getDisplayWidth() == 320) {
            contentWidth = 200;
        } else {
            contentWidth = 160;
        }

        if (Display.getInstance().getDisplayWidth() == 360) {
            buttonWidth = 180;
        } else {
            buttonWidth = 120;
        }

        if (Display.getInstance().getDisplayWidth() == 360) {
            wallpaperPath = "/wallpaper360x360.jpg";
            backX = 180;
            quoteHeight = 180;
            buttonY = 250;
            adY = 280;
            copyrightY = 320;
        } else if (Display.getInstance().getDisplayWidth() == 320) {
            wallpaperPath = "/wallpaper320x240.jpg";
            quoteX = 10;
            quoteY = 50;
            quoteHeight = 100;
            buttonY = 160;
            adY = 185;
            copyrightY = 225;
            backX = 180;
        } else {
            wallpaperPath = "/wallpaper240x320.jpg";
        }

        // Started as soon as the form exists, before any ad has been loaded, and given this form.
        GifAnimator gifAnimator = new GifAnimator(this);
        gifAnimator.start();

    }

    /**
     * Sets the "ads tried" flag first, so start() will not try again even if this request fails.
     * On HTTP 200 with a known length, the body text goes to processAds. On a non-200 response or
     * an unknown length, processAds gets an empty string. On an exception, the error dialog is
     * shown and processAds is not called.
     */
    public void fetchAds() {

        ((ReadyMadeQuotes) midlet).setAdsTried(true);

        String results = "";
        String portalURL = "http://update.sayings-app.example/api/a.php";
        // The body carries the display width and height and the install id, as form-encoded
        // fields.
        String postBody = "c=j&a=quotesve&pm=&l=en&v=1.1&dw=" + Display.getInstance().getDisplayWidth() + "&dh=" + Display.getInstance().getDisplayHeight() + "&i=" + (new Data()).getInstallId();

        HttpConnection connection = null;
        DataInputStream din = null;
        DataOutputStream dout = null;

        try {
            connection = (HttpConnection)
                    Connector.open(portalURL, Connector.READ_WRITE);
            connection.setRequestMethod(HttpConnection.POST);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("User-Agent", "ReadyMadeQuotes/1.1");
            // Content-Length is the byte count of the body in the default encoding, and exactly
            // those bytes are written below.
            connection.setRequestProperty("Content-Length", "" + postBody.getBytes().length);
            dout = connection.openDataOutputStream();
            dout.write(postBody.getBytes());
            dout.flush();
            // Headers and body must be set before this call, which sends the request and reads the
            // status.
            int rc = connection.getResponseCode();

            if (rc == HttpConnection.HTTP_OK) {
                din = connection.openDataInputStream();
                int len = (int) connection.getLength();
                if (len != -1) {
                    byte[] data = readBody(din, len);
                    results = new String(data);
                }
            }
        } catch (Exception e) {
            showConnectError();
            return;
        } finally {
            if (din != null) {
                try {
                    din.close();
                } catch (Exception e) {
                }
            }
            if (dout != null) {
                try {
                    dout.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception e) {
                }
            }
        }

        ((ReadyMadeQuotes) midlet).processAds(results);

    }

    /**
     * On the first visit only, shows a commandless "connecting" dialog that closes by itself after
     * 2000 ms, then fetches ads. It ends with next(), which loads and shows a quote.
     */
    public void start() {
        Container content = new Container();

        // The dialog uses a CoordinateLayout contentWidth wide and 100 high, and its two labels
        // sit at y 30 and 45.
        if (!((ReadyMadeQuotes) midlet).getAdsTried()) {
            content.setLayout(new CoordinateLayout(contentWidth, 100));

            Label label = new Label("Connecting to the");
            label.getStyle().setFont(resources.getFont("mPustakFont12"));
            label.setX(0);
            label.setY(30);
            label.setPreferredW(contentWidth);
            label.setAlignment(Label.CENTER);
            content.addComponent(label);

            Label label2 = new Label("Internet...");
            label2.getStyle().setFont(resources.getFont("mPustakFont12"));
            label2.setX(0);
            label2.setY(45);
            label2.setPreferredW(contentWidth);
            label2.setAlignment(Label.CENTER);
            content.addComponent(label2);

            content.getStyle().setBorder(Border.createRoundBorder(20, 20));
            content.getSelectedStyle().setBorder(Border.createRoundBorder(20, 20));
            content.getStyle().setMargin(0, 0, 0, 0);
            content.getSelectedStyle().setMargin(0, 0, 0, 0);
            Dialog.show("CONNECTING", content, null, 0, null, 2000);
        }

        if (!((ReadyMadeQuotes) midlet).getAdsTried()) {
            fetchAds();
        }

        next();

    }

    /**
     * Shows a modal dialog whose single Continue command closes it. It then clears the GIF flag
     * and switches to the main screen, so callers that return after this leave the user off this
     * form.
     */
    public void showConnectError() {
        Container content = new Container();
        content.setLayout(new CoordinateLayout(contentWidth, 100));

        TextArea errorText = new TextArea("Internet Access Error! Please check Internet accesss settings & permissions, and restart the app.");
        errorText.getStyle().setFont(resources.getFont("mPustakFont12"));
        errorText.setEditable(false);
        errorText.setFocusable(false);
        errorText.getStyle().setBorder(null);
        errorText.setPreferredW(contentWidth - 10);
        errorText.setPreferredH(100);

        errorText.setX(0);
        errorText.setY(10);
        errorText.setAlignment(Label.CENTER);
        content.addComponent(errorText);
        content.getStyle().setBorder(Border.createRoundBorder(20, 20));
        content.getSelectedStyle().setBorder(Border.createRoundBorder(20, 20));
        content.getStyle().setMargin(0, 0, 0, 0);
        content.getSelectedStyle().setMargin(0, 0, 0, 0);
        Command[] commands = {new Command("Continue")};
        // This is a static setting, so it also applies to every dialog shown after this one.
        Dialog.setCommandsAsButtons(true);


        Dialog.show("Error", content, commands);
        isGifAd = false;
        ((ReadyMadeQuotes) midlet).getMainScreen().show();

    }

    /**
     * Returns false only after an exception, once the error dialog has been shown. It returns true
     * even when the status is not 200, the length is unknown or the list is empty, and in those
     * cases quotes keeps its previous value. The body is gzip-compressed. Each decompressed byte
     * is XORed with 11, then parsed as a JSON object whose "quotes" array holds objects with a
     * string "q".
     */
    public boolean fetchQuotes() {

        String results = "";

        String portalURL = "http://update.sayings-app.example/api/q.php";
        String postBody = "c=j&a=quotesve&pm=&l=en&v=1.1&qr=en&jm=0&dw=" + Display.getInstance().getDisplayWidth() + "&dh=" + Display.getInstance().getDisplayHeight() + "&i=" + (new Data()).getInstallId();

        HttpConnection connection = null;
        DataInputStream din = null;
        DataOutputStream dout = null;

        try {
            connection = (HttpConnection)
                    Connector.open(portalURL, Connector.READ_WRITE);
            connection.setRequestMethod(HttpConnection.POST);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("User-Agent", "ReadyMadeQuotes/1.1");
            connection.setRequestProperty("Content-Length", "" + postBody.getBytes().length);
            dout = connection.openDataOutputStream();
            dout.write(postBody.getBytes());
            dout.flush();
            int rc = connection.getResponseCode();

            if (rc == HttpConnection.HTTP_OK) {
                din = connection.openDataInputStream();
                int len = (int) connection.getLength();
                if (len != -1) {
                    // Both the stream buffer and the output array are 81920 bytes, so the text
                    // used is at most that long.
                    GZIPInputStream incoming = new GZIPInputStream(din, 81920);
                    byte[] data = new byte[81920];
                    int dataLen = 0, n;
                    // The loop ends when read returns 0 or -1. Once dataLen reaches 81920, the
                    // requested length is 0, so the loop stops there as well.
                    while ((n = incoming.read(data, dataLen, data.length - dataLen)) > 0) {
                        dataLen += n;
                    }
                    byte[] processedData = new byte[dataLen];
                    for (int i = 0; i < processedData.length; i++) {
                        processedData[i] = (byte) (data[i] ^ 11);
                    }
                    results = new String(processedData);
                    if (results.length() > 0) {
                        // Malformed JSON or a missing "quotes", "q" or "l" key throws, which leads
                        // to the error dialog and a false result.
                        JSONObject resultObject = new JSONObject(results);
                        JSONArray list = resultObject.getJSONArray("quotes");
                        // An empty array leaves the existing quotes Vector untouched.
                        if (list.length() > 0) {
                            quotes = new Vector();
                            int quoteCount = list.length();
                            for (int i = 0; i < quoteCount; i++) {
                                JSONObject quoteObject = list.getJSONObject(i);
                                String quote = quoteObject.getString("q");
                                String lang = quoteObject.getString("l");
                                quotes.addElement(quote);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            showConnectError();
            return false;
        } finally {
            if (din != null) {
                try {
                    din.close();
                } catch (Exception e) {
                }
            }
            if (dout != null) {
                try {
                    dout.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception e) {
                }
            }
        }
        return true;

    }

    /**
     * Advances to the next quote and redraws. With three quotes and quoteIndex 3, the increment
     * gives 4 > 3, so the index resets to 1, quotes and ads are refetched, and element 0 is shown.
     * On the first call, quotes is null, so 0 becomes 1 and a fetch happens.
     */
    public void next() {
        quoteIndex++;
        if (quotes == null || quotes.size() <= 0 || quoteIndex > quotes.size()) {
            quoteIndex = 1;

            // A false result means the error dialog has already moved to the main screen, so
            // show() is skipped.
            if (!fetchQuotes()) {
                return;
            }
            fetchAds();

            // The fetch succeeded but produced no quotes, so the error message is shown in the
            // quote area instead.
            if (quotes == null || quotes.size() <= 0 || quoteIndex > quotes.size()) {
                currentQuote = "Internet Access Error! Please check Internet accesss settings & permissions, and restart the app.";
            } else {
                currentQuote = quotes.elementAt(quoteIndex - 1).toString();
            }
        } else {
            currentQuote = quotes.elementAt(quoteIndex - 1).toString();
        }
        show();
    }

    /**
     * Shows the form first, then discards and rebuilds every component on each call, so each Go
     * press reloads the wallpaper and icons. An IOException from loading an image ends the rebuild
     * silently, leaving only the components added so far.
     */
    public void show() {
        super.show();
        removeAll();
        // A static LWUIT setting that applies to all text fields, not just this form.
        TextField.setReplaceMenuDefault(false);

        try {

            // Making the layout the size of the display turns every setX/setY below into absolute
            // screen pixels.
            setLayout(new CoordinateLayout(Display.getInstance().getDisplayWidth(), Display.getInstance().getDisplayHeight()));

            getStyle().setBorder(null);

            setBgImage(Image.createImage(wallpaperPath));

            // An empty, transparent label 90 pixels high at y 60 that draws nothing visible.
            Component spacer = new Label("");
            spacer.setPreferredH(90);
            spacer.setX(0);
            spacer.setY(60);
            applyPlainStyle(spacer);
            addComponent(spacer);

            Label label = new Label("(c) 2011 Northwind Studio");
            label.getStyle().setFont(resources.getFont("mPustakFont"));
            label.setX(0);
            label.setY(copyrightY);
            label.setPreferredW(Display.getInstance().getDisplayWidth());
            applyPlainStyle(label);

            label.setAlignment(Label.CENTER);
            label.getStyle().setFgColor(0x440088);
            addComponent(label);

            goButton = new Button(" ");
            goButton.setX(0);
            goButton.setY(buttonY);
            goButton.setPreferredW(buttonWidth);
            goButton.setAlignment(Label.CENTER);
            applyPlainStyle(goButton);
            goButton.setIcon(Image.createImage("/GO.png"));
            goButton.addActionListener(this);
            goButton.addFocusListener(this);
            addComponent(goButton);

            backButton = new Button(" ");
            backButton.setX(backX);
            backButton.setY(buttonY);
            backButton.setPreferredW(buttonWidth);
            backButton.setAlignment(Label.CENTER);
            applyPlainStyle(backButton);
            backButton.setIcon(Image.createImage("/BACK.png"));
            backButton.addActionListener(this);
            backButton.addFocusListener(this);
            addComponent(backButton);

            // Element 0 is the ad type ("IMG" or "TEXT"), element 1 is the image URL or the ad
            // text, and element 2 is the link. A null ad, or any other type, adds no ad button.
            Vector ad = ((ReadyMadeQuotes) midlet).getAd();
            if (ad != null) {
                String adType = ad.elementAt(0).toString();
                adLink = ad.elementAt(2).toString();
                if (adType.equals("IMG")) {
                    try {

                        byte[] imageBytes;

                        // The cache is held by the MIDlet and keyed by image URL, so later
                        // rebuilds do not download the image again. A failed download returns
                        // null, is not cached, and is tried again next time.
                        Hashtable adsCache = ((ReadyMadeQuotes) midlet).getAdsCache();
                        if (adsCache.containsKey(ad.elementAt(1).toString())) {
                            imageBytes = (byte[]) adsCache.get(ad.elementAt(1).toString());
                        } else {
                            imageBytes = getImageStream(ad.elementAt(1).toString());
                            if (imageBytes != null) {
                                adsCache.put(ad.elementAt(1).toString(), imageBytes);
                            }
                        }

                        String imgURL = ad.elementAt(1).toString();
                        // The GIF check is a case-insensitive test of the URL suffix. Only the
                        // first decoded frame becomes the button image.
                        if (imgURL != null && imgURL.toUpperCase().endsWith(".GIF")) {
                            gifDecoder.decode(new ByteArrayInputStream(imageBytes));
                            adImage = gifDecoder.nextFrame();
                            isGifAd = true;
                        } else {
                            isGifAd = false;
                            adImage = Image.createImage(imageBytes, 0, imageBytes.length);
                        }

                        // Scales to exactly display width by 40 whenever either limit is exceeded,
                        // without keeping the aspect ratio. For example, a 300x50 image on a
                        // 240-wide display becomes 240x40.
                        if (adImage.getHeight() > 40
                                || adImage.getWidth() > Display.getInstance().getDisplayWidth()) {
                            adImage = adImage.scaled(Display.getInstance().getDisplayWidth(), 40);
                        }
                        adButton = new Button(adImage);
                        adButton.setX(0);
                        adButton.setY(adY);
                        adButton.setPreferredW(Display.getInstance().getDisplayWidth());
                        adButton.setPreferredH(40);
                        adButton.setAlignment(Label.CENTER);
                        adButton.getStyle().setMargin(0, 0, 0, 0);
                        adButton.getSelectedStyle().setMargin(0, 0, 0, 0);
                        adButton.getPressedStyle().setMargin(0, 0, 0, 0);
                        adButton.getStyle().setBgTransparency(0);
                        adButton.getSelectedStyle().setBgTransparency(0);
                        adButton.getPressedStyle().setBgTransparency(0);
                        adButton.getStyle().setBorder(null);
                        // Only the selected style gets a border, so the ad shows a thin outline
                        // when it has focus.
                        adButton.getSelectedStyle().setBorder(Border.createLineBorder(1, 0x55));
                        adButton.addActionListener(this);
                        addComponent(adButton);
                    } catch (Exception e) {
                        isGifAd = false;
                        adButton = new Button("www.sayings-app.example");
                        adLink = "http://www.sayings-app.example";
                        adButton.setX(0);
                        adButton.setY(adY);
                        adButton.setPreferredW(Display.getInstance().getDisplayWidth());
                        adButton.setPreferredH(40);
                        adButton.setAlignment(Label.CENTER);
                        adButton.getStyle().setBgTransparency(0);
                        adButton.getSelectedStyle().setBgTransparency(0);
                        adButton.getPressedStyle().setBgTransparency(0);
                        adButton.getStyle().setFgColor(0x55);
                        adButton.getSelectedStyle().setFgColor(0x55);
                        adButton.getPressedStyle().setFgColor(0x55);
                        adButton.getStyle().setBorder(null);
                        adButton.getSelectedStyle().setBorder(Border.createLineBorder(1, 0x55));
                        adButton.addActionListener(this);
                        addComponent(adButton);
                    }
                } else if (adType.equals("TEXT")) {
                    isGifAd = false;
                    adButton = new Button(ad.elementAt(1).toString());
                    adButton.setX(0);
                    adButton.setY(adY);
                    adButton.setPreferredW(Display.getInstance().getDisplayWidth());
                    adButton.setPreferredH(40);
                    adButton.setAlignment(Label.CENTER);
                    adButton.getStyle().setBgTransparency(0);
                    adButton.getSelectedStyle().setBgTransparency(0);
                    adButton.getPressedStyle().setBgTransparency(0);
                    adButton.getStyle().setFgColor(0x55);
                    adButton.getSelectedStyle().setFgColor(0x55);
                    adButton.getPressedStyle().setFgColor(0x55);
                    adButton.getStyle().setBorder(null);
                    adButton.getSelectedStyle().setBorder(Border.createLineBorder(1, 0x55));
                    adButton.addActionListener(this);
                    addComponent(adButton);
                }
            }

            // Focusable but not editable, so the user can move focus into the quote and scroll a
            // long one.
            textArea = new TextArea(currentQuote);
            textArea.setX(quoteX);
            textArea.setY(quoteY);
            textArea.setPreferredW(Display.getInstance().getDisplayWidth() - 20);
            textArea.setPreferredH(quoteHeight);
            textArea.setEditable(false);
            textArea.setFocusable(true);
            textArea.setSmoothScrolling(true);

            textArea.getStyle().setBgTransparency(0);
            textArea.getSelectedStyle().setBgTransparency(0);
            textArea.getUnselectedStyle().setBgTransparency(0);

            textArea.getStyle().setFgColor(0x55);
            textArea.getSelectedStyle().setFgColor(0x55);
            textArea.getUnselectedStyle().setFgColor(0x55);
            // A rounded border appears only while the quote has focus.
            textArea.getSelectedStyle().setBorder(Border.createRoundBorder(10, 10, 0xfaf8cc));

            textArea.getStyle().setFont(resources.getFont(fontName));
            textArea.getSelectedStyle().setFont(resources.getFont(fontName));
            textArea.getUnselectedStyle().setFont(resources.getFont(fontName));

            textArea.setAlignment(Label.CENTER);
            addComponent(textArea);

            // Pressing down from either button moves focus to the ad button.
            goButton.setNextFocusDown(adButton);
            backButton.setNextFocusDown(adButton);

            // Requested after every component has been added. This fires focusGained, which swaps
            // in the zoomed Go icon.
            goButton.requestFocus();

        } catch (IOException ex) {
        }
    }

    /**
     * Sends a GET to the image URL. It returns the body only for HTTP 200 with a known length, and
     * null otherwise. On an exception it also shows the error dialog, which moves to the main
     * screen before show() goes on to build the fallback ad.
     */
    public byte[] getImageStream(String imageURL) {

        HttpConnection connection = null;
        DataInputStream din = null;
        DataOutputStream dout = null;

        try {
            connection = (HttpConnection)
                    Connector.open(imageURL, Connector.READ_WRITE);
            connection.setRequestMethod(HttpConnection.GET);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("User-Agent", "ReadyMadeQuotes/1.1");
            dout = connection.openDataOutputStream();
            dout.flush();
            int rc = connection.getResponseCode();

            if (rc == HttpConnection.HTTP_OK) {
                din = connection.openDataInputStream();
                int len = (int) connection.getLength();
                if (len != -1) {
                    byte[] data = readBody(din, len);
                    return data;
                }
            }
        } catch (Exception e) {
            showConnectError();
        } finally {
            if (din != null) {
                try {
                    din.close();
                } catch (Exception e) {
                }
            }
            if (dout != null) {
                try {
                    dout.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception e) {
                }
            }
        }

        return null;

    }

    /**
     * Back clears the GIF flag and returns to the main screen, and Go advances to the next quote.
     * The ad button opens adLink through the platform, ignoring any failure.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == backButton) {
            isGifAd = false;
            ((ReadyMadeQuotes) midlet).getMainScreen().show();
        } else if (ae.getSource() == goButton) {
            next();
        } else if (ae.getSource() == adButton) {
            if (adLink != null) {
                try {
                    midlet.platformRequest(adLink);
                } catch (Exception e) {
                }
            }
        } else if (ae.getSource() instanceof Button) {
            // "C" removes the last character, any other button appends its text (up to 3 characters)
            String text = ((Button) ae.getSource()).getText();
            // The length limit is checked before appending, so only the current text has to be
            // shorter than 3.
            if (text.equals("C")) {
                if (textArea.getText().length() > 0) {
                    textArea.setText(textArea.getText().substring(0, textArea.getText().length() - 1));
                }
            } else if (textArea.getText().length() < 3) {
                textArea.setText(textArea.getText() + text);
            }
        }
    }

    /**
     * Loads the zoomed icon fresh from the resources each time focus arrives on Go or Back. If
     * loading fails, the old icon stays.
     */
    public void focusGained(Component cmpnt) {
        try {
            if (cmpnt == goButton) {
                goButton.setIcon(Image.createImage("/GO_zoom.png"));
                goButton.repaint();
            } else if (cmpnt == backButton) {
                backButton.setIcon(Image.createImage("/BACK_zoom.png"));
                backButton.repaint();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Restores the normal icon when Go or Back loses focus, mirroring focusGained, and ignores
     * load failures the same way.
     */
    public void focusLost(Component cmpnt) {
        try {
            if (cmpnt == goButton) {
                goButton.setIcon(Image.createImage("/GO.png"));
                goButton.repaint();
            } else if (cmpnt == backButton) {
                backButton.setIcon(Image.createImage("/BACK.png"));
                backButton.repaint();
            }
        } catch (IOException e) {
        }
    }
}
