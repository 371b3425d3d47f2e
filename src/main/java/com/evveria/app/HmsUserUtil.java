/*
 * Static shortcut that returns the User held by the HMSApplication instance.
 */
package com.evveria.app;

import com.evveria.app.model.User;

/**
 * 获取用户信息
 */
public class HmsUserUtil {
	/**
	 * 获取当前用户信息
	 * 
	 * @return
	 */
	public static User getUser() {
		User user = HMSApplication.getInstance().getUser_2();
		return user;
	}
}
