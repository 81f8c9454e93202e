/*
 * XStream binding for an IngsList document: each repeated Ings child element becomes one
 * IngsBeanByXml in items, in order, with no wrapping element.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("IngsList")
public class IngsListByXml implements Serializable {
	
	@XStreamImplicit(itemFieldName = "Ings")
	private List<IngsBeanByXml> items;

	/**
	 * @return the list
	 */
	public List<IngsBeanByXml> getItems() {
		return items;
	}

	@Override
	public String toString() {
		return "IngListByXml [item=" + items + "]";
	}
	
}
