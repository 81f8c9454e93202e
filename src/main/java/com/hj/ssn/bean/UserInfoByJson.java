/*
 * Mutable pair of username and userpwd strings, set and read through plain accessors.
 */
package com.hj.ssn.bean;

import java.io.Serializable;

public class UserInfoByJson implements Serializable{

	private String username;
	private String userpwd;
	
	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * @return the userpwd
	 */
	public String getUserpwd() {
		return userpwd;
	}
	/**
	 * @param userpwd the userpwd to set
	 */
	public void setUserpwd(String userpwd) {
		this.userpwd = userpwd;
	}
	@Override
	public String toString() {
		// The string is labelled UserInfoByUid rather than with the class name, and it prints both
		// fields.
		return "UserInfoByUid [username=" + username + ", userpwd=" + userpwd
				+ "]";
	}
	
}
