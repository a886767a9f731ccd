/*
 * Reads a whole GIF into memory on its own thread, then walks its blocks in order. A graphic
 * control extension sets the delay, transparent index and disposal for the next image only. Each
 * image is LZW-decoded into colour indexes, painted onto one full-screen ARGB canvas (in
 * interlaced row order when flagged) and stored as a Bitmap with its delay. The action hears
 * parseOk after every frame with the count so far, and once more at the end. Frames and delays are
 * parallel lists added under the object's lock, so the synchronized getters work from another
 * thread while decoding runs.
 */
package com.evvozo.expression.gif;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a GIF (87a/89a: colour tables, LZW, interlace, transparency, frame disposal) on its own thread into one
 * Bitmap per frame, telling its GifAction after each frame and at the end.
 */
public class GifDecoder extends Thread {
	private final GifAction action;
	private InputStream in;
	byte[] data;
	private int pos;
	private final List<Bitmap> frames = new ArrayList<Bitmap>();
	private final List<Integer> delays = new ArrayList<Integer>();
	private int current;

	public GifDecoder(GifAction action) {
		this.action = action;
	}

	/**
	 * If both setters are called, the byte array wins, because run reads the stream only when data
	 * is null; with neither set, the null stream throws and ends in the catch branch.
	 */
	public void setGifImage(InputStream is) {
		in = is;
	}

	public void setGifImage(byte[] b) {
		data = b;
	}

