/*
 * Local search hit holding a display name and its content text.
 */
package com.telnotix.shipper.entity;

/** 搜索结果（本地） */
public class SearchResult {
	// 名称
	private String name;
	// 内容
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
