// Stand-in for SuperSDK's listener: the platform's answers, as JSON text.
package com.supersdk.openapi;

public interface OnSuperSDKListener {
	void onSuperSDK(String module, String funcName, String res);
}
