/*
 * Runs the game's Java side in a Robolectric AppActivity, calling JniInterface as Lua would and
 * answering as the platform through the listener that SuperSDK.init stored. Results are read from
 * three places: SuperSDK.calls for what the platform was asked, the FG log lines that
 * Cocos2dxLuaJavaBridge writes for what Lua got, and DCAccount's static fields. JniInterface posts
 * some work to the main looper, and that work runs only when idle() drains it, so a check before
 * idle() and another after it tell posted steps from immediate ones. Private JniInterface methods
 * are reached by reflection through jni().
 */
package com.ralnorix.ninjia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dataeye.DCAccount;
import com.supersdk.openapi.SuperSDK;

import java.lang.reflect.Method;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's Java side, through AppActivity as the app starts it: JniInterface called as
 * Lua does, the platform answered through the SuperSDK stand-in's listener.
 */
@RunWith(RobolectricTestRunner.class)
// instrumented, so that TimeTickReceiver reads the clock that the tests set
@Config(instrumentedPackages = "com.ralnorix.ninjia.TimeTickReceiver")
public class AppTest {

	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	/**
	 * SuperSDK and TimeTickReceiver keep static state across tests, so it is reset before setup()
	 * runs onCreate, after which SuperSDK holds this activity and its listener. Lua function 9 is
	 * registered last so that handler messages always have a function to reach.
	 */
	@Before
	public void start() {
		SuperSDK.calls.clear();
		SuperSDK.config.clear();
		SuperSDK.floatWindow = false;
		TimeTickReceiver.setFirstRewardGet(false);
		TimeTickReceiver.setSecondRewardGet(false);
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		JniInterface.registerScriptHandler(9);
	}

	/**
	 * Checks init both ways: a code 1 answer leaves the activity running and code 0 finishes it.
	 * The destroy chain then proves that onDestroy took back the receiver that onCreate
	 * registered.
	 */
	@Test
	public void startInitialisesSuperSDKAndAFailedInitFinishes() {
		assertSame(activity, SuperSDK.activity);
		answer("init", "{\"code\":1}");
		assertFalse(activity.isFinishing());
		answer("init", "{\"code\":0}");
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
	}

	/**
	 * Registering 8 after 7 drops 7 from the bridge's held set, and message 6 reaches only 8.
	 * After registering 0, a second message 6 gives no FG line starting with Lua function at all,
	 * not even a not-held error, which would make lua() throw because it has no " got " part.
	 */
	@Test
	public void luaGetsMessagesOnlyThroughTheOneFunctionHeld() throws Exception {
		JniInterface.registerScriptHandler(7);
		JniInterface.registerScriptHandler(8);
		assertFalse(Cocos2dxLuaJavaBridge.held.contains(7));
		JniInterface.mHandler.sendEmptyMessage(6);
		idle();
		assertTrue(logged("FG", "Lua function 8 got {\"event\":\"OPQuickGame\"}"));
		JniInterface.registerScriptHandler(0);
		JniInterface.mHandler.sendEmptyMessage(6);
		idle();
		assertEquals(1, lua().size());
	}

	/**
	 * With a float window, login() asks openLoginPage at once and posts the login call, which
	 * shows up only after idle(). A code 1 answer stores the uid, the code and osdk_ticket, opens
	 * the float window, and sends Lua OPLoginPlatform whose param equals getLoginMsg(), the
	 * answer's data object as JSON text; onLoginServerSuccess then hands the uid to DCAccount.
	 */
	@Test
	public void loginKeepsTheAnswerAndTellsLua() throws Exception {
		SuperSDK.floatWindow = true;
		JniInterface.login();
		assertNotNull(asked("openLoginPage"));
		assertNull(asked("login"));
		idle();
		assertNotNull(asked("login"));
		answer("login", "{\"code\":1,\"data\":{\"osdk_ticket\":\"t1\",\"userinfo\":{\"user_id\":\"u1\"}}}");
		assertEquals("u1", JniInterface.getUid());
		assertEquals(1, JniInterface.getLoginCode());
		assertEquals("t1", JniInterface.getOsdkTicket());
		assertEquals("540", asked("openFloatWindow").params.get("x"));
		JSONObject got = lastLua();
		assertEquals("OPLoginPlatform", got.getString("event"));
		assertEquals(1, got.getInt("ret"));
		assertEquals(JniInterface.getLoginMsg(), got.getString("param"));
		assertEquals("u1", new JSONObject(got.getString("param")).getJSONObject("userinfo").getString("user_id"));
		JniInterface.onLoginServerSuccess();
		assertEquals("u1", DCAccount.accountId);
	}

