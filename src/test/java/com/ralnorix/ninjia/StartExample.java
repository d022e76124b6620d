/*
 * Plays one whole session in order (init answer, login, game data, entering the game, a pay and
 * logout) and sends ShadowLog to standard output to be read, since nothing is asserted.
 */
package com.ralnorix.ninjia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.supersdk.openapi.SuperSDK;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches AppActivity and plays the engine's part, calling JniInterface as the Lua
 * scripts would and answering as the platform through the SuperSDK stand-in's listener. Lines
 * tagged FG show what Lua got and what the platform was asked.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		Log.i("FG", "AppActivity up, SuperSDK holds " + SuperSDK.activity);
		// The init answer comes first, as the reply to the init that onCreate started; registering
		// function 1 then makes it the function that Lua messages go to.
		SuperSDK.listener.onSuperSDK("platform", "init", "{\"code\":1}");
		JniInterface.registerScriptHandler(1);

		JniInterface.login();
		// login() posts its platform call, so idle() runs it before the answer is given.
		idle();
		SuperSDK.listener.onSuperSDK("platform", "login",
				"{\"code\":1,\"data\":{\"osdk_ticket\":\"ticket-1\",\"userinfo\":{\"user_id\":\"u1001\"}}}");
		idle();
		Log.i("FG", "uid " + JniInterface.getUid() + ", ticket " + JniInterface.getOsdkTicket());
		JniInterface.onLoginServerSuccess();

		JniInterface.setGameData("serverId", "7");
		JniInterface.setGameData("roleId", "r42");
		JniInterface.setGameData("roleName", "Naruto");
		JniInterface.setGameDataServerName("Konoha");
		JniInterface.setGameDataRoleLevel("12");
		// onGameEvent is private, so it is called by reflection, as Lua would call it through JNI.
		Method onGameEvent = JniInterface.class.getDeclaredMethod("onGameEvent", String.class);
		onGameEvent.setAccessible(true);
		onGameEvent.invoke(null, "enterGame");

		// The SuperSDK class under stubs answers this pay as unpaid straight away, so the log
		// shows a failed pay.
		JniInterface.pay(6, "coin60", "60 coins", "A bag of coins", "Coins order", "order-1");
		idle();

		JniInterface.logout();
		SuperSDK.listener.onSuperSDK("platform", "logout", "{\"code\":1,\"msg\":\"logged out\"}");
		idle();
		activity.finish();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
