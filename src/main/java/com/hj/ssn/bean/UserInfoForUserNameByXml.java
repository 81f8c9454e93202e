/*
 * Represents a profile carried by a User element, mapping fifteen child elements onto string
 * fields through XStream aliases. Counts, dates and wealth all stay as raw text. Only getters
 * exist, and dateAdded and topicCount are reachable only through toString. Its root alias User is
 * the same as the one on UserFansOrAByXml, so a single XStream instance cannot map User to both
 * classes at once.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("User")
public class UserInfoForUserNameByXml implements Serializable{

	@XStreamAlias("UserId")
	private String userId;
	/**
	 * relation is the only lowercase alias in this class, so the XML tag must be spelled relation
	 * exactly.
	 */
	@XStreamAlias("relation")
	private String relation;
	@XStreamAlias("Face")
	private String face;
	@XStreamAlias("UserType")
	private String userType;
	@XStreamAlias("City")
	private String city;
	@XStreamAlias("Sex")
	private String sex;
	@XStreamAlias("UserWealth")
	private String userWealth;
	@XStreamAlias("DateAdded")
	private String dateAdded;
	@XStreamAlias("UserIntro")
	private String userIntro;
	@XStreamAlias("Fans")
	private String fans;
	@XStreamAlias("Attention")
	private String attention;
	@XStreamAlias("IngCount")
	private String ingCount;
	@XStreamAlias("TopicCount")
	private String topicCount;
	@XStreamAlias("MedalCount")
	private String medalCount;
	/**
	 * The Favs element fills favoritesCount, so the tag and the field name differ.
	 */
	@XStreamAlias("Favs")
	private String favoritesCount;
	
	
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}
	
	/**
	 * @return the relation
	 */
	public String getRelation() {
		return relation;
	}
	/**
	 * @return the face
	 */
	public String getFace() {
		return face;
	}
	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}
	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}
	/**
	 * @return the userWealth
	 */
	public String getUserWealth() {
		return userWealth;
	}
	/**
	 * @return the userIntro
	 */
	public String getUserIntro() {
		return userIntro;
	}
	/**
	 * @return the fans
	 */
	public String getFans() {
		return fans;
	}
	/**
	 * @return the attention
	 */
	public String getAttention() {
		return attention;
	}

	/**
	 * @return the ingCount
	 */
	public String getIngCount() {
		return ingCount;
	}
	
	/**
	 * @return the userType
	 */
	public String getUserType() {
		return userType;
	}
	/**
	 * @return the favoritesCount
	 */
	public String getFavoritesCount() {
		return favoritesCount;
	}
	
	/**
	 * @return the MedalCount
	 */
	public String getMedalCount() {
		return medalCount;
	}

	
	@Override
	public String toString() {
		// ingCount is printed under the label ingcount, and userType is left out.
		return "UserInfoForUserNameByXml [userId=" + userId + ", relation="
				+ relation + ", face=" + face + ", city=" + city + ", sex="
				+ sex + ", userWealth=" + userWealth + ", dateAdded="
				+ dateAdded + ", userIntro=" + userIntro + ", fans=" + fans
				+ ", attention=" + attention + ", ingcount=" + ingCount
				+ ", topicCount=" + topicCount+", medalCount=" + medalCount
				+ ", favoritesCount=" + favoritesCount + "]";
	}
	
}
