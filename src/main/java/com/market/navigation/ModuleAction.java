/*
 * Holds one navigation target: the intent action string, the activity class to start, and a tab
 * position that defaults to 0.
 */
package com.market.navigation;

/**
 * 页面跳转的ModuleAction对象.
 * 
 * 描述action和page的对应关系
 * 
 */
public final class ModuleAction {
	public String action;
	public Class activityClass;
	public int position = 0;
	private int reserved = 0;

	public ModuleAction(String action, Class clazz) {
		this.action = action;
		this.activityClass = clazz;
	}

	public ModuleAction(String action, Class clazz, int position) {
		this.action = action;
		this.activityClass = clazz;
		this.position = position;
	}
}
