/*
 * Holds one frame's image name, duration and placement, and answers with corner points derived
 * from x, y and the image size.
 */
package com.evvozo.expression.ui.widget.anim;

import android.graphics.Point;

/**
 * 动画的一帧：图片文件、显示时长（毫秒）、图片左上角在画布上的位置 (x, y) 和图片尺寸；
 * position 和 offset 都是图片的左下角。
 */
public class Frame {

	public static class Length {
		public final int value;

		Length(int value) {
			this.value = value;
		}
	}

	public static class Offset {
		public final Length x, y;

		Offset(int x, int y) {
			this.x = new Length(x);
			this.y = new Length(y);
		}
	}

	public static class Size {
		public final int width, height;

		Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	/** 图片在画布上占的矩形：左上角 start，右下角 end。 */
	public static class Bounds {
		public final Point start, end;

		Bounds(Point start, Point end) {
			this.start = start;
			this.end = end;
		}
	}

	final String image;
	final int duration;
	/**
	 * x and y are the top-left corner; the size comes from the image's decoded bounds.
	 */
	private final int x, y;
	private final Size size;

	Frame(String image, int duration, int x, int y, int width, int height) {
		this.image = image;
		this.duration = duration;
		this.x = x;
		this.y = y;
		size = new Size(width, height);
	}

	public Point getPosition() {
		// Adds the height to reach the bottom-left corner, e.g. x 10, y 20 and height 60 give (10,
		// 80); getOffset gives the same numbers.
		return new Point(x, y + size.height);
	}

	public Offset getOffset() {
		return new Offset(x, y + size.height);
	}

	public Size getSize() {
		return size;
	}

	public Bounds getBounds() {
		// With width 50, that same frame spans (10, 20) to (60, 80).
		return new Bounds(new Point(x, y), new Point(x + size.width, y + size.height));
	}
}
