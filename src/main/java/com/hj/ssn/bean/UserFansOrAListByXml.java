/*
 * Wraps a UserList element, with XStream collecting each direct User child into users as
 * UserFansOrAByXml objects.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("UserList")
public class UserFansOrAListByXml implements Serializable{
	
	/**
	 * The item name User matches the class alias of UserFansOrAByXml.
	 */
	@XStreamImplicit(itemFieldName="User") 
	private List<UserFansOrAByXml> users;

	/**
	 * @return the usersList
	 */
	public List<UserFansOrAByXml> getUsers() {
		return users;
	}
	
	
	@Override
	public String toString() {
		return "UserFansOrAListByXml [usersList=" + users + "]";
	}
	
	
}
