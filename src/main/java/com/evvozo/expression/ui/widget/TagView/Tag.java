/*
 * A serializable value object for one tag: an id and title, resource ids for a left drawable, a
 * right drawable and a background, and a checked flag. It has no logic; every field has a plain
 * getter and setter, and resource ids that are never set stay 0.
 */
package com.evvozo.expression.ui.widget.TagView;

import java.io.Serializable;

public class Tag implements Serializable {
	/**
	 * Declared explicitly so tags serialized earlier still load after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 2684657309332033242L;
	private String title;
	private int id;
	private int leftDrawableResId;
	private int rightDrawableResId;
	private int backgroundResId;
	private boolean isChecked;

	/**
	 * Leaves title null and id 0, for callers that fill the fields through setters.
	 */
	public Tag() {
	}

	public Tag(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public int getBackgroundResId() {
		return this.backgroundResId;
	}

	public int getId() {
		return this.id;
	}

	public int getLeftDrawableResId() {
		return this.leftDrawableResId;
	}

	public int getRightDrawableResId() {
		return this.rightDrawableResId;
	}

	public String getTitle() {
		return this.title;
	}

	public boolean isChecked() {
		return this.isChecked;
	}

	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLeftDrawableResId(int leftDrawableResId) {
		this.leftDrawableResId = leftDrawableResId;
	}

	public void setRightDrawableResId(int rightDrawableResId) {
		this.rightDrawableResId = rightDrawableResId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