	/**
	 * A code 0 answer changes neither the uid nor the login message and tells Lua nothing. A code
	 * 1 answer without userinfo keeps the old uid u2 but takes the new ticket t4, and Lua's param
	 * is the data object alone.
	 */
	@Test
	public void aFailedOrBrokenLoginKeepsTheUidAndOtherChannelsGiveNothing() throws Exception {
		answer("login", "{\"code\":1,\"data\":{\"userinfo\":{\"user_id\":\"u2\"}}}");
		String msg = JniInterface.getLoginMsg();
		int told = lua().size();
		answer("login", "{\"code\":0,\"data\":{\"osdk_ticket\":\"t3\",\"userinfo\":{\"user_id\":\"u3\"}}}");
		assertEquals("u2", JniInterface.getUid());
		assertEquals(msg, JniInterface.getLoginMsg());
		assertEquals(told, lua().size());
		answer("login", "{\"code\":1,\"data\":{\"osdk_ticket\":\"t4\"}}");
		assertEquals("u2", JniInterface.getUid());
		assertEquals("t4", JniInterface.getOsdkTicket());
		assertEquals("{\"osdk_ticket\":\"t4\"}", lastLua().getString("param"));
		// Under channel 0 the getters give null, null and 0 even though a login succeeded, and
		// handler message 1 tells Lua ret 0 with no param.
		JniInterface.setChannel(0);
		assertNull(JniInterface.getUid());
		assertNull(JniInterface.getOsdkTicket());
		assertEquals(0, JniInterface.getLoginCode());
		JniInterface.mHandler.sendEmptyMessage(1);
		idle();
		assertEquals(0, lastLua().getInt("ret"));
		assertFalse(lastLua().has("param"));
	}

	/**
	 * logout() sets the uid to an empty string, not null, before any answer arrives; the msg of
	 * the code 1 answer becomes Lua's param under OPLogout.
	 */
	@Test
	public void logoutClearsTheUidAndTellsLua() throws Exception {
		answer("login", "{\"code\":1,\"data\":{\"userinfo\":{\"user_id\":\"u5\"}}}");
		JniInterface.logout();
		assertEquals("", JniInterface.getUid());
		assertNotNull(asked("logout"));
		answer("logout", "{\"code\":1,\"msg\":\"bye\"}");
		JSONObject got = lastLua();
		assertEquals("OPLogout", got.getString("event"));
		assertEquals(1, got.getInt("ret"));
		assertEquals("bye", got.getString("param"));
	}

	/**
	 * switchAccount() asks the platform to log out and logs DCAccount out at once, with no answer
	 * needed.
	 */
	@Test
	public void switchAccountLogsOutOfThePlatformAndStats() {
		DCAccount.accountId = "u6";
		JniInterface.switchAccount();
		assertNotNull(asked("logout"));
		assertNull(DCAccount.accountId);
	}

	/**
	 * pay() posts its platform call, so nothing is asked until idle(). extend2 maps the game's p1
	 * to op_p1, the price goes as the string 6, and pointRate and pointName come from none of the
	 * arguments. The SuperSDK class under stubs answers every pay at once with code 0 and msg
	 * unpaid, which is logged as a failure; a later code 1 answer logs success.
	 */
	@Test
	public void payAsksThePlatformWithTheMappedProduct() {
		SuperSDK.config.put("extend2", "{\"p1\":\"op_p1\"}");
		JniInterface.pay(6, "p1", "Coins", "A bag", "Order", "x1");
		assertNull(asked("pay"));
		idle();
		Map<String, String> p = asked("pay").params;
		assertEquals("6", p.get("price"));
		assertEquals("op_p1", p.get("productId"));
		assertEquals("Coins", p.get("productName"));
		assertEquals("A bag", p.get("productDesc"));
		assertEquals("10", p.get("pointRate"));
		assertEquals("忍币", p.get("pointName"));
		assertEquals("Order", p.get("orderTitle"));
		assertEquals("x1", p.get("payExtra"));
		assertTrue(logged("YZJniInterface", "pay failed: 0, unpaid"));
		answer("pay", "{\"code\":1}");
		assertTrue(logged("YZJniInterface", "pay success"));
	}

	/**
	 * A map without p2, an empty value and text that is not JSON all leave the id as p2; the
	 * extend2 value is the assertion message, so a failure names its case.
	 */
	@Test
	public void payKeepsTheGamesOwnIdWithoutAnExtend2Entry() {
		for (String extend2 : new String[] {"{\"p1\":\"op_p1\"}", "", "not json"}) {
			SuperSDK.config.put("extend2", extend2);
			JniInterface.pay(1, "p2", "n", "d", "t", "e");
			idle();
			assertEquals(extend2, "p2", asked("pay").params.get("productId"));
		}
	}

