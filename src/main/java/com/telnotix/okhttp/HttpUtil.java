package com.telnotix.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.telnotix.okhttp.callback.ResultCallBack;

import java.io.IOException;

/**
 * okhttp 封装：请求在后台执行，结果回到主线程
 */
public class HttpUtil {
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static HttpUtil mInstance;
	private OkHttpClient mClient = new OkHttpClient();

	private HttpUtil() {
	}

	public static synchronized HttpUtil getInstance() {
		if (mInstance == null) {
			mInstance = new HttpUtil();
		}
		return mInstance;
	}

	/**
	 * Post方式，请求体为JSON；设置了系统属性 shipper.url 时发往该地址
	 */
	public void sendRequest(int connectionId, String url, String jsonParams, ResultCallBack cb) {
		Request request = new Request.Builder().url(System.getProperty("shipper.url", url))
				.post(RequestBody.create(JSON, jsonParams)).build();
		enqueue(connectionId, request, cb);
	}

	/**
	 * Get方式
	 */
	public void sendGetRequest(int connectionId, HttpRequest httpRequest, ResultCallBack cb) {
		Request request = new Request.Builder().url(httpRequest.getUrl()).build();
		enqueue(connectionId, request, cb);
	}

	private void enqueue(final int connectionId, final Request request, final ResultCallBack cb) {
		final Handler handler = new Handler(Looper.getMainLooper());
		mClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request req, IOException e) {
				postError(handler, connectionId, req, new HttpException(e.getMessage()), cb);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if (!response.isSuccessful()) {
					response.body().close();
					postError(handler, connectionId, response.request(), new HttpException("HTTP " + response.code()), cb);
					return;
				}
				final String body;
				try {
					body = response.body().string();
				} catch (IOException e) {
					postError(handler, connectionId, response.request(), new HttpException(e.getMessage()), cb);
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						cb.onResponse(connectionId, body);
					}
				});
			}
		});
	}

	private void postError(Handler handler, final int connectionId, final Request request, final HttpException e, final ResultCallBack cb) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cb.onError(connectionId, request, e);
			}
		});
	}
}
