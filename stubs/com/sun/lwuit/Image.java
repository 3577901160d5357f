// Stand-in for LWUIT's Image (LWUIT is served by no registry here): wraps a MIDP image made from a
// resource path, encoded bytes or ARGB pixels.
package com.sun.lwuit;

import java.io.IOException;

public class Image {
    private final javax.microedition.lcdui.Image image;

    private Image(javax.microedition.lcdui.Image image) {
        this.image = image;
    }

    public static Image createImage(String path) throws IOException {
        return new Image(javax.microedition.lcdui.Image.createImage(path));
    }

    public static Image createImage(byte[] bytes, int offset, int length) {
        return new Image(javax.microedition.lcdui.Image.createImage(bytes, offset, length));
    }

    public static Image createImage(int[] argb, int width, int height) {
        return new Image(javax.microedition.lcdui.Image.createRGBImage(argb, width, height, true));
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public int[] getRGB() {
        int[] argb = new int[getWidth() * getHeight()];
        image.getRGB(argb, 0, getWidth(), 0, 0, getWidth(), getHeight());
        return argb;
    }

    // Nearest-neighbour scaling to the given size.
    public Image scaled(int width, int height) {
        int[] src = getRGB();
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                dst[y * width + x] = src[(y * getHeight() / height) * getWidth() + x * getWidth() / width];
            }
        }
        return createImage(dst, width, height);
    }

    javax.microedition.lcdui.Image getNative() {
        return image;
    }
}
