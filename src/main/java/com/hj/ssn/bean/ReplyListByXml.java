/*
 * Wraps a ReplyList element, with XStream gathering each direct Reply child into replies as
 * ReplyByXml objects.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("ReplyList")
public class ReplyListByXml implements Serializable{
	
	/**
	 * Reply children sit directly under ReplyList, with no intermediate list element.
	 */
	@XStreamImplicit(itemFieldName="Reply") 
	private List<ReplyByXml> replies;

	/**
	 * @return the replyList
	 */
	public List<ReplyByXml> getReplies() {
		return replies;
	}	
	
	@Override
	public String toString() {
		return "ReplyListByXml [replyList=" + replies + "]";
	}
	
}
