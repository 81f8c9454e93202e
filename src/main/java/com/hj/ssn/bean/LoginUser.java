/*
 * Serializable record of a login. User name and password are given at construction, a user id is
 * set afterwards, and a record id is only written and printed. The static strings name the column
 * each field goes with.
 */
package com.hj.ssn.bean;

import java.io.Serializable;

public class LoginUser implements Serializable {
	
	public static String ID_COLUMN = "_id";
	
	public static String USER_ID_COLUMN = "userId";
	
	public static String USER_NAME_COLUMN = "userName";
	
	public static String USER_PWD_COLUMN = "userPwd";
	
	private String id;
	
	private String userId;
	
	private String userName;
	
	private String userPwd;
	
	public LoginUser(){}
	
	/**
	 * Leaves id and userId null until their setters are called.
	 */
	public LoginUser(String userName, String userPwd) {
		this.userName = userName;
		this.userPwd = userPwd;
	}
	
	public String getUserId() {
		return userId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
	
	@Override
	public String toString() {
		return "LoginUser [id=" + id + ", userId=" + userId + ", userName="
				+ userName + ", userPwd=" + userPwd + "]";
	}
	
}
