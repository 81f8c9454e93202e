/*
 * Wraps a Users element, with XStream collecting its user children, each carrying its id and name
 * as attributes, into users.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("Users")
public class UsersByXml implements Serializable{

	/**
	 * The lowercase user here matches the alias on UserByXml, unlike the capitalised User used by
	 * the other list classes.
	 */
	@XStreamImplicit(itemFieldName="user") 
	private List<UserByXml> users;
	
	/**
	 * @return the users
	 */
	public List<UserByXml> getUsers() {
		return users;
	}
	


	@Override
	public String toString() {
		return "UsersByXml [list=" + users + "]";
	}
	
	
}
