/*
 * Read-only holder of a radar hit's id, name and icon; nothing in the class sets these fields, so
 * they stay null unless filled from outside.
 */
package com.evvozo.expression.model;

/**
 * A user the radar scan found, shown as a ball with their avatar.
 */
public class RadarBean {
	private String userId;
	private String name;
	private String icon;

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}
}
