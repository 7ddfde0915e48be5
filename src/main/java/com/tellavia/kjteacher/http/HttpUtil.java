/*
 * Static parsers that turn a server response string into a Result. HttpClientUtil.getJSONObject
 * parses the text, and status, msg and, for the two list calls, data are copied in only when the
 * object's code is 200. Any failure or missing key is caught and printed, and the Result as filled
 * so far is returned, so callers always get a non-null Result and never an exception.
 */
package com.tellavia.kjteacher.http;

import com.tellavia.kjteacher.entity.Jxyy;
import com.tellavia.kjteacher.entity.Result;
import com.tellavia.kjteacher.entity.Yyxx;
import com.tellavia.kjteacher.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil {

	public static Result getYyxxs(String responseInfo) {
		Result result = new Result();

		JSONObject obj = null;
		List<Yyxx> mList = new ArrayList<Yyxx>();
		try {
			obj = HttpClientUtil.getJSONObject(responseInfo);
			if (null != obj && obj.getInt("code") == 200) {

				int status = obj.getInt("status");
				// A status of -1 skips reading data, so the Result still gets an empty list rather
				// than no list.
				if (status != -1) {
					JSONArray mArray = obj.getJSONArray("data");
					// Every entry must carry all four keys; one missing key jumps to the catch
					// before status and msg are set.
					for (int i = 0; i < mArray.length(); i++) {
						JSONObject jo = mArray.getJSONObject(i);
						Yyxx yyxx = new Yyxx();
						yyxx.setYyrq(jo.getString("yyrq"));
						yyxx.setYysj(jo.getString("yysj"));
						yyxx.setKyrs(jo.getString("kyrs"));
						yyxx.setYyrs(jo.getString("yyrs"));
						mList.add(yyxx);
					}
				}
				result.setData(mList);
				result.setStatus(status);
				result.setMsg(obj.getString("msg"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static Result getYylbs(String responseInfo) {
		Result result = new Result();

		JSONObject obj = null;
		List<Jxyy> mList = new ArrayList<Jxyy>();
		try {
			obj = HttpClientUtil.getJSONObject(responseInfo);
			if (null != obj && obj.getInt("code") == 200) {

				int status = obj.getInt("status");
				if (status != -1) {
					JSONArray mArray = obj.getJSONArray("data");
					// Each entry needs all seven keys. yysj is stored as received because
					// YylbAdapter later splits it on "~".
					for (int i = 0; i < mArray.length(); i++) {
						JSONObject jo = mArray.getJSONObject(i);
						Jxyy jxyy = new Jxyy();
						jxyy.setYyrq(jo.getString("yyrq"));
						jxyy.setYysj(jo.getString("yysj"));
						jxyy.setName(jo.getString("name"));
						jxyy.setPhone(jo.getString("phone"));
						jxyy.setKclx(jo.getString("kclx"));
						jxyy.setSfwy(jo.getString("sfwy"));
						jxyy.setId(jo.getString("id"));
						mList.add(jxyy);
					}
				}
				result.setData(mList);
				result.setStatus(status);
				result.setMsg(obj.getString("msg"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Submit and add responses carry no payload, so only status and msg are copied.
	 */
	public static Result submitXywy(String responseInfo) {
		Result result = new Result();

		JSONObject obj = null;
		try {
			obj = HttpClientUtil.getJSONObject(responseInfo);
			if (null != obj && obj.getInt("code") == 200) {
				result.setStatus(obj.getInt("status"));
				result.setMsg(obj.getString("msg"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	public static Result addPerson(String responseInfo) {
		Result result = new Result();

		JSONObject obj = null;
		try {
			obj = HttpClientUtil.getJSONObject(responseInfo);
			if (null != obj && obj.getInt("code") == 200) {
				result.setStatus(obj.getInt("status"));
				result.setMsg(obj.getString("msg"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
