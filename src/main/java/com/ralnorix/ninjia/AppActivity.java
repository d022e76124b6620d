/*
 * Starts the game's Java side: gives JniInterface channel 2 and this activity before init, then
 * listens for ACTION_TIME_TICK with a TimeTickReceiver for as long as the activity lives.
 */
package com.ralnorix.ninjia;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: hands itself to JniInterface and listens for the minute tick.
 */
public class AppActivity extends Cocos2dxActivity {

	// ACTION_TIME_TICK reaches only receivers registered in code
	private TimeTickReceiver mTimeTickReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JniInterface.setChannel(2);
		JniInterface.setActivityContext(this);
		JniInterface.init();
		mTimeTickReceiver = new TimeTickReceiver();
		registerReceiver(mTimeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; AppTest checks that no receiver is left after
		// destroy.
		unregisterReceiver(mTimeTickReceiver);
		super.onDestroy();
	}
}
