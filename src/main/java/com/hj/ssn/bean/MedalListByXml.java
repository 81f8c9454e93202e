/*
 * Wraps a MedalList element, with XStream collecting each Medal child into medals as a MedalByXml.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("MedalList")
public class MedalListByXml implements Serializable{

	/**
	 * Medal elements sit directly under MedalList, so no intermediate list tag is expected.
	 */
	@XStreamImplicit(itemFieldName="Medal") 
	private List<MedalByXml> medals;

	/**
	 * @return the medals
	 */
	public List<MedalByXml> getMedals() {
		return medals;
	}
	
	@Override
	public String toString() {
		return "MedalListByXml [medalList=" + medals + "]";
	}
	
	
}
