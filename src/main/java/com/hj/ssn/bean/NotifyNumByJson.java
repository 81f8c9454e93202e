/*
 * Mutable holder of three counts (comments, fans and attention) kept as strings rather than
 * numbers, so callers must parse them before doing arithmetic. Setters and getters pass the values
 * through unchanged.
 */
package com.hj.ssn.bean;

import java.io.Serializable;

public class NotifyNumByJson implements Serializable{

	private String commentCount;
	private String fansCount;
	private String attentionCount;
	
	
	/**
	 * @return the commentCount
	 */
	public String getCommentCount() {
		return commentCount;
	}
	/**
	 * @param commentCount the commentCount to set
	 */
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	/**
	 * @return the fansCount
	 */
	public String getFansCount() {
		return fansCount;
	}
	/**
	 * @param fansCount the fansCount to set
	 */
	public void setFansCount(String fansCount) {
		this.fansCount = fansCount;
	}
	/**
	 * @return the attentionCount
	 */
	public String getAttentionCount() {
		return attentionCount;
	}
	/**
	 * @param attentionCount the attentionCount to set
	 */
	public void setAttentionCount(String attentionCount) {
		this.attentionCount = attentionCount;
	}
	@Override
	public String toString() {
		// The fields are abbreviated here as cc, fc and ac, so log output shows these short labels
		// rather than the field names.
		return "NotifyNum [cc=" + commentCount + ", fc=" + fansCount
				+ ", ac=" + attentionCount + "]";
	}
	
}
