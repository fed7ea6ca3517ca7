package com.telnotix.okhttp;

/**
 * Get请求
 */
public class HttpRequest {
	private String url;

	public HttpRequest(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
