/*
 * Progress reads as currValue out of targetValue, e.g. 3 of 5; received defaults to false when
 * unset.
 */
package com.evvozo.expression.model;

/**
 * One random task with its progress.
 */
public class SjrwModel {
	private String id;
	private String name;
	private String description;
	private int currValue;
	private int targetValue;
	private boolean received;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getCurrValue() {
		return currValue;
	}

	public int getTargetValue() {
		return targetValue;
	}

	public boolean isReceived() {
		return received;
	}
}
