/*
 * XStream binding for a HotTopics document: every child element named item becomes an ItemByXml in
 * items, with no wrapper element around the list.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("HotTopics")
public class HotTopicsByXml implements Serializable {
	
	/**
	 * Repeated item elements map straight onto this list in document order.
	 */
	@XStreamImplicit(itemFieldName = "item")
	private List<ItemByXml> items;

	/**
	 * @return the list
	 */
	public List<ItemByXml> getItems() {
		return items;
	}

	@Override
	public String toString() {
		return "HotTopicsByXml [list=" + items + "]";
	}
	
}
