/*
 * Mutable holder of the ingText and ingId strings, set and read through plain accessors without
 * checks. Either value may be null.
 */
package com.hj.ssn.bean;

import java.io.Serializable;

public class SuiSuiSendBean implements Serializable{
	
	//text文本内容
	private String ingText;
	private String ingId;
	
	/**
	 * @return the ingText
	 */
	public String getIngText() {
		return ingText;
	}
	/**
	 * @param ingText the ingText to set
	 */
	public void setIngText(String ingText) {
		this.ingText = ingText;
	}
	/**
	 * @return the ingId
	 */
	public String getIngId() {
		return ingId;
	}
	/**
	 * @param ingId the ingId to set
	 */
	public void setIngId(String ingId) {
		this.ingId = ingId;
	}
	
	@Override
	public String toString() {
		// This string lists ingId before ingText, which is the reverse of the field order.
		return "SuiSuiSendBean [ingId=" + ingId + ", ingText=" + ingText + "]";
	}

}
