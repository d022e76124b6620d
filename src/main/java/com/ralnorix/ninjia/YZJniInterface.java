/*
 * Connects a Cocos2d-x game to the SuperSDK platform SDK. Public static entry points start init,
 * login, logout, payment and exit through SuperSDK.invoke, and one listener routes the SDK's
 * asynchronous results to private handlers. Those handlers parse the result JSON, check its "code"
 * against ErrorCode.SUCCESS, and store login and logout state in static fields that the game reads
 * back through getters. They then notify JniInterface.mHandler with message what 1 after login and
 * what 3 after logout. m_CrtActivity must be set before Init, because Init passes it to
 * SuperSDK.init and the init and exit handlers call finish on it. The setGameData methods fill the
 * shared gameData map, which onGameEvent("enterGame") sends to the platform.
 */
package com.ralnorix.ninjia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dataeye.DCAccount;
import com.supersdk.framework.ErrorCode;
import com.supersdk.openapi.OnSuperSDKListener;
import com.supersdk.openapi.SuperSDK;
import com.youzu.android.framework.JsonUtils;
import com.youzu.android.framework.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class YZJniInterface {
	/**
	 * Stays empty until logout(String) handles a successful platform logout, then holds the JSON
	 * that the game reads through getLogoutJson.
	 */
	private static String logoutJson = "";

	/**
	 * Returns the user_id from the last successful login, or an empty string before login or after
	 * logout() clears it.
	 */
	public static String getUid() {
		Log.i("FG", "getUid == " + uid);
		return uid;
	}

	/**
	 * Any code other than SUCCESS finishes the activity, so the game does not continue without an
	 * initialised SDK.
	 */
	private static void init(String res) {
		JSONObject jObj = JsonUtils.parseObject(res);
		int code = jObj.getIntValue("code");
		if (code != ErrorCode.SUCCESS) {
			m_CrtActivity.finish();
		}
	}

	/**
	 * Role and server fields under the keys that enterGame receives. The map is never cleared, so
	 * each value persists until a setter overwrites it.
	 */
	static Map<String, String> gameData = new HashMap<String, String>();
	/**
	 * One callback serves every SDK result. The module ("platform" or "tools") together with
	 * funcName selects the handler, and any other pair is only logged.
	 */
	private static OnSuperSDKListener mSuperSDKListener = new OnSuperSDKListener() {
		@Override
		public void onSuperSDK(final String module, final String funcName,
				final String res) {

			if ("platform".equals(module) && "init".equals(funcName)) {
				init(res);
			} else if ("platform".equals(module) && "login".equals(funcName)) {
				login(res);
			} else if ("platform".equals(module) && "logout".equals(funcName)) {
				logout(res);
			} else if ("platform".equals(module) && "pay".equals(funcName)) {
				pay(res);
			} else if ("platform".equals(module) && "payOrderId".equals(funcName)) {
				payOrderId(res);
			} else if ("platform".equals(module) && "exit".equals(funcName)) {
				exit(res);
			} else if ("tools".equals(module) && "alert".equals(funcName)) {
				alert(res);
			} else if ("tools".equals(module) && "getClientIPInfo".equals(funcName)) {
				getClientIPInfo(res);
			} else {
				Log.d("supersdk", "其他模块方法的监听结果");
			}
		}
	};
	/**
	 * Set only on a successful login, so after a failed login these keep the previous success's
	 * values, or 0 and empty.
	 */
	private static int loginCode = 0;
	private static String loginMsg = "";
	public static int getLoginCode() {
		return loginCode;
	}
	public static String getLoginMsg(){
		return loginMsg;
	}
	public static String getLogoutJson(){
		return logoutJson;
	}
	/**
	 * The "data" field is itself a JSON string, so it is parsed a second time for osdk_ticket and
	 * userinfo.user_id. If that inner parse fails, the error is printed and the game is still
	 * notified, and uid and osdkTicket keep their old values. A non-success code sends no message.
	 */
	private static void login(String res) {
		JSONObject jObj = JsonUtils.parseObject(res);
		int code = jObj.getIntValue("code");
		String msg = jObj.getString("data");
		
		if (code == ErrorCode.SUCCESS) {
			// The float window is opened at x 540, y 150 only when the platform reports that it
			// has one.
			if (hasFloatWindow()) {
				openFloatWindow(540, 150);
			}
			loginMsg = msg;
			loginCode = code;
			
			try {
				JSONObject jObj2 = JsonUtils.parseObject(msg);
				jObj2.getIntValue("status");
				osdkTicket = jObj2.getString("osdk_ticket");
				JSONObject userinfo = jObj2.getJSONObject("userinfo");
				uid = userinfo.getString("user_id");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// what 1 with arg1 0 tells the game side, through JniInterface.mHandler, that login
			// finished.
			Message m = new Message();
			m.arg1 = 0;
			m.what = 1;
			JniInterface.mHandler.sendMessage(m);
		}
	}

	/**
	 * Reads the "extend" config value. Callers split it on "|" and parse the first part as an
	 * integer, so "3|abc" gives "3".
	 */
	public static String getExt1Config() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("key", "extend");
		return SuperSDK.invokeString("config", "getValue", map);
	}


	/**
	 * On success the activity is finished and the process ends with System.exit(0). On failure the
	 * code is only logged and the game keeps running.
	 */
	public static void exit(String res) {
		JSONObject jObj = JsonUtils.parseObject(res);
		int code = jObj.getIntValue("code");
		if (ErrorCode.SUCCESS == code) {
			m_CrtActivity.finish();
			System.exit(0);
		} else {
			String msg = jObj.getString("msg");
			Log.d(TAG, "exit failed: " + code + ", " + msg);
		}
	}

	private static void alert(String res) {
		JSONObject jObj = JsonUtils.parseObject(res);
		int code = jObj.getIntValue("code");
		if (ErrorCode.SUCCESS == code) {
			String confirm = jObj.getString("data");
			if ("确认".equals(confirm)) {

			} else if ("取消".equals(confirm)) {

			} else {
				Log.d(TAG, "result: " + confirm);
			}
		} else {
			String msg = jObj.getString("msg");
			Log.d(TAG, "alert failed: " + code + ", " + msg);
		}
	}

	private static void getClientIPInfo(String res) {
		JSONObject jObj = JsonUtils.parseObject(res);
		int code = jObj.getIntValue("code");
		String msg = jObj.getString("msg");
		String data = jObj.getString("data");
		if (ErrorCode.SUCCESS == code) {
			Log.d(TAG, "msg=" + msg + ", " + data);
		} else {
			Log.d(TAG, "msg=" + msg);
		}
	}

	private static void payOrderId(String res) {
		JSONObject jObj = JsonUtils.parseObject(res);
		String orderId = jObj.getString("data");
	}

	/**
	 * Only logs the payment result; nothing is forwarded to the game.
	 */
	public static void pay(String res) {
		JSONObject jObj = JsonUtils.parseObject(res);
		int code = jObj.getIntValue("code");
		if (ErrorCode.SUCCESS == code) {
			Log.d(TAG, "pay success");
		} else {
			String msg = jObj.getString("msg");
			Log.d(TAG, "pay failed: " + code + ", " + msg);
		}
	}

	private void otherFunction(String res) {
		JSONObject jObj = JsonUtils.parseObject(res);
		int code = jObj.getIntValue("code");

		JSONObject data = jObj.getJSONObject("data");
		String other_func_name = data.getString("otherFuncName");
		String other_func_parameters = data.getString("parameters");

		"xxx".equals(other_func_name);
	}

	/**
	 * Each setter stores one value under a fixed key, and a repeated call replaces the old value.
	 */
	public static void setGameDataAccountId(String strValue) {
		gameData.put("accountid", strValue);

	}

	public static void setGameDataFriendList(String strValue) {
		gameData.put("friendlist", strValue);

	}

	public static void setGameDataGender(String strValue) {
		gameData.put("gender", strValue);

	}

	public static void setGameDataLoginData(String strValue) {
		gameData.put("logindata", strValue);

	}

	public static void setGameDataOpSid(String strValue) {
		gameData.put("opSid", strValue);

	}

	public static void setGameDataPartyId(String strValue) {
		gameData.put("partyid", strValue);
	}

	public static void setGameDataPartyName(String strValue) {
		gameData.put("partyname", strValue);
	}

	public static void setGameDataPartyRoleId(String strValue) {
		gameData.put("partyroleid", strValue);
	}

	public static void setGameDataPartyRoleName(String strValue) {
		gameData.put("partyrolename", strValue);
	}

	public static void setGameDataPower(String strValue) {
		gameData.put("power", strValue);
	}

	public static void setGameDataProfession(String strValue) {
		gameData.put("profession", strValue);
	}

	public static void setGameDataProfessionId(String strValue) {
		gameData.put("professionid", strValue);
	}

	public static void setGameDataRoleId(String strValue) {
		
		gameData.put("role_id", strValue);
	}

	public static void setGameDataRoleLevel(String strValue) {
		gameData.put("level", strValue);
	}

	public static void setGameDataRoleName(String strValue) {
		gameData.put("role_name", strValue);
	}

	/**
	 * An empty extend value splits to "", which is replaced by "0" before parsing. If the first
	 * segment is not numeric, Integer.parseInt throws NumberFormatException before server_id is
	 * stored.
	 */
	public static void setGameDataServerId(String strValue) {
		String extStr = getExt1Config();
		Log.i("FG", "extStr = " + extStr.toString());
		String extConfigStr = extStr.split("\\|")[0];
		Log.i("FG", "extConfigStr = " + extConfigStr);
		if(extConfigStr.isEmpty() || extConfigStr.equals("")) extConfigStr ="0";
		int configMask = Integer.parseInt(extConfigStr);
		
		
		gameData.put("server_id", strValue);
		Log.i("FG", "serverId = " + strValue);
	}

	public static void setGameDataServerName(String strValue) {
		gameData.put("server_name", strValue);

	}

	public static void setGameDataVip(String strValue) {
		gameData.put("vip_grade", strValue);

	}

	public static void setRoleCreateTime(String createTime) {
		gameData.put("roleCreateTime", createTime);
	}

	/**
	 * Every call sends a stats report labelled "supersdk". Only "enterGame" also adds event_id and
	 * first sends gameData to the platform. Any other id produces a report without event_id.
	 */
	public static void onGameEvent(String eventId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("event_label", "supersdk");

		if (eventId.equals("enterGame")) {
			map.put("event_id", "enterGame");

			SuperSDK.invoke("platform", "enterGame", gameData);
		}

		SuperSDK.invoke("stats", "report", map);
	}

	/**
	 * Starts a platform logout, whose result returns through the listener's logout branch, and
	 * also logs out the DataEye account. Unlike logout(), this does not clear uid.
	 */
	public static void switchAccount() {
		SuperSDK.invoke("platform", "logout", null);
		DCAccount.logout();
	}

	public static void onExitGame() {
		SuperSDK.invoke("platform", "exit", null);
	}

	public static boolean hasFloatWindow() {
		return SuperSDK.invokeBool("platform", "hasFloatWindow", null);
	}

	/**
	 * Rechecks hasFloatWindow, so the method is a no-op on platforms without one. The coordinates
	 * are sent as strings.
	 */
	public static void openFloatWindow(final int x, final int y) {
		if (hasFloatWindow()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("x", String.valueOf(x));
			params.put("y", String.valueOf(y));
			SuperSDK.invoke("platform", "openFloatWindow", params);
		}
	}

	public static void closeFloatWindow() {
		Log.i("FG", "closeFloatWindow");
		SuperSDK.invokeBool("platform", "closeFloatWindow", null);
	}

	public static Cocos2dxActivity m_CrtActivity = null;
	private final static String TAG = YZJniInterface.class.getSimpleName();
	private static String uid = "";
	private static String osdkTicket = "";

	/**
	 * m_CrtActivity must already be set, since SuperSDK receives it here.
	 */
	public static void Init() {
		SuperSDK.init(m_CrtActivity, mSuperSDKListener);
	}

	/**
	 * Opens the login page at once, then posts the login call to the main thread. The result
	 * arrives in the listener's login branch.
	 */
	public static void Login() {
		SuperSDK.invoke("platform", "openLoginPage", null);

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				SuperSDK.invoke("platform", "login", null);
			}
		});
	}

	public static void UserCenter() {
	}

	public static String getOsdkTicket() {
		return osdkTicket;
	}

	/**
	 * Clears uid before the platform call, so getUid returns empty even if the logout callback
	 * never reports success.
	 */
	public static void logout() {
		Log.i("FG", "coming into logout..");
		uid = "";
		SuperSDK.invoke("platform", "logout", null);
	}

	/**
	 * On success, builds {"event":"OPLogout","ret":code,"param":msg} into logoutJson and then
	 * sends what 3. Any exception while building the JSON is swallowed, so the message is still
	 * sent with the previous logoutJson. A failed logout sends nothing.
	 */
	public static void logout(String res) {
		JSONObject jObj = JsonUtils.parseObject(res);
		int code = jObj.getIntValue("code");
		
		if (ErrorCode.SUCCESS == code) {
			Log.i("FG", "logout callback onfinished.");
			try {
				String msg = jObj.getString("msg");
				
	            JSONObject obj = new JSONObject(); 
	            obj.put("event", "OPLogout");          
				obj.put("ret", code);		
	            obj.put("param", msg);	

				logoutJson = obj.toString();				
			} catch (Exception e) {

			}			
			Message m = new Message();
			m.what = 3;
			JniInterface.mHandler.sendMessage(m);
		}
	}

	/**
	 * The same extend parsing as setGameDataServerId runs first, so a non-numeric first segment
	 * throws before any payment starts. The product id is then mapped through the "extend2" config
	 * JSON.
	 */
	public static void pay(final int amount, String productId,
			final String productName, final String productDesc,
			final String orderTitle, final String extraData) {

		String extStr = getExt1Config();
		Log.i("FG", "extStr = " + extStr.toString());
		String extConfigStr = extStr.split("\\|")[0];
		Log.i("FG", "extConfigStr = " + extConfigStr);
		if(extConfigStr.isEmpty() || extConfigStr.equals("")) extConfigStr ="0";
		int configMask = Integer.parseInt(extConfigStr);
		boolean opProductFlag = false;
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("key", "extend2");
		String extra2 = SuperSDK.invokeString("config", "getValue", map);
		String tmpStr = "";
		// If extend2 is {"gem60":"op_gem_60"} and productId is "gem60", opProductId becomes
		// "op_gem_60". A missing or empty entry, an empty extend2, or a parse failure leaves the
		// original productId.
		if (extra2 != null && !extra2.equals("")) {
			try {
				JSONObject extra2Obj = JsonUtils.parseObject(extra2);
				tmpStr = extra2Obj.getString(productId);
				if (tmpStr != null && !tmpStr.equals(""))
					opProductFlag = true;
			} catch (Exception e) {
				Log.e("FG", "extra2 json resolve failed.");
				e.printStackTrace();
			}
		}
		if (!opProductFlag)
		{
			tmpStr = productId;
		}
		
		final String opProductId = tmpStr;
		
		Log.i("FG", "opProductId == " + opProductId);
		// The payment call runs on the main looper. amount is sent as the price string, so 60
		// becomes "60".
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {

				Map<String, String> map = new HashMap<String, String>();
				map.put("price", String.valueOf(amount));
				map.put("productId", opProductId);
				map.put("productName", productName);
				map.put("productDesc", productDesc);
				// The point rate and the in-game currency name are fixed for every order.
				map.put("pointRate", "10");				
				map.put("pointName", "忍币");
				map.put("orderTitle", orderTitle);
				map.put("payExtra", extraData);

				SuperSDK.invoke("platform", "pay", map);
			}
		});
	}
}
