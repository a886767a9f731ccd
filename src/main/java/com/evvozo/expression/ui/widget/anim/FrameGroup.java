/*
 * Holds the ordered frames of one group file; FrameLoader fills the returned list directly.
 */
package com.evvozo.expression.ui.widget.anim;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个帧组文件里的帧，按播放顺序。
 */
public class FrameGroup {

	private final List<Frame> frames = new ArrayList<Frame>();

	public List<Frame> getFrames() {
		return frames;
	}
}
