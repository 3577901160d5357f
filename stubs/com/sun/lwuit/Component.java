// Stand-in for LWUIT's Component (LWUIT is served by no registry here): position, preferred size,
// styles, focus and focus listeners. Its container gives it its bounds before it paints.
package com.sun.lwuit;

import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.plaf.Style;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public class Component {
    public static final int LEFT = 1, CENTER = 4;
    private final Style style = new Style(), selectedStyle = new Style();
    private final Vector focusListeners = new Vector();
    private int x, y, preferredW = -1, preferredH = -1;
    private boolean focusable;
    private Component nextFocusDown;
    Container parent;
    int absX, absY, width, height;

    /**
     * This always returns the unselected style, whereas LWUIT returns the selected style while the
     * component has focus.
     */
    public Style getStyle() {
        return style;
    }

    public Style getUnselectedStyle() {
        return style;
    }

    public Style getSelectedStyle() {
        return selectedStyle;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getX() {
        return x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return y;
    }

    public void setPreferredW(int preferredW) {
        this.preferredW = preferredW;
    }

    public void setPreferredH(int preferredH) {
        this.preferredH = preferredH;
    }

    public int getPreferredW() {
        return preferredW >= 0 ? preferredW : naturalWidth();
    }

    int preferredHeight(int forWidth) {
        return preferredH >= 0 ? preferredH : naturalHeight(forWidth);
    }

    int naturalWidth() {
        return 0;
    }

    int naturalHeight(int forWidth) {
        return 0;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setNextFocusDown(Component next) {
        nextFocusDown = next;
    }

    Component getNextFocusDown() {
        return nextFocusDown;
    }

    public void addFocusListener(FocusListener listener) {
        focusListeners.addElement(listener);
    }

    void fireFocus(boolean gained) {
        Object[] listeners = focusListeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            if (gained) {
                ((FocusListener) listeners[i]).focusGained(this);
            } else {
                ((FocusListener) listeners[i]).focusLost(this);
            }
        }
    }

    public Form getComponentForm() {
        Component c = this;
        while (c != null && !(c instanceof Form)) {
            c = c.parent;
        }
        return (Form) c;
    }

    public boolean hasFocus() {
        Form form = getComponentForm();
        return form != null && form.getFocused() == this;
    }

    public void requestFocus() {
        Form form = getComponentForm();
        if (form != null) {
            form.setFocused(this);
        }
    }

    /**
     * This repaints the whole screen, whereas LWUIT repaints only this component's area.
     */
    public void repaint() {
        Display.getInstance().repaint();
    }

    Style currentStyle() {
        return hasFocus() ? selectedStyle : style;
    }

    void setBounds(int absX, int absY, int width, int height) {
        this.absX = absX;
        this.absY = absY;
        this.width = width;
        this.height = height;
    }

    void paint(Graphics g) {
        Style s = currentStyle();
        if (s.getBgTransparency() > 0) {
            g.setColor(s.getBgColor());
            g.fillRect(absX, absY, width, height);
        }
        if (s.getBorder() != null) {
            s.getBorder().paint(g, absX, absY, width, height);
        }
    }
}
