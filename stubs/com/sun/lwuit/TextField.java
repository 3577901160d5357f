// Stand-in for LWUIT's TextField (LWUIT is served by no registry here). No text field here has a
// menu of its own, so the menu setting changes nothing.
package com.sun.lwuit;

public class TextField {
    public static void setReplaceMenuDefault(boolean replace) {
    }
}
