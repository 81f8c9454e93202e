/*
 * Read-only holder for the logged-in account's user name, password and user id.
 * AccountUtil.getLogin builds it from preferences, and it is Serializable so it can go into an
 * Intent or Bundle.
 */
package com.hj.ssn.bean;

import java.io.Serializable;

/**
 * 当前登录的帐户
 */
public class Login implements Serializable {

	private String userName;

	/** md5Short后的密码 */
	private String userPwd;

	private String userId;

	public Login(String userName, String userPwd, String userId) {
		this.userName = userName;
		this.userPwd = userPwd;
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public String getUserId() {
		return userId;
	}
}
