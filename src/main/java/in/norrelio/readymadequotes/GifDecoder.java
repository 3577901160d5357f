/*
 * Decodes a whole GIF from a stream into a list of full-screen LWUIT images, then hands them out
 * in a loop. decode reads the header, the logical screen size and any global colour table, then
 * walks extension (0x21) and image (0x2C) blocks. A graphic control extension sets transparency
 * and disposal for the next image only. Each image is LZW-decoded, painted onto a running screen
 * buffer, snapshotted as a frame, and then disposed. decode and nextFrame share frames and
 * frameIndex, and a new decode resets both.
 */
package in.norrelio.readymadequotes;

import com.sun.lwuit.Image;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * GIF decoder for GIF ads. decode(InputStream) decodes every frame (LZW, global and local colour
 * tables, transparency and disposal from the graphic control extension) onto the full logical
 * screen; nextFrame() hands the frames out in turn, the first frame on the first call.
 */
public class GifDecoder {

    /**
     * Each element is an Image the size of the logical screen; frameIndex is the one nextFrame
     * returns next.
     */
    private Vector frames = new Vector();
    private int frameIndex = 0;

    public void decode(InputStream stream) throws IOException {
        // A second decode replaces the earlier frames and starts handing out from the first again.
        frames = new Vector();
        frameIndex = 0;
        DataInputStream in = new DataInputStream(stream);
        byte[] header = new byte[6];
        in.readFully(header);
        // Only the first three bytes are checked; the version bytes are read but not looked at.
        if (!new String(header).startsWith("GIF")) {
            throw new IOException("Not a GIF");
        }
        // Logical screen size, little-endian; every frame is drawn at this size.
        int width = readShort(in);
        int height = readShort(in);
        int flags = in.readUnsignedByte();
        in.readUnsignedByte(); // background colour index
        in.readUnsignedByte(); // pixel aspect ratio
        // The low three bits give the table size as 2 << n, so flags 0x81 give 2 << 1 = 4 entries;
        // without the high bit there is no global table.
        int[] globalColors = (flags & 0x80) != 0 ? readColors(in, 2 << (flags & 7)) : null;
        // Starts all zero, which is alpha 0, so pixels no frame has drawn stay see-through.
        int[] screen = new int[width * height];
        int transparent = -1;
        int disposal = 0;
        // The loop ends on any other byte, such as the trailer 0x3B or -1 at the end of the
        // stream.
        for (int block = in.read(); block == 0x21 || block == 0x2C; block = in.read()) {
            if (block == 0x21) {
                int label = in.readUnsignedByte();
                // For a graphic control extension the fixed fields are read here and readBlocks
                // below then takes its terminating empty block; any other extension is skipped
                // whole by readBlocks.
                if (label == 0xF9) {
                    in.readUnsignedByte(); // block size, 4
                    int control = in.readUnsignedByte();
                    readShort(in); // delay
                    int index = in.readUnsignedByte();
                    // Disposal is bits 2 to 4 and transparency bit 0: a control byte of 2 << 2 | 1
                    // = 9 gives disposal 2 with the read index transparent.
                    disposal = (control >> 2) & 7;
                    transparent = (control & 1) != 0 ? index : -1;
                }
                readBlocks(in);
                continue;
            }
            // Image descriptor: the frame's rectangle within the logical screen.
            int left = readShort(in);
            int top = readShort(in);
            int frameWidth = readShort(in);
            int frameHeight = readShort(in);
            int frameFlags = in.readUnsignedByte();
            // A local table, when flagged, replaces the global one for this frame only.
            int[] colors = (frameFlags & 0x80) != 0 ? readColors(in, 2 << (frameFlags & 7)) : globalColors;
            int minCodeSize = in.readUnsignedByte();
            // The sub-blocks are joined first so the LZW bit stream runs across block edges; the
            // result holds one colour index per frame pixel.
            byte[] pixels = decodeLzw(readBlocks(in), minCodeSize, frameWidth * frameHeight);
            // Snapshot of the screen before this frame draws, needed only by disposal 3.
            int[] previous = new int[screen.length];
            System.arraycopy(screen, 0, previous, 0, screen.length);
            for (int y = 0; y < frameHeight; y++) {
                for (int x = 0; x < frameWidth; x++) {
                    int index = pixels[y * frameWidth + x] & 0xff;
                    // A transparent index leaves the pixel beneath as it was; indices past the
                    // table and pixels past the screen edge are skipped.
                    if (index != transparent && index < colors.length && left + x < width && top + y < height) {
                        screen[(top + y) * width + left + x] = colors[index];
                    }
                }
            }
            // The frame is built from its own copy of screen, so the disposal steps below work on
            // screen alone.
            int[] frame = new int[screen.length];
            System.arraycopy(screen, 0, frame, 0, screen.length);
            frames.addElement(Image.createImage(frame, width, height));
            // Disposal 2 clears the frame's rectangle, clipped to the screen; disposal 3 goes back
            // to the snapshot; 0 and 1 leave the drawing for the next frame to build on.
            if (disposal == 2) {
                // Restore to background: the frame's area becomes transparent.
                for (int y = top; y < top + frameHeight && y < height; y++) {
                    for (int x = left; x < left + frameWidth && x < width; x++) {
                        screen[y * width + x] = 0;
                    }
                }
            } else if (disposal == 3) {
                screen = previous;
            }
            // The control extension's values apply only to the image right after it.
            transparent = -1;
            disposal = 0;
        }
    }

