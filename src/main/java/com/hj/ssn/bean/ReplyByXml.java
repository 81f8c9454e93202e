/*
 * Represents one Reply element unmarshalled by XStream. Every value, including counts and dates,
 * is kept as the raw string from the XML, and only getters exist, so the object is read-only once
 * built.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("Reply")
public class ReplyByXml implements Serializable{

	@XStreamAlias("ReplyId")
	private String replyId;
	@XStreamAlias("CommentCnt")
	private String commentCount;
	/**
	 * userId has no getter and is reachable only through toString.
	 */
	@XStreamAlias("UserID")
	private String userId;
	@XStreamAlias("UserName")
	private String userName;
	@XStreamAlias("UserFace")
	private String userFaceUrl;
	@XStreamAlias("UserType")
	private String userType;
	@XStreamAlias("DateAdded")
	private String dateAdded;
	@XStreamAlias("IngId")
	private String ingId;
	/**
	 * Unlike the other aliases, this one starts in lowercase, so the XML tag must be spelled
	 * ingCnt exactly, since XML element names are case-sensitive.
	 */
	@XStreamAlias("ingCnt")
	private String ingCount;

	/**
	 * @return the replyId
	 */
	public String getReplyId() {
		return replyId;
	}

	/**
	 * @return the commentCnt
	 */
	public String getCommentCount() {
		return commentCount;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}


	/**
	 * @return the dateAdded
	 */
	public String getDateAdded() {
		return dateAdded;
	}

	/**
	 * @return the ingId
	 */
	public String getIngId() {
		return ingId;
	}

	/**
	 * @return the ingCnt
	 */
	public String getIngCount() {
		return ingCount;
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

	@Override
	public String toString() {
		// userType is left out of this string, though every other field appears.
		return "ReplyByXml [replyId=" + replyId + ", commentCnt=" + commentCount
				+ ", userId=" + userId + ", userName=" + userName
				+ ", userFaceUrl=" + userFaceUrl + ", dateAdded=" + dateAdded
				+ ", ingId=" + ingId + ", ingCnt=" + ingCount + "]";
	}

	
}
