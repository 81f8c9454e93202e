/*
 * XStream binding for one Ing element: each field is filled from the child element named in its
 * alias, all as raw strings, so counts and dates stay unparsed text. Nested User and Source
 * elements become an IngUserByXml and an IngRetweetByXml. Only some fields have getters; the rest
 * are filled by XStream through reflection and appear only in toString.
 */
package com.hj.ssn.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("Ing")
public class IngBeanByXml implements Serializable {
	
	/**
	 * Identifier text as sent; it is kept as a String, so a caller that compares ids numerically
	 * must parse it first.
	 */
	@XStreamAlias("IngId")
	private String ingId;
	
	@XStreamAlias("DateAdded")
	private String dateAdded;
	
	@XStreamAlias("Content")
	private String content;
	
	@XStreamAlias("PublicFlag")
	private String publicFlag;
	
	@XStreamAlias("SendFrom")
	private String sendFrom;
	
	@XStreamAlias("RetweetId")
	private String retweetId;
	
	@XStreamAlias("SourceId")
	private String sourceId;
	
	@XStreamAlias("UrlFrom")
	private String urlFrom;
	
	@XStreamAlias("UrlTag")
	private String urlTag;
	
	/**
	 * Picture URLs come in three variants, read from the PicUrl_s, PicUrl_m and PicUrl elements.
	 */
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
	 * Counts arrive as text; empty or non-numeric values pass through unchanged because nothing
	 * here parses them.
	 */
	@XStreamAlias("CommentCount")
	private String commentCount;
	
	@XStreamAlias("RetweetCount")
	private String retweetCount;
	
	@XStreamAlias("FavoriteCount")
	private String favoriteCount;
	
	/**
	 * Nested User element; null when the Ing has no User child.
	 */
	@XStreamAlias("User")
	private IngUserByXml user;
	
	/**
	 * Nested Source element; null when the Ing has no Source child.
	 */
	@XStreamAlias("Source")
	private IngRetweetByXml source;

	/**
	 * @return the ingId
	 */
	public String getIngId() {
		return ingId;
	}

	/**
	 * @return the dateAdded
	 */
	public String getDateAdded() {
		return dateAdded;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @return the retweetId
	 */
	public String getRetweetId() {
		return retweetId;
	}

	/**
	 * @return the sourceId
	 */
	public String getSourceId() {
		return sourceId;
	}

	/**
	 * @return the urlTag
	 */
	public String getUrlTag() {
		return urlTag;
	}

	/**
	 * @return the picUrlS
	 */
	public String getPicUrlS() {
		return picUrlS;
	}

	/**
	 * @return the picUrlM
	 */
	public String getPicUrlM() {
		return picUrlM;
	}

	/**
	 * @return the picUrl
	 */
	public String getPicUrl() {
		return picUrl;
	}

	/**
	 * @return the commentCount
	 */
	public String getCommentCount() {
		return commentCount;
	}

	/**
	 * @return the retweetCount
	 */
	public String getRetweetCount() {
		return retweetCount;
	}

	/**
	 * @return the user
	 */
	public IngUserByXml getUser() {
		return user;
	}

	/**
	 * @return the source
	 */
	public IngRetweetByXml getSource() {
		return source;
	}

	/**
	 * Prints every field, including those without getters, and nests the user's and the source's
	 * own toString output.
	 */
	@Override
	public String toString() {
		return "IngBeanByXml [ingId=" + ingId + ", dateAdded=" + dateAdded
				+ ", content=" + content + ", publicFlag=" + publicFlag
				+ ", sendFrom=" + sendFrom + ", retweetId=" + retweetId
				+ ", sourceId=" + sourceId + ", urlFrom=" + urlFrom
				+ ", urlTag=" + urlTag + ", picUrl_s=" + picUrlS
				+ ", picUrl_m=" + picUrlM + ", picUrl=" + picUrl + ", videoUrl="
				+ videoUrl + ", videoPic=" + videoPic + ", audioUrl="
				+ audioUrl + ", audioType=" + audioType + ", commentCount="
				+ commentCount + ", retweetCount=" + retweetCount
				+ ", favoriteCount=" + favoriteCount + ", user=" + user
				+ ", source=" + source + "]";
	}
	
}
