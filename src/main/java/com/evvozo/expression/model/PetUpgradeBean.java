/*
 * Read-only. A level change shows as, for example, oldLevel 3 and newLevel 4, and both are 0 when
 * absent.
 */
package com.evvozo.expression.model;

import java.io.Serializable;

/**
 * The level change a plant answer reports.
 */
public class PetUpgradeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int oldLevel;
	private int newLevel;
	public int getOldLevel() {
		return oldLevel;
	}
	public int getNewLevel() {
		return newLevel;
	}
}
