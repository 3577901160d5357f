// Stand-in for LWUIT's Style (LWUIT is served by no registry here): keeps the colours, opacity,
// border, font, background image and margins set on a component; Component paints with them.
package com.sun.lwuit.plaf;

import com.sun.lwuit.Font;
import com.sun.lwuit.Image;

public class Style {
    private int fgColor, bgColor = 0xffffff, bgTransparency = 255;
    private Border border;
    private Font font;
    private Image bgImage;
    private final int[] margin = new int[4];

    public void setFgColor(int fgColor) {
        this.fgColor = fgColor;
    }

    public int getFgColor() {
        return fgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgTransparency(int bgTransparency) {
        this.bgTransparency = bgTransparency;
    }

    public int getBgTransparency() {
        return bgTransparency;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    public Border getBorder() {
        return border;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font == null ? Font.getDefaultFont() : font;
    }

    public void setBgImage(Image bgImage) {
        this.bgImage = bgImage;
    }

    public Image getBgImage() {
        return bgImage;
    }

    public void setMargin(int top, int bottom, int left, int right) {
        margin[0] = top;
        margin[1] = bottom;
        margin[2] = left;
        margin[3] = right;
    }
}
