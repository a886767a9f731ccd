/*
 * Read-only name holder, and name is null when the JSON lacks it.
 */
package com.evvozo.expression.model;

public class LabelBean {
	private String name;
	public String getName() {
		return name;
	}
}
