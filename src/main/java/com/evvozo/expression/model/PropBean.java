/*
 * A serializable bean for one prop in the warehouse, holding its ids, name, type, thumbnail,
 * description, count and sale taxes. It offers getters only, except for quantity, which can be set
 * after the bean is built.
 */
package com.evvozo.expression.model;

import java.io.Serializable;
import java.util.List;

/**
 * A prop in the user's warehouse, with its sale taxes.
 */
public class PropBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String propsId;
	private String name;
	private String type;
	private String thumb;
	private String description;
	private int quantity;
	private List<GoodsTax> taxes;
	private int onceUseQuantity;

	public String getId() {
		return id;
	}

	public String getPropsId() {
		return propsId;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getThumb() {
		return thumb;
	}

	public String getDescription() {
		return description;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public List<GoodsTax> getTaxes() {
		return taxes;
	}

	public int getOnceUseQuantity() {
		return onceUseQuantity;
	}
}
