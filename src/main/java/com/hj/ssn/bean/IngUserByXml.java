/*
 * XStream binding for a User element: id, name, face image and type are read as strings from the
 * matching child elements.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("User")
public class IngUserByXml implements Serializable {
	
	@XStreamAlias("UserId")
	private String userId;
	
	@XStreamAlias("UserName")
	private String userName;
	
	@XStreamAlias("UserFace")
	private String userFace;
	
	@XStreamAlias("UserType")
	private String userType;

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @return the userFace
	 */
	public String getUserFace() {
		return userFace;
	}

	public String getUserType() {
		return userType;
	}

	/**
	 * Leaves out userType, so this output never shows the type even when getUserType returns a
	 * value.
	 */
	@Override
	public String toString() {
		return "IngUserByXml [userId=" + userId + ", userName=" + userName
				+ ", userFace=" + userFace + "]";
	}
	
}
