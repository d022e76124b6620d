/*
 * Carries events from Java to Lua through one retained Lua function. registerScriptHandler must
 * run before any event, because callScriptHandler drops messages while no function is held. Each
 * event method builds a JSON string whose "event" field names the event and passes it to that
 * function. JniInterface.mHandler invokes these methods on the GL thread.
 */
package com.ralnorix.ninjia;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class NativeInterface {

	private NativeInterface m_sInstance = null;

	// lua提供的 回调函数ID
	private static int mFunID = 0;

	public NativeInterface getInstance(){
		if (m_sInstance == null){
			m_sInstance = new NativeInterface();
		}
		return m_sInstance;
	}
	
	public NativeInterface(){
		
	}
	
	public static void registerScriptHandler( int funid)
	{
		// Releases the previous function before holding the new one, so the bridge keeps at most
		// one reference. Registering the same id again releases it and then retains it again.
		if ( mFunID != 0 ){
			Cocos2dxLuaJavaBridge.releaseLuaFunction(mFunID);
		}

		mFunID = funid;
		Cocos2dxLuaJavaBridge.retainLuaFunction( mFunID );
	}
	//调用lua函数入口
	public static void callScriptHandler( String value ){
		if ( mFunID != 0 ){
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString( mFunID, value );

		}
	}
	
	// ---------------------------------------------------------------
	// 提供给java的 消息通道 让java能主动调用 lua函数通知Cocos层
	// ---------------------------------------------------------------
	
	// 初始化完成
	public static void InitFinished( int errCode )
	{
	}
	
	// 登录结果
	public static void loginResult()
	{
		/*
		 * JSONObject:   
	        {"event":"OPLoginPlatform",
	        "ret":登录码,
	        "param":登录信息
	        }*/
		JSONObject object = new JSONObject();
		try {
			object.put("event", "OPLoginPlatform");
				// On channels other than 2 these return 0 and null. org.json removes a key put
				// with null, so the event arrives with ret 0 and no param.
				object.put("ret", JniInterface.getLoginCode());
				object.put("param", JniInterface.getLoginMsg());
			callScriptHandler( object.toString() );

		} catch (Exception e) {
		}
	}
	
	// 登出结果
	public static void logoutResult()
	{
			try {
				// Passes the JSON from YZJniInterface through unchanged; any exception is
				// swallowed and no event is sent.
				callScriptHandler(YZJniInterface.getLogoutJson());
		} catch (Exception e) {
			
		}
		
	}
	
	// 解绑成功
	public static void	unbindSuccess()
	{
	}
	
	// 解绑失败
	public static void	unbindFailed()
	{
	}
	
	// 输入字串的通知
	public static void inputDone(String param)
	{
		JSONObject object = new JSONObject();
		try {
			object.put("event", "OPInputDone");
			object.put("param", param);
			callScriptHandler( object.toString() );
		} catch (Exception e) {
		}
	}
	// 网络的切换
	public static void networkChange( int netState ){
	}

	public static boolean isWifiNetwork(){
		return false;
	}
	
	// 登出成功
	public static void logoutSuccess()
	{
	}
	
	// 登出失败
	public static void logoutFailed()
	{
	}

	public static void setIsLogining(boolean is) {
	}
	
	public static void wechatSendCallback(int errCode) {
		JSONObject object = new JSONObject();
		try {
			object.put("event", "OPWechatShare");
			object.put("ret", errCode);
			callScriptHandler( object.toString() );
		} catch (Exception e) {
		}
	}
	
	public static void quickGame() {
		JSONObject object = new JSONObject();
		try {
			object.put("event", "OPQuickGame");
			callScriptHandler( object.toString() );
		} catch (Exception e) {
		}
	}
}
