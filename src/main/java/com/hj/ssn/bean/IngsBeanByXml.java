/*
 * XStream binding for one Ings element: picture URL, type, id, intro, fan type, update and label,
 * all kept as strings exactly as received.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("Ings")
public class IngsBeanByXml implements Serializable {
	
	
	@XStreamAlias("PicUrl")
	private String picUrl;
	
	@XStreamAlias("Type")
	private String type;
	
	@XStreamAlias("IngsId")
	private String ingsId;
	
	@XStreamAlias("Intro")
	private String intro;
	
	@XStreamAlias("FanType")
	private String fanType;
	
	@XStreamAlias("Update")
	private String update;
	
	@XStreamAlias("Label")
	private String label;

	public String getLabel() {
		return label;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getType() {
		return type;
	}

	public String getIngsId() {
		return ingsId;
	}

	public String getIntro() {
		return intro;
	}

	public String getUpdate() {
		return update;
	}

	/**
	 * Output is prefixed "IngBeanByXml" and omits label; fanType, which has no getter, appears
	 * only here.
	 */
	@Override
	public String toString() {
		return "IngBeanByXml [PicUrl=" + picUrl + ", Type=" + type
				+ ", IngsId=" + ingsId + ", Intro=" + intro + ", FanTpye="
				+ fanType + ", Update=" + update + "]";
	}
	
}
