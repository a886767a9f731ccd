/*
 * Called from GifDecoder.run, which runs on the decoder's thread when the decoder is started.
 * parseStatus is false after an exception or when no frame came out.
 */
package com.evvozo.expression.gif;

/**
 * Told by GifDecoder of its progress: frameIndex is the number of frames decoded so far, or -1 when decoding ends;
 * gifFile is false when the data is no GIF (then it is shown as a still image).
 */
public interface GifAction {
	void parseOk(boolean parseStatus, int frameIndex, boolean gifFile);
}
