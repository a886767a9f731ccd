/*
 * Holds one grid cell's name, icon and text plus two flags; checked and receive are independent
 * booleans that default to false.
 */
package com.evvozo.expression.model;

/**
 * One day's reward in the sign-in grid; checked marks the day to sign in, receive a day already taken.
 */
public class SignGridBean {
	private String name;
	private String icon;
	private String description;
	private boolean checked;
	private boolean receive;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getDescription() {
		return description;
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * The only setter, so the grid can move the selection without touching the received state.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isReceive() {
		return receive;
	}
}
