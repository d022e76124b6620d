package com.ralnorix.ninjia;

/**
 * Flags shared between the game's Java parts.
 */
public class FGCodeContent {
	// set while a WeChat share is under way; JniInterface.mHandler clears it on the result
	public static boolean WECHAT_SEND_FLAG = false;
}
