// Stand-in for LWUIT's CoordinateLayout (LWUIT is served by no registry here): children sit at
// their own X/Y inside a space of the given size. Container lays it out.
package com.sun.lwuit.layouts;

public class CoordinateLayout extends Layout {
    private final int width, height;

    public CoordinateLayout(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
