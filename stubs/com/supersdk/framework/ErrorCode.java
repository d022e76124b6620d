// Stand-in for SuperSDK's result codes.
package com.supersdk.framework;

public class ErrorCode {
	public static final int SUCCESS = 1;
}