	/**
	 * Each setter's value lands under its own field of the enterGame call. That call also sends a
	 * report with event_id enterGame and gives DCAccount the server name and the level parsed to
	 * 12. extend is set to 3|x before the server id because setting the id reads it, as
	 * gameDataRules shows.
	 */
	@Test
	public void gameDataGoesToThePlatformOnEnterGame() throws Exception {
		SuperSDK.config.put("extend", "3|x");
		JniInterface.setGameDataServerId("7");
		JniInterface.setGameDataServerName("Konoha");
		JniInterface.setGameDataRoleId("r1");
		JniInterface.setGameDataRoleName("Naruto");
		JniInterface.setGameDataRoleLevel("12");
		JniInterface.setGameDataLoginData("ld");
		JniInterface.setGameDataAccountId("a1");
		JniInterface.setRoleCreateTime("100");
		jni("onGameEvent", "enterGame");
		Map<String, String> sent = asked("enterGame").params;
		String[][] fields = {{"server_id", "7"}, {"server_name", "Konoha"}, {"role_id", "r1"},
				{"role_name", "Naruto"}, {"level", "12"}, {"logindata", "ld"}, {"accountid", "a1"},
				{"roleCreateTime", "100"}};
		for (String[] f : fields) {
			assertEquals(f[0], f[1], sent.get(f[0]));
		}
		assertEquals("enterGame", asked("report").params.get("event_id"));
		assertEquals("Konoha", DCAccount.gameServer);
		assertEquals(12, DCAccount.level);
	}

	/**
	 * Each value is its own key name, so a value under the wrong field shows as a mismatch:
	 * serverId fills both server_id and opSid, and vip goes to vip_grade.
	 */
	@Test
	public void setGameDataSendsEachKeyToItsOwnField() throws Exception {
		String[][] keys = {{"serverId", "server_id"}, {"serverId", "opSid"}, {"serverName", "server_name"},
				{"roleId", "role_id"}, {"roleName", "role_name"}, {"roleLevel", "level"},
				{"loginData", "logindata"}, {"accountId", "accountid"}, {"gender", "gender"},
				{"professionid", "professionid"}, {"profession", "profession"}, {"vip", "vip_grade"},
				{"power", "power"}, {"partyid", "partyid"}, {"partyname", "partyname"},
				{"partyroleid", "partyroleid"}, {"partyrolename", "partyrolename"},
				{"friendlist", "friendlist"}};
		for (String[] k : keys) {
			JniInterface.setGameData(k[0], k[0]);
		}
		jni("onGameEvent", "enterGame");
		Map<String, String> sent = asked("enterGame").params;
		for (String[] k : keys) {
			assertEquals(k[1], k[0], sent.get(k[1]));
		}
	}

	/**
	 * levelUp sends no enterGame call, and its report has no event_id. An empty level does not
	 * reach DCAccount, which keeps 12. With extend x|3, setting server id 2 throws
	 * NumberFormatException where 3|x did not, and the id stays 1 for the next enterGame.
	 */
	@Test
	public void gameDataRules() throws Exception {
		jni("onGameEvent", "levelUp");
		assertNull(asked("enterGame"));
		assertFalse(asked("report").params.containsKey("event_id"));
		JniInterface.setGameDataRoleLevel("12");
		JniInterface.setGameDataRoleLevel("");
		assertEquals(12, DCAccount.level);
		JniInterface.setGameDataServerId("1");
		SuperSDK.config.put("extend", "x|3");
		assertThrows(NumberFormatException.class, () -> JniInterface.setGameDataServerId("2"));
		jni("onGameEvent", "enterGame");
		assertEquals("1", asked("enterGame").params.get("server_id"));
	}

	/**
	 * hasFloatWindow follows SuperSDK.floatWindow on each call; with no float window,
	 * openFloatWindow asks nothing, and with one it sends x and y as strings.
	 */
	@Test
	public void floatWindowOpensOnlyWhereThePlatformHasOne() {
		assertFalse(JniInterface.hasFloatWindow());
		JniInterface.openFloatWindow(10, 20);
		assertNull(asked("openFloatWindow"));
		SuperSDK.floatWindow = true;
		assertTrue(JniInterface.hasFloatWindow());
		JniInterface.openFloatWindow(10, 20);
		assertEquals("20", asked("openFloatWindow").params.get("y"));
		JniInterface.closeFloatWindow();
		assertNotNull(asked("closeFloatWindow"));
	}