	@Override
	public void run() {
		try {
			if (data == null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
				data = out.toByteArray();
			}
			// Thirteen bytes cover the six-byte signature and the seven-byte screen descriptor
			// that decode reads. Only the letters GIF are checked, and a non-GIF is the one case
			// reported with false as the third argument.
			if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
				action.parseOk(true, -1, false);
				return;
			}
			decode();
			action.parseOk(getFrameCount() > 0, -1, true);
		} catch (Exception e) {
			// Any exception lands here and reports false even if frames were already stored, such
			// as reading past the end of truncated data.
			action.parseOk(false, -1, true);
		}
	}

	private int u8() {
		return data[pos++] & 0xff;
	}

	/**
	 * Little-endian with the low byte read first: bytes 0x40 0x01 give 320.
	 */
	private int u16() {
		return u8() | (u8() << 8);
	}

	private int[] colorTable(int size) {
		int[] table = new int[size];
		for (int i = 0; i < size; i++) {
			table[i] = 0xff000000 | (u8() << 16) | (u8() << 8) | u8();
		}
		return table;
	}

	/** Joins the data sub-blocks that follow into one array. */
	private byte[] blocks() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int n; (n = u8()) > 0; pos += n) {
			out.write(data, pos, n);
		}
		return out.toByteArray();
	}

	private void decode() {
		pos = 6;
		int width = u16(), height = u16(), packed = u8();
		pos += 2;
		// A size field of 7 gives 2 << 7 = 256 entries; 0 gives 2.
		int[] global = (packed & 0x80) != 0 ? colorTable(2 << (packed & 7)) : null;
		int[] canvas = new int[width * height];
		int delay = 0, transparent = -1, dispose = 0;
		while (pos < data.length) {
			int block = u8();
			if (block == 0x21) {
				int label = u8();
				byte[] ext = blocks();
				// With ext = 09 0a 00 05, disposal is (0x09 >> 2) & 7 = 2; bit 0 is set, so index
				// 5 is transparent; the delay is 10 hundredths, which is 100 ms.
				if (label == 0xf9 && ext.length >= 4) {
					dispose = (ext[0] >> 2) & 7;
					transparent = (ext[0] & 1) != 0 ? ext[3] & 0xff : -1;
					delay = ((ext[1] & 0xff) | ((ext[2] & 0xff) << 8)) * 10;
				}
			} else if (block == 0x2c) {
				int x = u16(), y = u16(), w = u16(), h = u16(), flags = u8();
				int[] colors = (flags & 0x80) != 0 ? colorTable(2 << (flags & 7)) : global;
				int minSize = u8();
				byte[] pixels = lzw(blocks(), minSize, w * h);
				// Disposal 3 keeps a copy taken before painting, and that copy replaces the canvas
				// once the frame is stored.
				int[] before = dispose == 3 ? canvas.clone() : null;
				int row = 0, pass = 0, step = (flags & 0x40) != 0 ? 8 : 1;
				for (int i = 0; i < h; i++) {
					int line = y + row;
					if (line < height) {
						for (int j = 0; j < w && x + j < width; j++) {
							int index = pixels[i * w + j] & 0xff;
							if (index != transparent && colors != null && index < colors.length) {
								canvas[line * width + x + j] = colors[index];
							}
						}
					}
					row += step;
					// Past the last row, interlacing moves to the next pass: from row 4 by 8, from
					// 2 by 4, from 1 by 2. The loop skips passes that start beyond h, so h = 3
					// paints rows 0, 2, 1.
					while (row >= h && step > 1 && pass < 3) {
						pass++;
						row = pass == 1 ? 4 : pass == 2 ? 2 : 1;
						step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
					}
				}
				synchronized (this) {
					frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
					delays.add(delay);
				}
				if (dispose == 2) {
					for (int i = y; i < y + h && i < height; i++) {
						for (int j = x; j < x + w && j < width; j++) {
							canvas[i * width + j] = 0;
						}
					}
				} else if (before != null) {
					canvas = before;
				}
				action.parseOk(true, getFrameCount(), true);
				delay = 0;
				transparent = -1;
				dispose = 0;
			} else {
				break;
			}
		}
	}

	/** LZW decompression of one frame's image data into colour indexes. */
	private static byte[] lzw(byte[] in, int minSize, int count) {
		byte[] out = new byte[count];
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096];
		byte[] stack = new byte[4097];
		// With minSize 2, the roots are 0..3, clear is 4, end is 5 and new entries start at 6.
		int clear = 1 << minSize, end = clear + 1;
		for (int c = 0; c < clear; c++) {
			suffix[c] = (byte) c;
		}
		int size = minSize + 1, mask = (1 << size) - 1, avail = clear + 2, old = -1, first = 0;
		int datum = 0, bits = 0, i = 0, n = 0;
		while (n < count) {
			while (bits < size && i < in.length) {
				datum |= (in[i++] & 0xff) << bits;
				bits += 8;
			}
			if (bits < size) {
				break;
			}
			int code = datum & mask;
			datum >>= size;
			bits -= size;
			if (code == clear) {
				size = minSize + 1;
				mask = (1 << size) - 1;
				avail = clear + 2;
				old = -1;
				continue;
			}
			if (code == end || code > avail) {
				break;
			}
			if (old == -1) {
				out[n++] = suffix[code];
				old = first = code;
				continue;
			}
			int top = 0, in0 = code;
			// A code not yet in the table stands for old's string plus that string's first byte,
			// so the byte is pushed first and old is expanded under it.
			if (code == avail) {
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
				// Width grows when the next free code reaches a power of two: size 3 with avail 8
				// gives size 4 and mask 7 + 8 = 15. The avail check stops growth at 12 bits.
				if ((avail & mask) == 0 && avail < 4096) {
					size++;
					mask += avail;
				}
			}
			old = in0;
			while (top > 0 && n < count) {
				out[n++] = stack[--top];
			}
		}
		return out;
	}

	public synchronized int getFrameCount() {
		return frames.size();
	}

	/** The frame shown now: the first until next() moves on. */
	public synchronized Bitmap getImage() {
		return frames.isEmpty() ? null : frames.get(current);
	}

	/** Moves on to the following frame (after the last, the first) and returns it. */
	public synchronized Bitmap next() {
		// With 3 frames, current 2 wraps to 0; while decoding runs, the wrap point moves as frames
		// arrive.
		current = frames.isEmpty() ? 0 : (current + 1) % frames.size();
		return getImage();
	}

	/** The current frame's delay in milliseconds (0 when the GIF gives none). */
	public synchronized int getDelay() {
		return delays.isEmpty() ? 0 : delays.get(current);
	}

	public synchronized void free() {
		for (Bitmap frame : frames) {
			frame.recycle();
		}
		frames.clear();
		delays.clear();
	}
}
