/*
 * Holds one medal entry that XStream reads from a Medal element, filling each private field from
 * the child element named in its alias. Only getters are exposed, so an instance is read-only once
 * it has been unmarshalled.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/***
 * 勋章
 *
 */
@XStreamAlias("Medal")
public class MedalByXml implements Serializable{

	@XStreamAlias("MedalId")
	private String medalId;
	@XStreamAlias("MedalName")
	private String medalName;
	@XStreamAlias("MedalIcon")
	private String medalIcon;
	/**
	 * The Goal element fills medalDesc, so the XML tag and the field name differ.
	 */
	@XStreamAlias("Goal")
	private String medalDesc;
	@XStreamAlias("AwardDate")
	private String awardDate;
	
	/**
	 * @return the medalName
	 */
	public String getMedalName() {
		return medalName;
	}
	/**
	 * @return the medalIcon
	 */
	public String getMedalIcon() {
		return medalIcon;
	}
	/**
	 * @return the awardDate
	 */
	public String getAwardDate() {
		return awardDate;
	}
	/**
	 * @return the medalDesc
	 */
	public String getMedalDesc() {
		return medalDesc;
	}
	
	
	@Override
	public String toString() {
		return "MedalByXml [medalId=" + medalId + ", medalName=" + medalName
				+ ", medalIcon=" + medalIcon + ", medalDesc=" + medalDesc
				+ ", awardDate=" + awardDate + "]";
	}
	
	
}
