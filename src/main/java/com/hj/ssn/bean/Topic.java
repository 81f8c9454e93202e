/*
 * Row object for the topics table. DatabaseHelper uses the static column names to build the table
 * and FriendTopicStore uses them to query it, while topicId and topic carry one row's values.
 */
package com.hj.ssn.bean;

import java.io.Serializable;

public class Topic implements Serializable{
	
	//id
	public static String idColumn="_id";
	//topic
	public static String topicColumn="topic";
	
	//id
	private String topicId;
	//topic
	private String topic;
	
	/**
	 * getTopicList in FriendTopicStore uses this constructor and then fills both fields through
	 * the setters.
	 */
	public Topic(){}
	
	public Topic (String topic){
		this.topic=topic;
	}
	
	
	/**
	 * @return the topic
	 */
	public String getTopic() {
		return topic;
	}
	
	
	/**
	 * @param topicId the topicId to set
	 */
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	/**
	 * @param topic the topic to set
	 */
	public void setTopic(String topic) {
		this.topic = topic;
	}

	@Override
	public String toString() {
		return "Topic [id=" + topicId + ", topic=" + topic
				+ "]";
	}
}
