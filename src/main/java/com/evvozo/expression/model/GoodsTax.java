/*
 * Read-only. The fixed serialVersionUID lets serialized copies be read back as long as the fields
 * stay compatible, and each int field defaults to 0 when the JSON lacks it.
 */
package com.evvozo.expression.model;

import java.io.Serializable;

/**
 * What a goods item costs or sells for under one tax type (e.g. "SYSTEM").
 */
public class GoodsTax implements Serializable {
	private static final long serialVersionUID = 1L;
	private String taxType;
	private int tax;
	private int extra1;
	private int extra2;
	private int extra3;
	public String getTaxType() {
		return taxType;
	}
	public int getTax() {
		return tax;
	}
	public int getExtra1() {
		return extra1;
	}
	public int getExtra2() {
		return extra2;
	}
	public int getExtra3() {
		return extra3;
	}
}