	/**
	 * quitApp() posts its exit call. A code 0 answer only logs. Code 1 finishes the activity and
	 * then asks for the process to end, which NoExit turns into a SecurityException so the test
	 * JVM keeps running. onExitGame asks the platform for exit and tells DCAgent before it asks
	 * for the end.
	 */
	@Test
	public void exitEndsTheProcessOnlyOnCodeOne() {
		JniInterface.quitApp();
		assertNull(asked("exit"));
		idle();
		assertNotNull(asked("exit"));
		answer("exit", "{\"code\":0,\"msg\":\"stay\"}");
		assertFalse(activity.isFinishing());
		assertTrue(logged("YZJniInterface", "exit failed: 0, stay"));
		// The old manager is put back in finally, so a failed assert cannot leave exit blocked for
		// later tests.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new NoExit());
		try {
			assertThrows(SecurityException.class, () -> answer("exit", "{\"code\":1}"));
			assertTrue(activity.isFinishing());
			// Cleared so that the next exit call can only come from onExitGame.
			SuperSDK.calls.clear();
			assertThrows(SecurityException.class, () -> JniInterface.onExitGame());
			assertNotNull(asked("exit"));
			assertTrue(logged("FG", "DCAgent.onKillProcessOrExit"));
		} finally {
			System.setSecurityManager(before);
		}
	}

