/*
 * XStream binding for one item element whose data sits in attributes: the tag attribute fills
 * itemName and tagNum fills tagNum. For example, item tag="a" tagNum="3" gives itemName "a".
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.Serializable;

@XStreamAlias("item")
public class ItemByXml implements Serializable {
	
	@XStreamAlias("tagNum")
	@XStreamAsAttribute
	private String tagNum;
	
	@XStreamAlias("tag")
	@XStreamAsAttribute
	private String itemName;

	/**
	 * @return the itemName
	 */
	public String getItemName() {
		return itemName;
	}

	@Override
	public String toString() {
		return "ItemByXml [tagNum=" + tagNum + ", itemName=" + itemName + "]";
	}
}
