// Stand-in for LWUIT's Container (LWUIT is served by no registry here): holds components and
// places them by its layout, BoxLayout (stacked, full width) or CoordinateLayout (at their X/Y).
package com.sun.lwuit;

import com.sun.lwuit.layouts.CoordinateLayout;
import com.sun.lwuit.layouts.Layout;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public class Container extends Component {
    private final Vector components = new Vector();
    /**
     * With no layout set, children stack full width as in a vertical box, whereas LWUIT's default
     * layout is FlowLayout.
     */
    private Layout layout;

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public void addComponent(Component c) {
        c.parent = this;
        components.addElement(c);
    }

    public void removeAll() {
        // This only empties the list, so the children keep this container as their parent; LWUIT
        // also detaches them.
        components.removeAllElements();
    }

    public int getComponentCount() {
        return components.size();
    }

    public Component getComponentAt(int index) {
        return (Component) components.elementAt(index);
    }

    Component[] children() {
        Component[] children = new Component[components.size()];
        components.copyInto(children);
        return children;
    }

    // A CoordinateLayout space grows to hold children placed beyond it.
    int naturalWidth() {
        boolean coordinates = layout instanceof CoordinateLayout;
        Component[] children = children();
        int w = coordinates ? ((CoordinateLayout) layout).getWidth() : 0;
        for (int i = 0; i < children.length; i++) {
            w = Math.max(w, (coordinates ? children[i].getX() : 0) + children[i].getPreferredW());
        }
        return w;
    }

    int naturalHeight(int forWidth) {
        boolean coordinates = layout instanceof CoordinateLayout;
        Component[] children = children();
        int h = coordinates ? ((CoordinateLayout) layout).getHeight() : 0;
        for (int i = 0; i < children.length; i++) {
            int childH = children[i].preferredHeight(coordinates ? children[i].getPreferredW() : forWidth);
            h = coordinates ? Math.max(h, children[i].getY() + childH) : h + childH;
        }
        return h;
    }

    void layoutChildren() {
        Component[] children = children();
        int top = absY;
        for (int i = 0; i < children.length; i++) {
            Component c = children[i];
            if (layout instanceof CoordinateLayout) {
                int w = c.getPreferredW();
                c.setBounds(absX + c.getX(), absY + c.getY(), w, c.preferredHeight(w));
            } else {
                c.setBounds(absX, top, width, c.preferredHeight(width));
                top += c.height;
            }
            if (c instanceof Container) {
                ((Container) c).layoutChildren();
            }
        }
    }

    void collectFocusable(Vector focusable) {
        Component[] children = children();
        for (int i = 0; i < children.length; i++) {
            if (children[i].isFocusable()) {
                focusable.addElement(children[i]);
            }
            if (children[i] instanceof Container) {
                ((Container) children[i]).collectFocusable(focusable);
            }
        }
    }

    void paint(Graphics g) {
        super.paint(g);
        int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
        Component[] children = children();
        for (int i = 0; i < children.length; i++) {
            g.clipRect(children[i].absX, children[i].absY, children[i].width, children[i].height);
            children[i].paint(g);
            g.setClip(clipX, clipY, clipW, clipH);
        }
    }
}
