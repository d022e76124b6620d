// Stand-in for the youzu framework's JSON helper, handing on to fastjson.
package com.youzu.android.framework;

import com.alibaba.fastjson.JSON;
import com.youzu.android.framework.json.JSONObject;

public class JsonUtils {
	public static JSONObject parseObject(String text) {
		return new JSONObject(JSON.parseObject(text).getInnerMap());
	}
}
