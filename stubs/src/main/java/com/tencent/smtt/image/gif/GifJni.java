package com.tencent.smtt.image.gif;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for the native GIF decoder gif-jni (libgif-jni.so), which libgif loads and which is
 * not in the tree: the same calls (open a file or byte array, render the next frame into a
 * bitmap, the frame's delay, free) done by a plain-Java GIF decoder (LZW, interlace,
 * transparency, frame disposal). Handles are indexes into a table; 0 is a failed open.
 */
public class GifJni {
    private static final ArrayList<Gif> table = new ArrayList<Gif>();

    public static synchronized int openFile(String path, int[] results) {
        try {
            File file = new File(path);
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int off = 0;
                while (off < data.length) {
                    int n = in.read(data, off, data.length - off);
                    if (n < 0)
                        break;
                    off += n;
                }
            } finally {
                in.close();
            }
            return openArray(data, results);
        } catch (IOException e) {
            return 0;
        }
    }

    public static synchronized int openArray(byte[] data, int[] results) {
        Gif gif = Gif.parse(data);
        if (gif == null)
            return 0;
        results[0] = gif.width;
        results[1] = gif.height;
        results[2] = gif.hasAlpha ? 1 : 0;
        table.add(gif);
        return table.size();
    }

    private static synchronized Gif get(int handle) {
        return handle > 0 && handle <= table.size() ? table.get(handle - 1) : null;
    }

    public static synchronized void free(int handle) {
        if (handle > 0 && handle <= table.size())
            table.set(handle - 1, null);
    }

    /**
     * Draws the next frame into bitmap (the first call draws the first frame). Without reRender
     * it only moves on once the shown frame's delay is over, and says whether it drew.
     */
    public static boolean renderFrame(Bitmap bitmap, int handle, boolean reRender) {
        Gif gif = get(handle);
        if (gif == null || bitmap == null)
            return false;
        synchronized (gif) {
            long now = SystemClock.uptimeMillis();
            if (!reRender && gif.shown >= 0 && now - gif.shownAt < delayOf(gif, gif.shown))
                return false;
            int next = gif.shown < 0 ? 0 : (gif.shown + 1) % gif.frames.size();
            gif.render(next);
            gif.shown = next;
            gif.shownAt = now;
            bitmap.setPixels(gif.canvas, 0, gif.width, 0, 0,
                    Math.min(gif.width, bitmap.getWidth()), Math.min(gif.height, bitmap.getHeight()));
            return true;
        }
    }

    /**
     * How long the shown frame stays, in ms; 0 for a still GIF, which needs no timer. Delays under
     * 20 ms count as 100 ms, as browsers do.
     */
    public static long getDuration(int handle) {
        Gif gif = get(handle);
        if (gif == null || gif.frames.size() < 2)
            return 0;
        return delayOf(gif, Math.max(gif.shown, 0));
    }

    private static long delayOf(Gif gif, int frame) {
        int d = gif.frames.get(frame).delay;
        return d < 20 ? 100 : d;
    }

    private static class Frame {
        int x, y, w, h;
        int[] palette;
        int transparent = -1;
        int dispose;
        int delay;
        boolean interlaced;
        int dataStart;
    }

    private static class Gif {
        byte[] data;
        int width, height;
        int[] globalPalette;
        int background;
        boolean hasAlpha;
        final ArrayList<Frame> frames = new ArrayList<Frame>();
        int[] canvas;
        int[] saved;
        int rendered = -1;
        int shown = -1;
        long shownAt;

        static Gif parse(byte[] d) {
            if (d.length < 13 || d[0] != 'G' || d[1] != 'I' || d[2] != 'F')
                return null;
            Gif gif = new Gif();
            gif.data = d;
            gif.width = u16(d, 6);
            gif.height = u16(d, 8);
            int flags = d[10] & 0xff;
            int p = 13;
            if ((flags & 0x80) != 0) {
                gif.globalPalette = palette(d, p, 2 << (flags & 7));
                p += 3 * (2 << (flags & 7));
                gif.background = d[11] & 0xff;
            }
            int delay = 0, transparent = -1, dispose = 0;
            try {
                while (p < d.length) {
                    int block = d[p++] & 0xff;
                    if (block == 0x21) {
                        int label = d[p++] & 0xff;
                        if (label == 0xf9 && (d[p] & 0xff) >= 4) {
                            int f = d[p + 1] & 0xff;
                            dispose = (f >> 2) & 7;
                            delay = u16(d, p + 2) * 10;
                            transparent = (f & 1) != 0 ? d[p + 4] & 0xff : -1;
                        }
                        p = skipBlocks(d, p);
                    } else if (block == 0x2c) {
                        Frame fr = new Frame();
                        fr.x = u16(d, p);
                        fr.y = u16(d, p + 2);
                        fr.w = u16(d, p + 4);
                        fr.h = u16(d, p + 6);
                        int f = d[p + 8] & 0xff;
                        p += 9;
                        fr.interlaced = (f & 0x40) != 0;
                        if ((f & 0x80) != 0) {
                            fr.palette = palette(d, p, 2 << (f & 7));
                            p += 3 * (2 << (f & 7));
                        } else {
                            fr.palette = gif.globalPalette;
                        }
                        fr.transparent = transparent;
                        fr.dispose = dispose;
                        fr.delay = delay;
                        fr.dataStart = p;
                        if (fr.palette != null)
                            gif.frames.add(fr);
                        if (transparent >= 0 || fr.x > 0 || fr.y > 0 || fr.w < gif.width || fr.h < gif.height)
                            gif.hasAlpha = true;
                        p = skipBlocks(d, p + 1);
                        delay = 0;
                        transparent = -1;
                        dispose = 0;
                    } else {
                        break;
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // A cut-off file keeps the frames read so far.
            }
            if (gif.frames.isEmpty() || gif.width <= 0 || gif.height <= 0)
                return null;
            gif.canvas = new int[gif.width * gif.height];
            return gif;
        }

        /**
         * Brings the canvas to frame index, drawing the frames in between when going forward.
         */
        void render(int index) {
            if (index <= rendered) {
                java.util.Arrays.fill(canvas, 0);
                rendered = -1;
            }
            for (int i = rendered + 1; i <= index; i++) {
                if (i > 0)
                    dispose(frames.get(i - 1));
                Frame fr = frames.get(i);
                if (fr.dispose == 3)
                    saved = canvas.clone();
                draw(fr);
            }
            rendered = index;
        }

        private void dispose(Frame fr) {
            if (fr.dispose == 2) {
                for (int y = fr.y; y < Math.min(height, fr.y + fr.h); y++)
                    for (int x = fr.x; x < Math.min(width, fr.x + fr.w); x++)
                        canvas[y * width + x] = 0;
            } else if (fr.dispose == 3 && saved != null) {
                System.arraycopy(saved, 0, canvas, 0, canvas.length);
            }
        }

        private void draw(Frame fr) {
            byte[] pixels = lzw(data, fr.dataStart, fr.w * fr.h);
            int pass = 0, step = fr.interlaced ? 8 : 1, row = 0;
            for (int i = 0; i < fr.h; i++) {
                int line = row;
                if (fr.interlaced) {
                    row += step;
                    while (row >= fr.h && pass < 3) {
                        pass++;
                        row = pass == 1 ? 4 : pass == 2 ? 2 : 1;
                        step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
                    }
                } else {
                    row++;
                }
                int y = fr.y + line;
                if (y >= height)
                    continue;
                for (int j = 0; j < fr.w; j++) {
                    int x = fr.x + j;
                    if (x >= width)
                        break;
                    int c = pixels[i * fr.w + j] & 0xff;
                    if (c != fr.transparent && c < fr.palette.length)
                        canvas[y * width + x] = fr.palette[c];
                }
            }
        }

        private static byte[] lzw(byte[] d, int p, int count) {
            byte[] out = new byte[count];
            int minCode = d[p++] & 0xff;
            int clear = 1 << minCode, end = clear + 1;
            short[] prefix = new short[4096];
            byte[] suffix = new byte[4096];
            byte[] stack = new byte[4097];
            int codeSize = minCode + 1, mask = (1 << codeSize) - 1, avail = clear + 2;
            int old = -1, first = 0, bits = 0, datum = 0, n = 0, blockLeft = 0;
            for (int c = 0; c < clear; c++)
                suffix[c] = (byte) c;
            while (n < count) {
                if (bits < codeSize) {
                    if (blockLeft == 0) {
                        blockLeft = d[p++] & 0xff;
                        if (blockLeft == 0)
                            break;
                    }
                    datum |= (d[p++] & 0xff) << bits;
                    bits += 8;
                    blockLeft--;
                    continue;
                }
                int code = datum & mask;
                datum >>= codeSize;
                bits -= codeSize;
                if (code == clear) {
                    codeSize = minCode + 1;
                    mask = (1 << codeSize) - 1;
                    avail = clear + 2;
                    old = -1;
                    continue;
                }
                if (code == end)
                    break;
                if (old == -1) {
                    out[n++] = suffix[code];
                    old = code;
                    first = code;
                    continue;
                }
                int in = code, top = 0;
                if (code >= avail) {
                    stack[top++] = (byte) first;
                    code = old;
                }
                while (code >= clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                stack[top++] = (byte) first;
                if (avail < 4096) {
                    prefix[avail] = (short) old;
                    suffix[avail] = (byte) first;
                    avail++;
                    if ((avail & mask) == 0 && avail < 4096) {
                        codeSize++;
                        mask += avail;
                    }
                }
                old = in;
                while (top > 0 && n < count)
                    out[n++] = stack[--top];
            }
            return out;
        }

        private static int skipBlocks(byte[] d, int p) {
            int size;
            while ((size = d[p++] & 0xff) != 0)
                p += size;
            return p;
        }

        private static int[] palette(byte[] d, int p, int n) {
            int[] pal = new int[n];
            for (int i = 0; i < n; i++, p += 3)
                pal[i] = 0xff000000 | (d[p] & 0xff) << 16 | (d[p + 1] & 0xff) << 8 | (d[p + 2] & 0xff);
            return pal;
        }

        private static int u16(byte[] d, int p) {
            return (d[p] & 0xff) | (d[p + 1] & 0xff) << 8;
        }
    }
}
