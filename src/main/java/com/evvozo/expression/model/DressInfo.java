/*
 * Holds the same groundId and icon string pair as DressBean but is a separate, unrelated type.
 */
package com.evvozo.expression.model;

public class DressInfo {
	private String groundId;
	private String icon;
	public String getGroundId() {
		return groundId;
	}
	public void setGroundId(String groundId) {
		this.groundId = groundId;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
}