    /** The next frame, cycling; null before any GIF is decoded. */
    public Image nextFrame() {
        // Also empty when the GIF held no image blocks.
        if (frames.size() == 0) {
            return null;
        }
        Image frame = (Image) frames.elementAt(frameIndex);
        // Wraps round: with three frames the calls return 0, 1, 2, 0 and so on.
        frameIndex = (frameIndex + 1) % frames.size();
        return frame;
    }

    private static int readShort(DataInputStream in) throws IOException {
        // Low byte first: bytes 0x02 0x00 give 2.
        return in.readUnsignedByte() | (in.readUnsignedByte() << 8);
    }

    private static int[] readColors(DataInputStream in, int count) throws IOException {
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            // Opaque alpha with the red, green and blue bytes in stream order.
            colors[i] = 0xff000000 | (in.readUnsignedByte() << 16) | (in.readUnsignedByte() << 8) | in.readUnsignedByte();
        }
        return colors;
    }

    // Reads data sub-blocks up to the empty one that ends them.
    private static byte[] readBlocks(DataInputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each sub-block starts with its length byte; a length of 0 ends the run.
        for (int size = in.readUnsignedByte(); size > 0; size = in.readUnsignedByte()) {
            byte[] block = new byte[size];
            in.readFully(block);
            out.write(block, 0, size);
        }
        return out.toByteArray();
    }

    /**
     * Variable-width LZW with codes packed low bit first. With clear = 1 << minCodeSize, clear + 1
     * ends the data and new codes start at clear + 2. prefix and suffix hold the string table as
     * chains, and stack reverses a chain into pixel order.
     */
    private static byte[] decodeLzw(byte[] data, int minCodeSize, int pixelCount) {
        byte[] pixels = new byte[pixelCount];
        int clear = 1 << minCodeSize;
        int[] prefix = new int[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        // Codes below clear stand for the single index of the same value.
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
        }
        int codeSize = minCodeSize + 1;
        int available = clear + 2;
        int old = -1;
        int first = 0;
        int bits = 0;
        int datum = 0;
        int pos = 0;
        int count = 0;
        // Also stops early when the data runs out, leaving the remaining pixels 0.
        while (count < pixelCount) {
            while (bits < codeSize) {
                if (pos >= data.length) {
                    return pixels;
                }
                // New bytes go above the bits still held, so codes are read low bit first.
                datum |= (data[pos++] & 0xff) << bits;
                bits += 8;
            }
            // With codeSize 3, low bits 100 give code 4, which is the clear code when minCodeSize
            // is 2.
            int code = datum & ((1 << codeSize) - 1);
            datum >>= codeSize;
            bits -= codeSize;
            // A clear code resets the code width and the table; the code after it is output as a
            // root with no new entry.
            if (code == clear) {
                codeSize = minCodeSize + 1;
                available = clear + 2;
                old = -1;
                continue;
            }
            if (code == clear + 1) {
                break;
            }
            if (old == -1) {
                pixels[count++] = suffix[code];
                old = code;
                first = code;
                continue;
            }
            int inCode = code;
            int top = 0;
            // A code not yet in the table is the previous string plus that string's first index,
            // so first is pushed and the previous code is expanded.
            if (code >= available) {
                stack[top++] = (byte) first;
                code = old;
            }
            // Follows the chain back to its root, pushing suffixes last to first.
            while (code >= clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xff;
            stack[top++] = (byte) first;
            // The new entry is the previous string plus the first index of this one; once 4096
            // entries exist the table stops growing.
            if (available < 4096) {
                prefix[available] = old;
                suffix[available] = (byte) first;
                available++;
                // With minCodeSize 2, codes start 3 bits wide; once entries 6 and 7 are added,
                // available reaches 8 = 1 << 3 and codes grow to 4 bits, up to 12.
                if (available == (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            }
            old = inCode;
            // Pops the stack so the string comes out in order, cut off at pixelCount.
            while (top > 0 && count < pixelCount) {
                pixels[count++] = stack[--top];
            }
        }
        return pixels;
    }
}
