/*
 * Static entry points that native Cocos code calls to reach the platform SDKs. Most of them check
 * the channel number and forward to YZJniInterface. Setup order matters: setChannel must run
 * before setActivityContext and init, because those read the channel at call time. Game data comes
 * in through setGameData or the setGameData* methods, and some of it is mirrored to DCAccount
 * analytics. SDK results go back through mHandler, which moves each message onto the GL thread and
 * into NativeInterface. The activity held in m_CrtActivity is used for intents, system services
 * and embedded web views.
 */
package com.ralnorix.ninjia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.supersdk.openapi.SuperSDK;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Static bridge called from native code. Most calls act only when mRalnorixChannel is 2 and forward
 * to YZJniInterface; on other channels they do nothing, and getters return null or 0.
 */
public class JniInterface {
	
	private static String FG_SPSDK_TAG = "fg_superSDK";
	public static int mRalnorixChannel = 0; //渠道号，为 2 时走 YZJniInterface
	static public Cocos2dxActivity m_CrtActivity = null; //c++与java交互全局使用这个activity句柄就行了
	/**
	 * Backs setFGDebugFlag and getFGDebugFlag; nothing else in this class reads it.
	 */
	private static boolean isJumpByFGLauncher = false;
	private static boolean bSwitchUserFlag = false;
	/**
	 * Filled lazily by getDeviceId on its first call and reused after that.
	 */
	private static TelephonyManager tm;
	
	public static void fgLog(String msg) {
		Log.i("FG", msg);
	}
	
	// 打开网页
	public static void openURL(String url) {
		// Hands the URL to whatever app handles ACTION_VIEW for it; m_CrtActivity must already be
		// set through setActivityContext.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		m_CrtActivity.startActivity(intent);
	}
	
	// don't modify this function name
	public static void onNativeProcessCrashed() {
		Log.v("JniInterface", "OnNativeProcessCrashed");
	}
	
	public static void setFGDebugFlag(boolean debug){
		isJumpByFGLauncher = debug;
	}
	
	public static boolean getFGDebugFlag(){
		return isJumpByFGLauncher;
	}
	
	
	public static void setChannel(int channel) {
		
		mRalnorixChannel = channel;
	}
	
	public static void setActivityContext(Cocos2dxActivity context){
		
		// YZJniInterface gets its copy only if setChannel(2) has already run; calling this first
		// leaves YZJniInterface without an activity.
		m_CrtActivity = context;
		if (mRalnorixChannel == 2) {
			YZJniInterface.m_CrtActivity = context;
		}
	}
	
	public static void init() {
			if (mRalnorixChannel == 2) {
				YZJniInterface.Init();
			} 
	}

	public static void login() {
		Log.i("JniInterface", "Login");
			if (mRalnorixChannel == 2) {
				YZJniInterface.Login();
			}
	}

	public static void switchAccount() {
		if (mRalnorixChannel == 2) {
			YZJniInterface.switchAccount();
		}
	}
	
	public static void logout() {
		if (mRalnorixChannel == 2) {
				YZJniInterface.logout();
		}
	}
	
	/**
	 * Only stored and returned here; no code in this class reads it.
	 */
	private static int nSdkTarget = 0;
	public static int getSdkTarget() {
		return nSdkTarget;
	}
	public static void setSdkTarget(int sdkTarget) {
		nSdkTarget = sdkTarget;
	}

	public static void pay( int amount, String productId, String productName, String productDesc, String orderTitle,String extra )
	{
		Log.i("FG", "coming into Jniinterface pay..");
		if (mRalnorixChannel == 2) {
			YZJniInterface.pay(amount, productId, productName, productDesc, orderTitle, extra);
		}
	}

