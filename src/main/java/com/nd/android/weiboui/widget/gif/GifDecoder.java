/*
 * Decodes a GIF stream into a list of full-canvas bitmaps and their delays. read parses the header
 * and the global colour table, then readContents walks the blocks. A graphic control extension
 * sets disposal, transparency and delay for the next image. Each image descriptor goes to
 * readImage, which LZW-decodes the indices, draws them into the shared canvas array, stores a
 * snapshot as a frame and then applies disposal. Because the canvas and the control fields carry
 * over from block to block, the blocks must be read in stream order.
 */
package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Decodes a GIF (87a or 89a) into full-size frames: each frame is the picture as shown at that
 * point, with its block drawn over the previous one and transparency and disposal applied.
 */
public class GifDecoder {

    /**
     * STATUS_OK is also returned when the stream breaks off after at least one frame has been
     * decoded.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;

    /**
     * 4096 is the largest code count of GIF's 12-bit LZW codes; it sizes the prefix, suffix and
     * pixel-stack tables.
     */
    private static final int MAX_STACK_SIZE = 4096;

    private InputStream in;
    private int width;
    private int height;
    private int[] globalTable;
    private int backgroundIndex;
    /**
     * A canvas of width*height ARGB colours that every image is drawn onto. It persists between
     * frames, so a block that covers only part of the screen keeps the rest from earlier frames.
     */
    private int[] image;
    private final Vector<GifFrame> frames = new Vector<GifFrame>();
    private final Vector<Integer> delays = new Vector<Integer>();
    /**
     * These come from the last graphic control extension and are reset after each image, so they
     * apply only to the next one.
     */
    private int disposal;
    private boolean transparency;
    private int transparentIndex;
    private int delay;

    /**
     * Reads the whole stream; STATUS_OK when it was a GIF with at least one frame.
     */
    public int read(InputStream stream) {
        frames.clear();
        delays.clear();
        in = stream instanceof BufferedInputStream ? stream : new BufferedInputStream(stream);
        try {
            StringBuilder signature = new StringBuilder();
            // The signature is 6 bytes, but only its "GIF" prefix is checked, so both 87a and 89a
            // pass.
            for (int i = 0; i < 6; i++) {
                signature.append((char) readByte());
            }
            if (!signature.toString().startsWith("GIF")) {
                return STATUS_FORMAT_ERROR;
            }
            // The logical screen descriptor holds the little-endian width and height, packed flags
            // and the background index, followed by an aspect-ratio byte that is ignored.
            width = readShort();
            height = readShort();
            int packed = readByte();
            backgroundIndex = readByte();
            readByte();
            if ((packed & 0x80) != 0) {
                // The low 3 bits n give 2^(n+1) entries: n = 7 gives 2 << 7 = 256.
                globalTable = readColorTable(2 << (packed & 7));
            }
            image = new int[width * height];
            readContents();
        } catch (IOException | RuntimeException e) {
            // A cut-off or malformed stream still succeeds if some frames were decoded, so those
            // frames can play.
            return frames.isEmpty() ? STATUS_FORMAT_ERROR : STATUS_OK;
        }
        return frames.isEmpty() ? STATUS_FORMAT_ERROR : STATUS_OK;
    }

    public Vector<GifFrame> getFrames() {
        return frames;
    }

    /**
     * How long the frame at the index is shown, in milliseconds.
     */
    public int getDelay(int index) {
        return delays.get(index);
    }

    private void readContents() throws IOException {
        while (true) {
            // 0x2C starts an image and 0x21 an extension; any other byte, including the 0x3B
            // trailer, ends the contents.
            int code = readByte();
            if (code == 0x2C) {
                readImage();
            } else if (code == 0x21) {
                if (readByte() == 0xF9) {
                    // Skips the block-size byte of the graphic control extension.
                    readByte();
                    int packed = readByte();
                    // Bits 2 to 4 hold the disposal method: 2 clears the image's area to the
                    // background, 3 restores the previous canvas.
                    disposal = (packed & 0x1C) >> 2;
                    transparency = (packed & 1) != 0;
                    // The delay is stored in hundredths of a second: 5 becomes 50 ms.
                    delay = readShort() * 10;
                    transparentIndex = readByte();
                    readByte();
                } else {
                    // Other extensions are skipped sub-block by sub-block up to their terminator.
                    skipBlocks();
                }
            } else {
                return;
            }
        }
    }

