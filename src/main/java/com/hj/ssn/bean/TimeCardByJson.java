/*
 * Mutable holder of an award value and a continuousNum count, both kept as strings, so callers
 * must parse them before numeric use. The accessors pass values through unchanged.
 */
package com.hj.ssn.bean;

import java.io.Serializable;

public class TimeCardByJson implements Serializable{
	
	private String award;
	/**
	 * Holds a number as text, so a non-numeric value only fails at the point where a caller parses
	 * it.
	 */
	private String continuousNum;
	
	/**
	 * @return the award
	 */
	public String getAward() {
		return award;
	}
	/**
	 * @param award the award to set
	 */
	public void setAward(String award) {
		this.award = award;
	}
	/**
	 * @return the continuousNum
	 */
	public String getContinuousNum() {
		return continuousNum;
	}
	/**
	 * @param continuousNum the continuousNum to set
	 */
	public void setContinuousNum(String continuousNum) {
		this.continuousNum = continuousNum;
	}
	
	@Override
	public String toString() {
		return "TimeCardByJson [award=" + award + ", continuousNum="
				+ continuousNum + "]";
	}
	
	
}
