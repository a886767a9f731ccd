/*
 * With no accessors, its fields are reached only through reflection, as by Gson.
 */
package com.evvozo.expression.model;

/**
 * A gift of /system/init, kept as JSON in the user's prefs.
 */
public class GiftInfo {
	private String id;
	private String name;
	private String icon;
	private int price;
}
