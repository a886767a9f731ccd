/*
 * Read-only apart from checked, the one mutable field. checked starts false unless the JSON sets
 * it, and setChecked changes it afterwards.
 */
package com.evvozo.expression.model;

/**
 * One prize on the lucky turntable.
 */
public class McGridBean {
	private String id;
	private String goodsName;
	private String icon;
	private boolean checked;

	public String getId() {
		return id;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getIcon() {
		return icon;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
