// Stand-in for TinyLine's GZIPInputStream (served by no registry here), over java.util.zip.
package com.tinyline.util;

import java.io.IOException;
import java.io.InputStream;

public class GZIPInputStream extends java.util.zip.GZIPInputStream {
    public GZIPInputStream(InputStream in, int size) throws IOException {
        super(in, size);
    }
}
