/*
 * Represents a user element whose userId and userName come from XML attributes rather than child
 * elements, as XStreamAsAttribute directs. Only userName has a getter.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.Serializable;

@XStreamAlias("user")
public class UserByXml implements Serializable{
	
	@XStreamAlias("userId")
	@XStreamAsAttribute()
	private String userId;
	@XStreamAlias("userName")
	@XStreamAsAttribute()
	private String userName;
	
	/**
	 * @return the user
	 */
	public String getUserName() {
		return userName;
	}
	
	@Override
	public String toString() {
		return "UserByXml [userId=" + userId + ", user=" + userName + "]";
	}
}
