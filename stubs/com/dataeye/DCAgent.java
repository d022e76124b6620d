// Stand-in for DataEye's stats agent: logs what it is told.
package com.dataeye;

import android.util.Log;

public class DCAgent {
	public static void onKillProcessOrExit() {
		Log.i("FG", "DCAgent.onKillProcessOrExit");
	}
}
