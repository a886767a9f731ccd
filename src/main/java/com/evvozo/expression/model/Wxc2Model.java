/*
 * Mutable record holding one content entry with its categry, column1, length, favorites flag and
 * _id, each exposed through a getter and setter with no validation.
 */
package com.evvozo.expression.model;

public class Wxc2Model {

	private int categry;
	private String content;
	private int column1;
	private int length;
	private boolean favorites;
	private int _id;
	
	public int getCategry() {
		return categry;
	}
	public int getColumn1() {
		return column1;
	}
	public String getContent() {
		return content;
	}
	public int getLength() {
		return length;
	}
	public int get_id() {
		return _id;
	}
	public boolean isFavorites() {
		return favorites;
	}
	public void setCategry(int categry) {
		this.categry = categry;
	}
	public void setColumn1(int column1) {
		this.column1 = column1;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFavorites(boolean favorites) {
		this.favorites = favorites;
	}
	/**
	 * length is stored as given and is not derived from content, so the two can disagree.
	 */
	public void setLength(int length) {
		this.length = length;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	
}
