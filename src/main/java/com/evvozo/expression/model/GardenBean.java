/*
 * Read-only. plants stays null when the answer has no plants key, and seed stays 0.
 */
package com.evvozo.expression.model;

import java.util.List;

/**
 * The user's garden: its plants and the seeds waiting to be picked.
 */
public class GardenBean {
	private List<InitPlantBean> plants;
	private int seed;

	public List<InitPlantBean> getPlants() {
		return plants;
	}

	public int getSeed() {
		return seed;
	}
}
