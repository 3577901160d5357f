// Stand-in for LWUIT's Label (LWUIT is served by no registry here): an icon and a line of text,
// aligned in its width.
package com.sun.lwuit;

import com.sun.lwuit.plaf.Style;
import javax.microedition.lcdui.Graphics;

public class Label extends Component {
    private String text;
    private Image icon;
    private int alignment = LEFT;

    public Label(String text) {
        this.text = text;
    }

    public Label(Image icon) {
        this("");
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public Image getIcon() {
        return icon;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    private int contentWidth(Font font) {
        return (icon == null ? 0 : icon.getWidth()) + font.stringWidth(text);
    }

    int naturalWidth() {
        return contentWidth(getStyle().getFont()) + 4;
    }

    int naturalHeight(int forWidth) {
        return Math.max(icon == null ? 0 : icon.getHeight(), getStyle().getFont().getHeight()) + 4;
    }

    void paint(Graphics g) {
        super.paint(g);
        Style s = currentStyle();
        Font font = s.getFont();
        // Any alignment other than CENTER, RIGHT included, is drawn from the left here, unlike
        // LWUIT.
        int left = alignment == CENTER ? absX + (width - contentWidth(font)) / 2 : absX + 2;
        if (icon != null) {
            g.drawImage(icon.getNative(), left, absY + (height - icon.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            left += icon.getWidth();
        }
        g.setColor(s.getFgColor());
        g.setFont(font.getNative());
        g.drawString(text, left, absY + (height - font.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
    }
}
