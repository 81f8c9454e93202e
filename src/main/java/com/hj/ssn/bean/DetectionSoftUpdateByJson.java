/*
 * Serializable holder for a software-update check result: version, url, description and time, each
 * set on its own with no validation, so any may be null. Time has a setter but no getter and shows
 * only in toString.
 */
package com.hj.ssn.bean;

import java.io.Serializable;

public class DetectionSoftUpdateByJson implements Serializable{
	
	private String ver;
	
	private String url;
	
	private String desc;
	
	private String time;

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "DetectionSoftUpdateByJson [ver=" + ver + ", url=" + url
				+ ", desc=" + desc + ", time=" + time + "]";
	}

}
