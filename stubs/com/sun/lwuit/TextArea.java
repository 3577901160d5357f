// Stand-in for LWUIT's TextArea (LWUIT is served by no registry here): word-wrapped text; FIRE on
// an editable one edits its text in a MIDP TextBox.
package com.sun.lwuit;

import com.sun.lwuit.plaf.Style;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public class TextArea extends Component {
    private String text, hint;
    private final int rows, columns;
    private int alignment = LEFT;
    private boolean editable = true;

    public TextArea(String text) {
        this(text, 1, 20);
    }

    public TextArea(String text, int rows, int columns) {
        this.text = text;
        this.rows = rows;
        this.columns = columns;
        setFocusable(true);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * This does nothing here, whereas LWUIT turns smooth scrolling on or off.
     */
    public void setSmoothScrolling(boolean smooth) {
    }

    private static Vector wrap(String text, Font font, int width) {
        Vector lines = new Vector();
        String[] paragraphs = text.split("\n", -1);
        for (int p = 0; p < paragraphs.length; p++) {
            String line = "";
            String[] words = paragraphs[p].split(" ");
            for (int i = 0; i < words.length; i++) {
                String longer = line.length() == 0 ? words[i] : line + " " + words[i];
                if (line.length() > 0 && font.stringWidth(longer) > width) {
                    lines.addElement(line);
                    line = words[i];
                } else {
                    line = longer;
                }
            }
            lines.addElement(line);
        }
        return lines;
    }

    int naturalWidth() {
        return columns * getStyle().getFont().stringWidth("n") + 4;
    }

    int naturalHeight(int forWidth) {
        Font font = getStyle().getFont();
        return Math.max(rows, wrap(text, font, forWidth - 4).size()) * font.getHeight() + 4;
    }

    void paint(Graphics g) {
        super.paint(g);
        Style s = currentStyle();
        Font font = s.getFont();
        boolean showHint = text.length() == 0 && hint != null;
        Vector lines = wrap(showHint ? hint : text, font, width - 4);
        g.setColor(showHint ? 0x888888 : s.getFgColor());
        g.setFont(font.getNative());
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            // Any alignment other than CENTER, RIGHT included, starts lines at the left here,
            // unlike LWUIT.
            int left = alignment == CENTER ? absX + (width - font.stringWidth(line)) / 2 : absX + 2;
            g.drawString(line, left, absY + 2 + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }
}
