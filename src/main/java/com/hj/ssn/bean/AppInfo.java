/*
 * Plain serializable holder for one application entry: name, icon, description, version, download
 * link and a second link, filled through setters and read back through getters. Version and
 * download link have setters only, so outside code can see them only through toString, which
 * prints all six fields.
 */
package com.hj.ssn.bean;

import java.io.Serializable;

public class AppInfo implements Serializable{
	
	private String appName;
	
	private String appIcon;
	
	private String desc;
	
	private String ver;
	
	private String downUrl;
	
	private String linkUrl;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	
	public void setVer(String ver) {
		this.ver = ver;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	@Override
	public String toString() {
		return "AppInfo [appName=" + appName + ", appIcon=" + appIcon
				+ ", desc=" + desc + ", ver=" + ver + ", downUrl=" + downUrl
				+ ", linkUrl=" + linkUrl + "]";
	}


	
}
