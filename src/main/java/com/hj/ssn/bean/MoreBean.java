/*
 * Carries an item id, a count, a title and a total, all set once in the constructor and then
 * exposed only through getters. Boxed types are used, so any of them may be null.
 */
package com.hj.ssn.bean;

import java.io.Serializable;

public class MoreBean implements Serializable{

	public Long getItemId() {
		return itemId;
	}

	public Integer getCount() {
		return count;
	}

	public String getTitle() {
		return title;
	}

	public Integer getTotal() {
		return total;
	}

	private Long itemId;
	private Integer count;
	private String title;
	private Integer total;
	
	public MoreBean(Long itemId,Integer count,String title,Integer total)
	{
		this.itemId=itemId;
		this.count=count;
		this.title=title;
		this.total=total;
	}

}
