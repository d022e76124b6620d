/*
 * Shows a reminder notification to claim stamina at 12:10 and 18:10 local time, unless the game
 * has marked that reward as taken. It relies on the once-per-minute time tick broadcast, so it
 * acts only while registered for it. The static flags set through setFirstRewardGet and
 * setSecondRewardGet are shared by all instances and are never cleared here.
 */
package com.ralnorix.ninjia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

public class TimeTickReceiver extends BroadcastReceiver {
	
	private Notification.Builder _notifyBuilder;
	
	private static final int FIRST_POWER_REWARD_TIME = 12;
	private static final int SECOND_POWER_REWARD_TIME = 18;
	
	private static boolean bFirstRewardGetFlag = false;  //是否收到“领体力”信息
	private static boolean bSecondRewardGetFlag = false;
	
	public static void setFirstRewardGet(boolean b){
		bFirstRewardGetFlag = b;
	}
	
	public static void setSecondRewardGet(boolean b){
		bSecondRewardGetFlag = b;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// ACTION_TIME_TICK arrives once each minute, so each target minute matches once. For
		// example, at 18:10 with bSecondRewardGetFlag false the reminder is posted.
		if(intent.getAction().equals(Intent.ACTION_TIME_TICK)){
			long timeMillis = System.currentTimeMillis();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(timeMillis);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int min = calendar.get(Calendar.MINUTE);
			if(hour == FIRST_POWER_REWARD_TIME && min == 10){  //12:10分
				Log.i("FG", "first reward");
				if(!bFirstRewardGetFlag){   //尚未领取时发送提醒
					sendPowerRewardNotify(context, hour);
				}
			}else if(hour == SECOND_POWER_REWARD_TIME && min == 10){
				if(!bSecondRewardGetFlag){
					sendPowerRewardNotify(context, hour);
				}
			}
		}
	}
	
	private void sendPowerRewardNotify(Context context, int hour){
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		_notifyBuilder = new Notification.Builder(context);
		Intent notificationIntent = new Intent(context, AppActivity.class);
		notificationIntent.setFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
		// The app name string id is used as both the request code and the notification id. A later
		// reminder therefore replaces the earlier one, and FLAG_UPDATE_CURRENT reuses the same
		// PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				R.string.app_name, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		_notifyBuilder.setContentIntent(contentIntent);
		_notifyBuilder.setSmallIcon(R.drawable.icon);
		_notifyBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
		_notifyBuilder.setTicker("快来领体力吧");
		// The notification stays in place after it is tapped.
		_notifyBuilder.setAutoCancel(false);
		_notifyBuilder.setContentTitle("点击品尝");
		_notifyBuilder.setContentText("一乐拉面已经准备就绪，快来品尝吧！");
		Notification n;
		// build() exists from API 16; older systems use getNotification() instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			n = _notifyBuilder.build();
		} else {
			n = _notifyBuilder.getNotification();
		}
		nm.notify(R.string.app_name,
				n);
	}

}
