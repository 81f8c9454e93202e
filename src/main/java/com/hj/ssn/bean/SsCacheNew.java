/*
 * Mutable pair of text content and an image path, set and read through plain accessors. Both are
 * nullable strings that are stored without validation.
 */
package com.hj.ssn.bean;

import java.io.Serializable;

public class SsCacheNew implements Serializable{
	
	private String content;
	private String imagePath;
	
	
	/**
	 * @return the ssContent
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @param ssContent the ssContent to set
	 */
	public void setContent(String ssContent) {
		this.content = ssContent;
	}
	/**
	 * @return the imagePath
	 */
	public String getImagePath() {
		return imagePath;
	}
	/**
	 * @param imagePath the imagePath to set
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	@Override
	public String toString() {
		// The first label reads ssContent, although the field is named content.
		return "SsCacheNew [ssContent=" + content + ", imagePath="
				+ imagePath + "]";
	}
	
	

}