	public static void onExitGame() {
		if (mRalnorixChannel == 2) {
			YZJniInterface.onExitGame();
		}

		// Reports the exit to DCAgent on every channel, after the channel 2 SDK hook, and then the
		// process is terminated.
		DCAgent.onKillProcessOrExit();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void quitApp() {
		// Posts to the main looper, so the SDK exit call runs on the UI thread whichever thread
		// native code calls from.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			@Override
			public void run() {
						Log.i("FG", "quitapp begin");
					if (mRalnorixChannel == 2) {
						SuperSDK.invoke("platform", "exit", null );
					}

				}
		});
	}

	public static boolean hasFloatWindow() {
		// Unlike most calls here, the float window methods forward to YZJniInterface on every
		// channel.
		return YZJniInterface.hasFloatWindow();
	}

	public static void closeFloatWindow() {
		YZJniInterface.closeFloatWindow();
	}

	public static void openFloatWindow(int x, int y) {
		YZJniInterface.openFloatWindow(x, y);
	}
	
	//注册C++的LUA回调处理
	public static void registerScriptHandler(int funid) {
		NativeInterface.registerScriptHandler(funid);
	}

	// 以下处理游戏通讯
	public static void setGameData(final String keyName,
			final String keyValue) {
		// Dispatches on the key name and ignores unknown keys. These forwards do not check the
		// channel and skip the DCAccount reporting done by the single setters. For example, key
		// "roleLevel" with "12" reaches YZJniInterface but never DCAccount.setLevel. "serverId"
		// fills both the server id and the op sid with the same value.
		if (keyName.equals("serverId")) {
			YZJniInterface.setGameDataServerId(keyValue);
			YZJniInterface.setGameDataOpSid(keyValue);
		} else if (keyName.equals("serverName")) {
			YZJniInterface.setGameDataServerName(keyValue);
		} else if (keyName.equals("roleId")) {
			YZJniInterface.setGameDataRoleId(keyValue);
		} else if (keyName.equals("roleName")) {
			YZJniInterface.setGameDataRoleName(keyValue);
		} else if (keyName.equals("roleLevel")) {
			YZJniInterface.setGameDataRoleLevel(keyValue);
		} else if (keyName.equals("loginData")) {
			YZJniInterface.setGameDataLoginData(keyValue);
		} else if (keyName.equals("accountId")) {
			YZJniInterface.setGameDataAccountId(keyValue);
		} else if (keyName.equals("gender")) {
			YZJniInterface.setGameDataGender(keyValue);
		} else if (keyName.equals("professionid")) {
			YZJniInterface.setGameDataProfessionId(keyValue);
		} else if (keyName.equals("profession")) {
			YZJniInterface.setGameDataProfession(keyValue);
		} else if (keyName.equals("vip")) {
			YZJniInterface.setGameDataVip(keyValue);
		} else if (keyName.equals("power")) {
			YZJniInterface.setGameDataPower(keyValue);
		} else if (keyName.equals("partyid")) {
			YZJniInterface.setGameDataPartyId(keyValue);
		} else if (keyName.equals("partyname")) {
			YZJniInterface.setGameDataPartyName(keyValue);
		} else if (keyName.equals("partyroleid")) {
			YZJniInterface.setGameDataPartyRoleId(keyValue);
		} else if (keyName.equals("partyrolename")) {
			YZJniInterface.setGameDataPartyRoleName(keyValue);
		} else if (keyName.equals("friendlist")) {
			YZJniInterface.setGameDataFriendList(keyValue);
		}
	}

	public static void setGameDataServerId( String serverId )
	{
		if (mRalnorixChannel == 2)
		{
			YZJniInterface.setGameDataServerId(serverId);
		}
	}

	public static void setGameDataServerName( String serverName )
	{
		if (mRalnorixChannel == 2)
		{
			YZJniInterface.setGameDataServerName(serverName);
		}
		// Reported to DCAccount on every channel, not only on channel 2.
		DCAccount.setGameServer(serverName);
	}

	public static void setGameDataRoleId( String roleId )
	{
		if (mRalnorixChannel == 2)
		{
			YZJniInterface.setGameDataRoleId(roleId);
		}
	}
	public static void setGameDataRoleName(String roleName) {
		if (mRalnorixChannel == 2) {
			YZJniInterface.setGameDataRoleName(roleName);
		}
	}
	
	public static void onLoginServerSuccess()
	{
		if (mRalnorixChannel == 2)
		{

			// The analytics login uses the uid from the channel SDK; on other channels no
			// DCAccount login happens here.
			String uid = YZJniInterface.getUid();
			DCAccount.login(uid);
		}
	}

	public static void setGameDataRoleLevel(String roleLevel ){
		if (mRalnorixChannel == 2)
		{

			YZJniInterface.setGameDataRoleLevel(roleLevel);
		}
		// Runs after the channel 2 forward. A non-numeric level such as "" is not
		// reported to DCAccount. "12" gives 12.
		try {
			DCAccount.setLevel(Integer.parseInt(roleLevel));
		} catch (NumberFormatException e) {
		}
	}

	public static void setGameDataLoginData( String loginData )
	{
		if (mRalnorixChannel == 2)
		{
			YZJniInterface.setGameDataLoginData(loginData);
		}
	}

	public static void setGameDataAccountId(String accountId){
		if (mRalnorixChannel == 2)
		{
			YZJniInterface.setGameDataAccountId(accountId);
		}
	}
	
	//取用户uid
	public static String getUid() {
		
		String strUid = null;

		if (mRalnorixChannel == 2) {

			strUid = YZJniInterface.getUid();
		}
		return strUid;
	}
	
	public static String getLoginMsg(){
		String msg = null;
		if (mRalnorixChannel == 2) {

			msg = YZJniInterface.getLoginMsg();
		}
		return msg;
	}
	
	/**
	 * Read by NativeInterface.loginResult to build the "ret" field of the login event.
	 */
	public static int getLoginCode(){
		int code = 0;
		if (mRalnorixChannel == 2) {

			code = YZJniInterface.getLoginCode();
		}
		return code ;
	}
	
	public static String getOsdkTicket(){
		String ticket = null;
		if (mRalnorixChannel == 2) {

			ticket = YZJniInterface.getOsdkTicket();
		}
		return ticket;
	}
	public static String getExt1Config(){
		String conf = null;
		if (mRalnorixChannel == 2) {

			conf = YZJniInterface.getExt1Config();
		}
		return conf;
	}
	
	private static String getDeviceId(){
		// Needs m_CrtActivity to be set before the first call. A null device id from the system is
		// turned into an empty string, so callers never get null.
		if(tm == null){
			tm = (TelephonyManager) m_CrtActivity.getSystemService(Context.TELEPHONY_SERVICE);
		}
		String deviceId = tm.getDeviceId();
		if(deviceId==null){
			deviceId = "";
		}
		return deviceId;
	}
	
	/**
	 * Handles results by their what code: 1 is login, 2 is input text in obj, 3 is logout, 5 is a
	 * share result in arg1 and 6 is quick game; other codes are dropped. Each case posts to the
	 * Cocos GL thread with queueEvent, so NativeInterface calls into Lua on that thread.
	 */
	static public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 2) //输入完成
			{
				final String inputStr = (String) msg.obj;
				Cocos2dxGLSurfaceView.getInstance().queueEvent(
						new Runnable() {
							public void run() {
								NativeInterface.inputDone(inputStr);
							}
						});
			} else if (msg.what == 1) {  //登录结果，通知cocos
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					public void run() {
						NativeInterface.loginResult();
					}
				});
			} else if (msg.what == 3) { //登出结果
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					public void run() {
						NativeInterface.logoutResult();
					}
				});
			}else if (msg.what == 5) { //微信分享回调
				Log.i("FG", "handler wechat_callback");
				// Cleared on the handler's thread before the callback is queued, not on the GL
				// thread.
				FGCodeContent.WECHAT_SEND_FLAG = false;
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					public void run() {
						NativeInterface.wechatSendCallback(msg.arg1);
					}
				});
			}else if (msg.what == 6) { //快速游戏
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					public void run() {
						NativeInterface.quickGame();
					}
				});
			}
		}
	};
	
	
	
	public static void setRechargeCallback(String tp, String cbUrl) {
	}
	
	//cocos调用窗口打开网页
	private static int webviewIndex = 0;
	private static void openEmbedUrl(String url,int centerX, int centerY, int width, int height) {
		// Only the index of the last created view is kept, so closeEmbedUrl removes the most
		// recent view.
		webviewIndex = m_CrtActivity.mWebViewHelper.createWebView();
		m_CrtActivity.mWebViewHelper.loadUrl(webviewIndex, url);
		// Converts the centre to a top-left corner. Centre (400, 300) with size 200 by 100 gives
		// left 300 and top 250; an odd width loses the half pixel to integer division.
		m_CrtActivity.mWebViewHelper.setWebViewRect(webviewIndex, centerX - width/2, centerY - height/2, width, height);
	}
	
	private static void closeEmbedUrl() {
		m_CrtActivity.mWebViewHelper.removeWebView(webviewIndex);
	}
	
	private static void onGameEvent(String event){
		if(mRalnorixChannel == 2){
			YZJniInterface.onGameEvent(event);
		}
	}
	
	public static void setRoleCreateTime(final String ct){
		if (mRalnorixChannel == 2) {
			YZJniInterface.setRoleCreateTime(ct);
			Log.i("FG", "setRoleCreateTime done");
		}
	}
}
