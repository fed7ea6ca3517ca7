package com.telnotix.okhttp.callback;

import com.squareup.okhttp.Request;
import com.telnotix.okhttp.HttpException;

/**
 * 网络请求结果回调（主线程）
 */
public interface ResultCallBack {

	void onResponse(int connectionId, Object data);

	void onError(int connectionId, Request request, HttpException e);
}