    private void readImage() throws IOException {
        int ix = readShort();
        int iy = readShort();
        int iw = readShort();
        int ih = readShort();
        int packed = readByte();
        boolean interlaced = (packed & 0x40) != 0;
        // A local colour table replaces the global one for this image only.
        int[] table = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalTable;
        if (table == null) {
            throw new IOException("no color table");
        }
        byte[] pixels = decodePixels(iw * ih);
        // Disposal 3 needs the canvas as it was before this image, so it is copied before drawing.
        int[] before = disposal == 3 ? image.clone() : null;
        int pass = 1;
        int step = 8;
        int line = 0;
        // Interlaced rows are stored in four passes: every 8th row from 0, every 8th from 4, every
        // 4th from 2, then every 2nd from 1. With ih = 10 the stored rows map to 0, 8, 4, 2, 6, 1,
        // 3, 5, 7, 9.
        for (int i = 0; i < ih; i++) {
            int row = i;
            if (interlaced) {
                if (line >= ih) {
                    pass++;
                    line = pass == 2 ? 4 : pass == 3 ? 2 : 1;
                    step = pass == 2 ? 8 : pass == 3 ? 4 : 2;
                }
                row = line;
                line += step;
            }
            int y = row + iy;
            // Rows and columns past the screen edge are dropped instead of being written outside
            // the canvas.
            if (y >= height) {
                continue;
            }
            for (int x = 0; x < iw && x + ix < width; x++) {
                int index = pixels[i * iw + x] & 0xFF;
                // A transparent index, or an index beyond the table, leaves the canvas pixel as it
                // was, so the earlier frame shows through.
                if (!(transparency && index == transparentIndex) && index < table.length) {
                    image[y * width + x + ix] = table[index];
                }
            }
        }
        frames.add(new GifFrame(Bitmap.createBitmap(image, width, height, Bitmap.Config.ARGB_8888), frames.size()));
        // A zero delay becomes 100 ms.
        delays.add(delay > 0 ? delay : 100);
        if (disposal == 2) {
            // The rectangle becomes the background colour, or 0 (fully transparent) when
            // transparency is on or there is no global table; the modulo keeps the index inside
            // the table.
            int background = transparency || globalTable == null ? 0 : globalTable[backgroundIndex % globalTable.length];
            for (int y = iy; y < iy + ih && y < height; y++) {
                for (int x = ix; x < ix + iw && x < width; x++) {
                    image[y * width + x] = background;
                }
            }
        } else if (before != null) {
            image = before;
        }
        // Resets the control fields so the next image uses its own extension or the defaults.
        transparency = false;
        disposal = 0;
        delay = 0;
    }

    /**
     * The LZW-coded indices of one image block.
     */
    private byte[] decodePixels(int count) throws IOException {
        byte[] pixels = new byte[count];
        // The first byte is the minimum code size. With 8, clear is 256, end is 257, the first
        // free code is 258, and codes start 9 bits wide with mask 511.
        int codeSize = readByte();
        int clear = 1 << codeSize;
        int end = clear + 1;
        int available = clear + 2;
        int size = codeSize + 1;
        int mask = (1 << size) - 1;
        short[] prefix = new short[MAX_STACK_SIZE];
        byte[] suffix = new byte[MAX_STACK_SIZE];
        // The stack holds one code's string in reverse order; pixels are popped from it one per
        // loop turn, and a new code is read only once it is empty.
        byte[] stack = new byte[MAX_STACK_SIZE + 1];
        for (int code = 0; code < clear; code++) {
            suffix[code] = (byte) code;
        }
        int old = -1;
        int first = 0;
        int top = 0;
        int bits = 0;
        int datum = 0;
        int out = 0;
        byte[] block = new byte[256];
        int blockSize = 0;
        int blockIndex = 0;
        while (out < count) {
            if (top == 0) {
                while (bits < size) {
                    // Data arrives in sub-blocks of up to 255 bytes. A zero-length sub-block ends
                    // the data early, and the pixels not yet decoded stay at index 0.
                    if (blockIndex == blockSize) {
                        blockSize = readBlock(block);
                        blockIndex = 0;
                        if (blockSize <= 0) {
                            return pixels;
                        }
                    }
                    // Codes are packed least-significant bit first.
                    datum += (block[blockIndex++] & 0xFF) << bits;
                    bits += 8;
                }
                int code = datum & mask;
                datum >>= size;
                bits -= size;
                if (code == clear) {
                    size = codeSize + 1;
                    mask = (1 << size) - 1;
                    available = clear + 2;
                    old = -1;
                    continue;
                }
                // The end code, or a code not yet in the table, stops decoding.
                if (code == end || code > available) {
                    break;
                }
                // The first code after a clear is a plain colour index.
                if (old == -1) {
                    stack[top++] = suffix[code];
                    old = code;
                    first = code;
                    continue;
                }
                int in = code;
                // A code equal to the next free entry decodes as the old string followed by that
                // string's first byte.
                if (code == available) {
                    stack[top++] = (byte) first;
                    code = old;
                }
                // Follows the prefix chain, pushing suffixes, until a root code is reached.
                while (code > clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xFF;
                stack[top++] = (byte) first;
                if (available < MAX_STACK_SIZE) {
                    prefix[available] = (short) old;
                    suffix[available] = (byte) first;
                    available++;
                    // When the count of codes reaches a power of two, the code width grows: at
                    // 512, size goes to 10 and mask to 511 + 512 = 1023. No entries are added past
                    // 4096.
                    if ((available & mask) == 0 && available < MAX_STACK_SIZE) {
                        size++;
                        mask += available;
                    }
                }
                old = in;
            }
            pixels[out++] = stack[--top];
        }
        // Consumes the remaining sub-blocks up to the terminator, so the next read starts at the
        // next block.
        skipBlocks();
        return pixels;
    }

    private int[] readColorTable(int entries) throws IOException {
        int[] table = new int[entries];
        for (int i = 0; i < entries; i++) {
            // Each entry is three bytes, R then G then B (Java evaluates left to right), with
            // alpha forced to opaque.
            table[i] = 0xFF000000 | (readByte() << 16) | (readByte() << 8) | readByte();
        }
        return table;
    }

    private int readBlock(byte[] block) throws IOException {
        int size = readByte();
        // This loops because read may return fewer bytes than were asked for.
        for (int n = 0; n < size; ) {
            int count = in.read(block, n, size - n);
            if (count < 0) {
                throw new IOException("truncated block");
            }
            n += count;
        }
        return size;
    }

    private void skipBlocks() throws IOException {
        byte[] block = new byte[256];
        while (readBlock(block) > 0) {
            continue;
        }
    }

    private int readByte() throws IOException {
        int value = in.read();
        if (value < 0) {
            throw new IOException("end of stream");
        }
        return value;
    }

    private int readShort() throws IOException {
        // The value is little-endian: bytes 0x40 then 0x01 give 320.
        return readByte() | (readByte() << 8);
    }
}
