// Stand-in for the Lua VM's bridge: keeps the held functions and logs what each one is handed.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
	public static final Set<Integer> held = new HashSet<Integer>();

	public static int retainLuaFunction(int luaFunctionId) {
		held.add(luaFunctionId);
		return held.size();
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		held.remove(luaFunctionId);
		return held.size();
	}

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		if (!held.contains(luaFunctionId)) {
			Log.e("FG", "Lua function " + luaFunctionId + " is not held");
			return -1;
		}
		Log.i("FG", "Lua function " + luaFunctionId + " got " + value);
		return 0;
	}
}
