/*
 * Represents one User element unmarshalled by XStream into string fields. friendType is the only
 * field with a setter, so callers may overwrite it after parsing while the other fields stay as
 * read from the XML. UserFansOrAListByXml groups these objects from the User children of a
 * UserList element.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("User")
public class UserFansOrAByXml implements Serializable{
	
	@XStreamAlias("UserId")
	private String userId;
	@XStreamAlias("UserName")
	private String userName;
	@XStreamAlias("UserFace")
	private String userFaceUrl;
	@XStreamAlias("UserType")
	private String userType;
	@XStreamAlias("FriendType")
	private String friendType;
	@XStreamAlias("UserIng")
	private String userIng;
	
	
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @param friendType the friendType to set
	 */
	public void setFriendType(String friendType) {
		this.friendType = friendType;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * @return the userFaceUrl
	 */
	public String getUserFaceUrl() {
		return userFaceUrl;
	}
	
	/**
	 * @return the userType
	 */
	public String getUserType() {
		return userType;
	}
	/**
	 * @return the friendType
	 */
	public String getFriendType() {
		return friendType;
	}
	/**
	 * @return the userIng
	 */
	public String getUserIng(){
		return userIng;
	}
	


	@Override
	public String toString() {
		// userType is left out of this string.
		return "UserFansOrAByXml [userId=" + userId + ", userName=" + userName
				+ ", userFaceUrl=" + userFaceUrl + ", friendType=" + friendType
				+ ", userIng=" + userIng + "]";
	}
	
}
