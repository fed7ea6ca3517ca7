/*
 * Plain data holder for an advertisement: a title, an image address and a link stored in content.
 * It has getters and setters only.
 */
package com.telnotix.shipper.entity;

/** 广告 */
public class Advertisement {
	// 标题
	private String title;
	// 图片地址
	private String images;
	// 链接地址
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
