// Stand-in for LWUIT's BoxLayout (LWUIT is served by no registry here): children stacked top to
// bottom, each as wide as its container. Container lays it out; only the Y axis is used.
package com.sun.lwuit.layouts;

public class BoxLayout extends Layout {
    public static final int Y_AXIS = 2;

    public BoxLayout(int axis) {
    }
}
