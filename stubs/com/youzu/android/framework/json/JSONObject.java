// Stand-in for the youzu framework's JSONObject: fastjson's, with nested objects of this type.
package com.youzu.android.framework.json;

import java.util.Map;

public class JSONObject extends com.alibaba.fastjson.JSONObject {
	public JSONObject() {
	}

	public JSONObject(Map<String, Object> map) {
		super(map);
	}

	@Override
	public JSONObject getJSONObject(String key) {
		com.alibaba.fastjson.JSONObject obj = super.getJSONObject(key);
		return obj == null ? null : new JSONObject(obj.getInnerMap());
	}
}
