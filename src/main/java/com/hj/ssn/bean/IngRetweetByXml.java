/*
 * XStream binding for the Source element nested inside an Ing. It reads mostly the same child
 * elements as IngBeanByXml, plus Tag, but has no ids and no nested source. Its own User element
 * maps to an IngUserByXml, so the nested entry carries its author separately from the outer Ing.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("Source")
public class IngRetweetByXml implements Serializable {
	
	@XStreamAlias("DateAdded")
	private String dateAdded;
	
	@XStreamAlias("Content")
	private String content;
	
	@XStreamAlias("PublicFlag")
	private String publicFlag;
	
	@XStreamAlias("SendFrom")
	private String sendFrom;
	
	/**
	 * Tag appears here but not in IngBeanByXml; it has no getter and is visible only through
	 * toString.
	 */
	@XStreamAlias("Tag")
	private String tag;
	
	@XStreamAlias("UrlFrom")
	private String urlFrom;
	
	@XStreamAlias("UrlTag")
	private String urlTag;
	
	@XStreamAlias("PicUrl_s")
	private String picUrlS;
	
	@XStreamAlias("PicUrl_m")
	private String picUrlM;
	
	@XStreamAlias("PicUrl")
	private String picUrl;
	
	@XStreamAlias("VideoUrl")
	private String videoUrl;
	
	@XStreamAlias("VideoPic")
	private String videoPic;
	
	@XStreamAlias("AudioUrl")
	private String audioUrl;
	
	@XStreamAlias("AudioType")
	private String audioType;
	
	/**
	 * Counts are kept as text, exactly as received.
	 */
	@XStreamAlias("CommentCount")
	private String commentCount;
	
	@XStreamAlias("RetweetCount")
	private String retweetCount;
	
	@XStreamAlias("FavoriteCount")
	private String favoriteCount;
	
	@XStreamAlias("User")
	private IngUserByXml user;

	/**
	 * Getters cover only content, pictures, counts and user; the other fields are filled by
	 * XStream but read only by toString.
	 */
	public String getContent() {
		return content;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public String getRetweetCount() {
		return retweetCount;
	}

	public IngUserByXml getUser() {
		return user;
	}

	public String getPicUrlS() {
		return picUrlS;
	}

	public String getPicUrlM() {
		return picUrlM;
	}

	@Override
	public String toString() {
		return "IngRetweetByXml [dateAdded=" + dateAdded + ", content="
				+ content + ", publicFlag=" + publicFlag + ", sendFrom="
				+ sendFrom + ", tag=" + tag + ", urlFrom=" + urlFrom
				+ ", urlTag=" + urlTag + ", picUrl_s=" + picUrlS
				+ ", picUrl_m=" + picUrlM + ", picUrl=" + picUrl + ", videoUrl="
				+ videoUrl + ", videoPic=" + videoPic + ", audioUrl="
				+ audioUrl + ", audioType=" + audioType + ", commentCount="
				+ commentCount + ", retweetCount=" + retweetCount
				+ ", favoriteCount=" + favoriteCount + ", user=" + user + "]";
	}
	
}
