/*
 * Sends form posts through xUtils and parses JSON replies.
 */
package com.tellavia.kjteacher.util;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpClientUtil {

	/**
	 * 表单方式提交，xUtils 保存并带上会话 cookie
	 */
	public static void post(String url, Map<String, String> params, Callback.CommonCallback<String> callback) {
		RequestParams requestParams = new RequestParams(url);
		// A null map sends the post with no body parameters.
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				requestParams.addBodyParameter(entry.getKey(), entry.getValue());
			}
		}
		x.http().post(requestParams, callback);
	}

	public static JSONObject getJSONObject(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
	}
}
