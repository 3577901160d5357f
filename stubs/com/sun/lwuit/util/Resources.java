// Stand-in for LWUIT's Resources (LWUIT is served by no registry here). It reads a plain text
// resource file with one font a line: "name size style", size small|medium|large, style
// plain|bold|italic; lines starting with # are comments.
package com.sun.lwuit.util;

import com.sun.lwuit.Font;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class Resources {
    private final Hashtable fonts = new Hashtable();

    public static Resources open(String path) throws IOException {
        InputStream in = Resources.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("No resource " + path);
        }
        Resources res = new Resources();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 3 && !words[0].startsWith("#")) {
                int size = "large".equals(words[1]) ? javax.microedition.lcdui.Font.SIZE_LARGE
                        : "medium".equals(words[1]) ? javax.microedition.lcdui.Font.SIZE_MEDIUM
                        : javax.microedition.lcdui.Font.SIZE_SMALL;
                int style = "bold".equals(words[2]) ? javax.microedition.lcdui.Font.STYLE_BOLD
                        : "italic".equals(words[2]) ? javax.microedition.lcdui.Font.STYLE_ITALIC
                        : javax.microedition.lcdui.Font.STYLE_PLAIN;
                res.fonts.put(words[0], Font.createSystemFont(
                        javax.microedition.lcdui.Font.FACE_PROPORTIONAL, style, size));
            }
        }
        reader.close();
        return res;
    }

    public Font getFont(String name) {
        return (Font) fonts.get(name);
    }
}
