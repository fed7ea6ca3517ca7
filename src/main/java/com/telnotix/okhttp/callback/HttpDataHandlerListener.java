package com.telnotix.okhttp.callback;

import org.json.JSONException;

/**
 * 界面处理服务器返回数据
 */
public interface HttpDataHandlerListener {

	void setHandlerData(int connectionId, Object data) throws JSONException;
}
