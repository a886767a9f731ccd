/*
 * Read-only pair of an image URL and a go URL, both plain strings.
 */
package com.evvozo.expression.model;

/**
 * An advert on the task screen.
 */
public class SjrwAdModel {
	private String imageUrl;
	private String goUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getGoUrl() {
		return goUrl;
	}
}
