// Stand-in for LWUIT's Font (LWUIT is served by no registry here): a device font.
package com.sun.lwuit;

public class Font {
    private final javax.microedition.lcdui.Font font;

    private Font(javax.microedition.lcdui.Font font) {
        this.font = font;
    }

    public static Font createSystemFont(int face, int style, int size) {
        return new Font(javax.microedition.lcdui.Font.getFont(face, style, size));
    }

    /**
     * This returns a new small proportional font on each call, not LWUIT's one settable default.
     */
    public static Font getDefaultFont() {
        return createSystemFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL,
                javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL);
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int stringWidth(String s) {
        return font.stringWidth(s);
    }

    javax.microedition.lcdui.Font getNative() {
        return font;
    }
}
