// Stand-in for LWUIT's Display (LWUIT is served by no registry here): one full-screen MIDP Canvas
// that paints the current form, and one event thread that hands it the keys pressed.
package com.sun.lwuit;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

public class Display {
    private static Display instance;
    private final MIDlet midlet;
    private final Screen screen = new Screen();
    private final Vector keys = new Vector();
    private final Thread eventThread = new Thread("LWUIT events") {
        public void run() {
            while (true) {
                dispatch(Long.MAX_VALUE);
            }
        }
    };
    private Form current;

    private Display(MIDlet midlet) {
        this.midlet = midlet;
        javax.microedition.lcdui.Display.getDisplay(midlet).setCurrent(screen);
        eventThread.setDaemon(true);
        eventThread.start();
    }

    public static void init(MIDlet midlet) {
        instance = new Display(midlet);
    }

    public static Display getInstance() {
        return instance;
    }

    public int getDisplayWidth() {
        return screen.getWidth();
    }

    public int getDisplayHeight() {
        return screen.getHeight();
    }

    public Form getCurrent() {
        return current;
    }

    void setCurrent(Form form) {
        current = form;
        repaint();
    }

    void repaint() {
        screen.repaint();
    }

    boolean isEventThread() {
        return Thread.currentThread() == eventThread;
    }

    int getGameAction(int keyCode) {
        try {
            return screen.getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    // Waits up to timeout ms for a key and hands it to the current form.
    void dispatch(long timeout) {
        Integer key;
        synchronized (keys) {
            if (keys.isEmpty()) {
                try {
                    keys.wait(timeout);
                } catch (InterruptedException e) {
                }
            }
            if (keys.isEmpty()) {
                return;
            }
            key = (Integer) keys.elementAt(0);
            keys.removeElementAt(0);
        }
        Form form = current;
        try {
            if (form != null) {
                form.keyPressed(key.intValue());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        repaint();
    }

    // Edits the text area in a TextBox; OK puts the text back and returns to the form.
    void edit(final TextArea area) {
        final javax.microedition.lcdui.Display display = javax.microedition.lcdui.Display.getDisplay(midlet);
        // The TextBox takes up to 1000 characters of any input here, not the area's own size limit
        // and input constraint as in LWUIT.
        final TextBox box = new TextBox("", area.getText(), 1000, javax.microedition.lcdui.TextField.ANY);
        box.addCommand(new Command("OK", Command.OK, 1));
        box.setCommandListener(new CommandListener() {
            public void commandAction(Command c, Displayable d) {
                area.setText(box.getString());
                display.setCurrent(screen);
            }
        });
        display.setCurrent(box);
    }

    private class Screen extends Canvas {
        Screen() {
            setFullScreenMode(true);
        }

        protected void paint(Graphics g) {
            g.setColor(0xffffff);
            g.fillRect(0, 0, getWidth(), getHeight());
            Form form = current;
            if (form != null) {
                form.paintForm(g, getWidth(), getHeight());
            }
        }

        /**
         * Only presses are queued; releases, repeats and pointer events are dropped, while LWUIT
         * handles all of them.
         */
        protected void keyPressed(int keyCode) {
            synchronized (keys) {
                keys.addElement(new Integer(keyCode));
                keys.notifyAll();
            }
        }
    }
}