	/**
	 * openURL starts an ACTION_VIEW intent with the same URL. Each openEmbedUrl adds a WebView to
	 * the game's FrameLayout, the content view's first child. The second, at index 1, has margins
	 * 300 and 250, which match 400 - 200/2 and 300 - 100/2, and a size of 200 by 100.
	 * closeEmbedUrl removes only the newest and leaves the first.
	 */
	@Test
	public void webPagesOpenOutsideAndInTheGamesLayout() throws Exception {
		JniInterface.openURL("https://example.com/");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://example.com/", started.getDataString());
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		jni("openEmbedUrl", "https://a/", 400, 300, 200, 100);
		jni("openEmbedUrl", "https://b/", 400, 300, 200, 100);
		WebView web = (WebView) layout.getChildAt(1);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) web.getLayoutParams();
		assertArrayEquals(new int[] {300, 250, 200, 100}, new int[] {lp.leftMargin, lp.topMargin, lp.width, lp.height});
		assertEquals("https://b/", shadowOf(web).getLastLoadedUrl());
		jni("closeEmbedUrl");
		assertEquals(1, layout.getChildCount());
		assertEquals("https://a/", shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl());
	}

	/**
	 * Under Robolectric the device id comes back empty, and getExt1Config returns the extend value
	 * unchanged.
	 */
	@Test
	public void deviceIdAndConfig() throws Exception {
		assertEquals("", jni("getDeviceId"));
		SuperSDK.config.put("extend", "5|y");
		assertEquals("5|y", JniInterface.getExt1Config());
	}

	/**
	 * Four messages give three Lua results. Message 2 passes its obj as OPInputDone's param, 5
	 * passes arg1 as OPWechatShare's ret and clears WECHAT_SEND_FLAG, 6 sends OPQuickGame, and 4
	 * sends Lua nothing.
	 */
	@Test
	public void handlerNoticesReachLua() throws Exception {
		FGCodeContent.WECHAT_SEND_FLAG = true;
		JniInterface.mHandler.sendMessage(Message.obtain(null, 2, "hello"));
		JniInterface.mHandler.sendMessage(Message.obtain(null, 5, -2, 0));
		JniInterface.mHandler.sendEmptyMessage(6);
		JniInterface.mHandler.sendEmptyMessage(4);
		idle();
		assertFalse(FGCodeContent.WECHAT_SEND_FLAG);
		List<JSONObject> got = lua();
		assertEquals(3, got.size());
		assertEquals("OPInputDone", got.get(0).getString("event"));
		assertEquals("hello", got.get(0).getString("param"));
		assertEquals("OPWechatShare", got.get(1).getString("event"));
		assertEquals(-2, got.get(1).getInt("ret"));
		assertEquals("OPQuickGame", got.get(2).getString("event"));
	}

	/**
	 * At 12:10 with neither reward claimed, one tick posts one notification, and tapping it starts
	 * AppActivity.
	 */
	@Test
	public void staminaReminderAtTenPastTwelveOpensTheGame() {
		setClock(1, 12, 10);
		tick();
		List<Notification> posted = shadowOf(notifications()).getAllNotifications();
		assertEquals(1, posted.size());
		Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
	}

	/**
	 * With both rewards claimed, neither 12:10 nor 18:10 posts, and 18:11 posts nothing even with
	 * both unclaimed. On day 2 the noon and evening ticks leave a single notification, timed at
	 * the evening tick.
	 */
	@Test
	public void staminaReminderSkipsClaimedSlotsAndOtherMinutes() {
		TimeTickReceiver.setFirstRewardGet(true);
		TimeTickReceiver.setSecondRewardGet(true);
		setClock(1, 12, 10);
		tick();
		setClock(1, 18, 10);
		tick();
		TimeTickReceiver.setFirstRewardGet(false);
		TimeTickReceiver.setSecondRewardGet(false);
		setClock(1, 18, 11);
		tick();
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
		setClock(2, 12, 10);
		tick();
		long evening = setClock(2, 18, 10);
		tick();
		List<Notification> posted = shadowOf(notifications()).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals(evening, posted.get(0).when);
	}

	/**
	 * The payOrderId answer has no assert; the test only needs it not to throw.
	 */
	@Test
	public void toolAnswersAreLogged() {
		SuperSDK.listener.onSuperSDK("tools", "alert", "{\"code\":1,\"data\":\"later\"}");
		assertTrue(logged("YZJniInterface", "result: later"));
		SuperSDK.listener.onSuperSDK("tools", "alert", "{\"code\":0,\"msg\":\"no\"}");
		assertTrue(logged("YZJniInterface", "alert failed: 0, no"));
		SuperSDK.listener.onSuperSDK("tools", "getClientIPInfo", "{\"code\":1,\"msg\":\"ok\",\"data\":\"here\"}");
		assertTrue(logged("YZJniInterface", "msg=ok, here"));
		SuperSDK.listener.onSuperSDK("platform", "payOrderId", "{\"data\":\"o1\"}");
	}

	/**
	 * Lets every permission through, so the old manager can be set back, but throws on exit, so an
	 * exit call from JniInterface surfaces as a SecurityException instead of ending the run.
	 */
	private static class NoExit extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	/**
	 * Runs everything queued on the main looper, including posted JniInterface work and sent
	 * broadcasts.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Calls the listener as the platform would, then idles so that whatever the answer posts has
	 * run before the caller checks.
	 */
	private static void answer(String funcName, String res) {
		SuperSDK.listener.onSuperSDK("platform", funcName, res);
		idle();
	}

	// the newest call the platform was asked under that name
	private static SuperSDK.Call asked(String funcName) {
		// Keeps the last match while scanning, so null means no such call was made since start()
		// cleared the list.
		SuperSDK.Call found = null;
		for (SuperSDK.Call c : SuperSDK.calls) {
			if (c.funcName.equals(funcName)) {
				found = c;
			}
		}
		return found;
	}

	/**
	 * Needs the whole message to match exactly, not just a part of it.
	 */
	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Parses every FG line that begins with Lua function from just after " got ", five characters
	 * on, so each such line must carry JSON there.
	 */
	private static List<JSONObject> lua() throws Exception {
		List<JSONObject> got = new ArrayList<JSONObject>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FG")) {
			if (item.msg.startsWith("Lua function ")) {
				got.add(new JSONObject(item.msg.substring(item.msg.indexOf(" got ") + 5)));
			}
		}
		return got;
	}

	/**
	 * Throws IndexOutOfBoundsException when Lua got nothing.
	 */
	private static JSONObject lastLua() throws Exception {
		List<JSONObject> got = lua();
		return got.get(got.size() - 1);
	}

	// a private JniInterface method, called as Lua calls it through JNI
	private static Object jni(String name, Object... args) throws Exception {
		// Matches by name only, so args must fit the first method of that name that is found;
		// passing null as the receiver needs the method to be static.
		for (Method m : JniInterface.class.getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				return m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/**
	 * Fixes the year and month and zeroes the seconds and milliseconds, then returns the time set
	 * so that a test can compare it with Notification.when.
	 */
	private long setClock(int day, int hour, int min) {
		Calendar c = Calendar.getInstance();
		c.set(2030, Calendar.JANUARY, day, hour, min, 0);
		c.set(Calendar.MILLISECOND, 0);
		SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
		return c.getTimeInMillis();
	}

	/**
	 * Sends the broadcast the system sends each minute; idle() delivers it to the receiver that
	 * AppActivity registered.
	 */
	private void tick() {
		activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
	}

	private NotificationManager notifications() {
		return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
