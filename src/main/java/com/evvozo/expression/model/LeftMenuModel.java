/*
 * Data holder for one left menu entry: id, name, description, type, target URL, an icon given as
 * an int or as a URL string, and a hasNew flag.
 */
package com.evvozo.expression.model;

public class LeftMenuModel{

	private String menuDesc;
	/**
	 * The int and URL icon fields are independent; nothing here chooses between them.
	 */
	private int menuIcon_local;
	private String menuIcon_url;
	private String menuId;
	private String menuName;
	private int menuType;
	private String menuUrl;
	/**
	 * Read through the getter isHasNew.
	 */
	private boolean hasNew;
	
	public String getMenuDesc() {
		return menuDesc;
	}
	public int getMenuIcon_local() {
		return menuIcon_local;
	}
	public String getMenuIcon_url() {
		return menuIcon_url;
	}
	public String getMenuId() {
		return menuId;
	}
	public String getMenuName() {
		return menuName;
	}
	public int getMenuType() {
		return menuType;
	}
	public String getMenuUrl() {
		return menuUrl;
	}
	public boolean isHasNew() {
		return hasNew;
	}
	public void setHasNew(boolean hasNew) {
		this.hasNew = hasNew;
	}
	public void setMenuDesc(String menuDesc) {
		this.menuDesc = menuDesc;
	}
	public void setMenuIcon_local(int menuIcon_local) {
		this.menuIcon_local = menuIcon_local;
	}
	public void setMenuIcon_url(String menuIcon_url) {
		this.menuIcon_url = menuIcon_url;
	}
	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	public void setMenuType(int menuType) {
		this.menuType = menuType;
	}
	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}
}
