/*
 * XStream binding for an IngList document: each repeated Ing child element becomes one
 * IngBeanByXml in items, in document order, with no wrapping list element.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("IngList")
public class IngListByXml implements Serializable {
	
	@XStreamImplicit(itemFieldName = "Ing")
	private List<IngBeanByXml> items;

	/**
	 * @return the list
	 */
	public List<IngBeanByXml> getItems() {
		return items;
	}

	@Override
	public String toString() {
		return "IngListByXml [item=" + items + "]";
	}
	
}
