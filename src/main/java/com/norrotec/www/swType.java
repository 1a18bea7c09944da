/*
 * Defines a placeholder list item whose text fields start filled with fixed sample strings and
 * whose picture starts as a default path. A template can therefore render it with no data source
 * behind it.
 */
package com.norrotec.www;

public class swType{
	/**
	 * Math.random() returns a value in [0.0, 1.0), and the int cast truncates toward zero. So id,
	 * like hits below, always starts at 0, and only setId or setHits gives a different value.
	 */
	private int id=(int)Math.random();
	/** 标题 */
	private String title="\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898";
	/** 简介 */
	private String descrpt="\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb";
	/** 内容 */
	private String content="\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9";
	/** 图片(默认/img/no.jpg) */
	private String pic="/img/no.jpg";
	private String name="测试名称";
	/** 作者 */
	private String uname="用户名";
	/** 用户id */
	private int uid=2;
	/** 点击数 */
	private int hits=(int)Math.random();
	/**
	 * Getters return the fields as held. Setters replace them without any check, so a null title,
	 * content or pic passes straight through to whatever renders the item.
	 */
	public String getContent() {
		return content;
	}
	public String getDescrpt() {
		return descrpt;
	}
	public int getHits() {
		return hits;
	}
	public int getId() {
		return id;
	}
	public String getPic() {
		return pic;
	}
	public String getTitle() {
		return title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDescrpt(String descrpt) {
		this.descrpt = descrpt;
	}
	public void setHits(int hits) {
		this.hits = hits;
	}
	public void setId(int id) {
		this.id=id;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
