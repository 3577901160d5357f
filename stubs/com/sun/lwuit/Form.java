// Stand-in for LWUIT's Form (LWUIT is served by no registry here): a full-screen container with a
// background image. It keeps the focused component and moves focus with the keys: UP and LEFT to
// the previous focusable component, DOWN (or its next-focus-down) and RIGHT to the next. FIRE
// presses a Button or edits an editable TextArea.
package com.sun.lwuit;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Form extends Container {
    private Component focused;

    public Form() {
        getStyle().setBgTransparency(0);
    }

    public void setBgImage(Image bgImage) {
        getStyle().setBgImage(bgImage);
    }

    public void show() {
        Display.getInstance().setCurrent(this);
        Vector focusable = focusable();
        if (!focusable.contains(focused) && !focusable.isEmpty()) {
            setFocused((Component) focusable.elementAt(0));
        }
    }

    public Component getFocused() {
        return focused;
    }

    void setFocused(Component c) {
        if (c == focused) {
            return;
        }
        Component old = focused;
        focused = c;
        if (old != null) {
            old.fireFocus(false);
        }
        c.fireFocus(true);
        repaint();
    }

    Vector focusable() {
        Vector focusable = new Vector();
        collectFocusable(focusable);
        return focusable;
    }

    void keyPressed(int keyCode) {
        int action = Display.getInstance().getGameAction(keyCode);
        Vector focusable = focusable();
        if (action == Canvas.FIRE) {
            if (focused instanceof Button) {
                ((Button) focused).fireActionEvent();
            } else if (focused instanceof TextArea && ((TextArea) focused).isEditable()) {
                Display.getInstance().edit((TextArea) focused);
            }
        } else if (!focusable.isEmpty() && (action == Canvas.UP || action == Canvas.DOWN
                || action == Canvas.LEFT || action == Canvas.RIGHT)) {
            int index = focusable.indexOf(focused);
            int step = action == Canvas.DOWN || action == Canvas.RIGHT ? 1 : -1;
            Component next = (Component) focusable.elementAt(index < 0 ? 0
                    : (index + step + focusable.size()) % focusable.size());
            if (action == Canvas.DOWN && focused != null && focusable.contains(focused.getNextFocusDown())) {
                next = focused.getNextFocusDown();
            }
            setFocused(next);
        }
    }

    void paintForm(Graphics g, int w, int h) {
        setBounds(0, 0, w, h);
        layoutChildren();
        if (getStyle().getBgImage() != null) {
            g.drawImage(getStyle().getBgImage().getNative(), 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        paint(g);
    }
}
