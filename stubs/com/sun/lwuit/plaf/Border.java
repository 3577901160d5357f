// Stand-in for LWUIT's Border (LWUIT is served by no registry here): a line or rounded outline.
package com.sun.lwuit.plaf;

import javax.microedition.lcdui.Graphics;

public class Border {
    private final int thickness, arc, color;

    private Border(int thickness, int arc, int color) {
        this.thickness = thickness;
        this.arc = arc;
        this.color = color;
    }

    public static Border createLineBorder(int thickness) {
        return new Border(thickness, 0, 0);
    }

    public static Border createLineBorder(int thickness, int color) {
        return new Border(thickness, 0, color);
    }

    /**
     * Here arcHeight is ignored and both arc sizes come from arcWidth, unlike LWUIT, which uses
     * each separately.
     */
    public static Border createRoundBorder(int arcWidth, int arcHeight) {
        return new Border(1, arcWidth, 0);
    }

    public static Border createRoundBorder(int arcWidth, int arcHeight, int color) {
        return new Border(1, arcWidth, color);
    }

    public void paint(Graphics g, int x, int y, int w, int h) {
        g.setColor(color);
        for (int i = 0; i < thickness; i++) {
            g.drawRoundRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i, arc, arc);
        }
    }
}
