package in.norrelio.readymadequotes;

import com.sun.lwuit.Display;
import com.sun.lwuit.util.Resources;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * The MIDlet. startApp loads the font resources, creates the main menu (whose Disclaimer blocks
 * until answered) and the quotes screen, and shows the menu. It also keeps the ads that a.php
 * sends and hands them out in turn, with one cache of ad image bytes for the app's life.
 */
public class ReadyMadeQuotes extends MIDlet {

    Resources resources;
    private MainScreen mainScreen;
    private PlayScreen playScreen;
    private boolean adsTried = false;
    private Vector ads = new Vector();
    private int adIndex = 0;
    private Hashtable adsCache = new Hashtable();

    public void startApp() {
        // A resume after pauseApp keeps the screens it has.
        if (mainScreen != null) {
            return;
        }
        Display.init(this);
        try {
            resources = Resources.open("/readymadequotes.res");
        } catch (IOException e) {
        }
        mainScreen = new MainScreen(this);
        playScreen = new PlayScreen(this);
        mainScreen.show();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public Resources getResources() {
        return resources;
    }

    public MainScreen getMainScreen() {
        return mainScreen;
    }

    public PlayScreen getPlayScreen() {
        return playScreen;
    }

    public void setAdsTried(boolean adsTried) {
        this.adsTried = adsTried;
    }

    public boolean getAdsTried() {
        return adsTried;
    }

    public Hashtable getAdsCache() {
        return adsCache;
    }

    /**
     * Form encoding of the UTF-8 bytes: letters, digits and "-_.*" stay, a space becomes "+", and
     * every other byte becomes %XX.
     */
    public String urlEncode(String s) {
        byte[] bytes;
        try {
            bytes = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = s.getBytes();
        }
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.*".indexOf(b) >= 0) {
                out.append((char) b);
            } else if (b == ' ') {
                out.append('+');
            } else {
                out.append('%');
                out.append("0123456789ABCDEF".charAt(b >> 4));
                out.append("0123456789ABCDEF".charAt(b & 15));
            }
        }
        return out.toString();
    }

    /**
     * Takes the a.php body, {"ads":[{"t":type,"s":image URL or text,"l":link},...]}, as the ads to
     * hand out. A body that is empty or not in that form leaves no ads.
     */
    public void processAds(String body) {
        ads = new Vector();
        try {
            JSONArray list = new JSONObject(body).getJSONArray("ads");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                Vector ad = new Vector();
                ad.addElement(item.getString("t"));
                ad.addElement(item.getString("s"));
                ad.addElement(item.getString("l"));
                ads.addElement(ad);
            }
        } catch (Exception e) {
            ads = new Vector();
        }
    }

    /** The next ad in turn as [type, image URL or text, link], or null when there is none. */
    public Vector getAd() {
        if (ads.size() == 0) {
            return null;
        }
        Vector ad = (Vector) ads.elementAt(adIndex % ads.size());
        adIndex++;
        return ad;
    }
}
