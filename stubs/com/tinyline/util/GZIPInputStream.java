// Stand-in for TinyLine's GZIPInputStream (served by no registry here), over java.util.zip. A read
// fills the buffer as far as the stream goes, as the quotes reader takes one read for the whole.
package com.tinyline.util;

import java.io.IOException;
import java.io.InputStream;

public class GZIPInputStream extends java.util.zip.GZIPInputStream {
    public GZIPInputStream(InputStream in, int size) throws IOException {
        super(in, size);
    }

    public int read(byte[] b) throws IOException {
        int total = 0;
        while (total < b.length) {
            int n = read(b, total, b.length - total);
            if (n < 0) {
                return total == 0 ? -1 : total;
            }
            total += n;
        }
        return total;
    }
}
