// Stand-in for DataEye's account stats: keeps and logs what it is told.
package com.dataeye;

import android.util.Log;

public class DCAccount {
	public static String accountId;
	public static String gameServer;
	public static int level;

	public static void login(String id) {
		accountId = id;
		Log.i("FG", "DCAccount.login " + id);
	}

	public static void logout() {
		accountId = null;
		Log.i("FG", "DCAccount.logout");
	}

	public static void setGameServer(String server) {
		gameServer = server;
		Log.i("FG", "DCAccount.setGameServer " + server);
	}

	public static void setLevel(int lv) {
		level = lv;
		Log.i("FG", "DCAccount.setLevel " + lv);
	}
}
