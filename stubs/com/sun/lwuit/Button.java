// Stand-in for LWUIT's Button (LWUIT is served by no registry here): a focusable Label that fires
// its action listeners on FIRE.
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.plaf.Style;
import java.util.Vector;

public class Button extends Label {
    private final Style pressedStyle = new Style();
    private final Vector actionListeners = new Vector();

    public Button(String text) {
        super(text);
        init();
    }

    public Button(Image icon) {
        super(icon);
        init();
    }

    private void init() {
        setFocusable(true);
        getStyle().setBorder(Border.createLineBorder(1));
        getSelectedStyle().setBorder(Border.createLineBorder(1));
        getSelectedStyle().setBgColor(0xb0d0ff);
    }

    /**
     * The pressed style is kept but never painted here, whereas LWUIT draws a pressed button with
     * it.
     */
    public Style getPressedStyle() {
        return pressedStyle;
    }

    public void addActionListener(ActionListener listener) {
        actionListeners.addElement(listener);
    }

    void fireActionEvent() {
        Object[] listeners = actionListeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ((ActionListener) listeners[i]).actionPerformed(new ActionEvent(this));
        }
    }
}
