/*
 * Serializable record pairing a user id with a friend's name, plus an id that has a setter but no
 * getter and shows only in toString.
 */
package com.hj.ssn.bean;

import java.io.Serializable;

public class Friends implements Serializable {
	
	/**
	 * Column-name strings matching the three fields; "_id" goes with id.
	 */
	public static String ID_COLUMN = "_id";
	
	public static String USER_ID_COLUMN = "userId";
	
	public static String FRIEND_NAME_COLUMN = "friendName";
	
	private String id;
	
	private String userId;
	
	private String friendName;
	
	public Friends(){}

	/**
	 * Leaves id null until setId is called.
	 */
	public Friends(String userId, String friendName) {
		this.userId = userId;
		this.friendName = friendName;
	}
	
	public String getUserId() {
		return userId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	@Override
	public String toString() {
		return "Friends [id=" + id + ", userId=" + userId + ", friendName="
				+ friendName + "]";
	}
	
}
