// Stand-in for SuperSDK, the sign-in and pay platform. It keeps the activity and the listener, so
// that a run or test answers as the platform; records each call; answers every pay unpaid.
package com.supersdk.openapi;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperSDK {
	public static Activity activity;
	public static OnSuperSDKListener listener;
	public static final List<Call> calls = new ArrayList<Call>();
	// what a run sets for config getValue, by key
	public static final Map<String, String> config = new HashMap<String, String>();
	public static boolean floatWindow = false;

	public static class Call {
		public final String module;
		public final String funcName;
		public final Map<String, String> params;

		Call(String module, String funcName, Map<String, String> params) {
			this.module = module;
			this.funcName = funcName;
			this.params = params;
		}
	}

	public static void init(Activity act, OnSuperSDKListener l) {
		activity = act;
		listener = l;
		Log.i("FG", "SuperSDK.init " + act);
	}

	public static void invoke(String module, String funcName, Map<String, String> params) {
		record(module, funcName, params);
		if ("platform".equals(module) && "pay".equals(funcName)) {
			listener.onSuperSDK(module, funcName, "{\"code\":0,\"msg\":\"unpaid\"}");
		}
	}

	public static String invokeString(String module, String funcName, Map<String, String> params) {
		String value = null;
		if ("config".equals(module) && "getValue".equals(funcName)) {
			value = config.get(params.get("key"));
		}
		return value == null ? "" : value;
	}

	public static boolean invokeBool(String module, String funcName, Map<String, String> params) {
		record(module, funcName, params);
		return "platform".equals(module) && "hasFloatWindow".equals(funcName) && floatWindow;
	}

	private static void record(String module, String funcName, Map<String, String> params) {
		calls.add(new Call(module, funcName, params));
		Log.i("FG", "SuperSDK asked " + module + "." + funcName + " " + params);
	}
}
