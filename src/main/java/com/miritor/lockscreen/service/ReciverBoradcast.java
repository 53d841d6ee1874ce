/*
 * Brings the lock screen activity to the front on screen-on, screen-off and boot broadcasts,
 * unless the stored lock status is 1. On boot it first starts ScreenService.
 */
package com.miritor.lockscreen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miritor.lockscreen.activity.ScreeenLockView;
import com.miritor.lockscreen.util.AppSettings;

public class ReciverBoradcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A lock status of 1 makes every broadcast a no-op; any other value lets the actions below
		// run.
		if (AppSettings.getLockStatus(context) != 1) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				Intent mIntent = new Intent();
				mIntent.setClass(context, ScreeenLockView.class);
				// NEW_TASK is required to start an activity from a receiver context, and CLEAR_TOP
				// drops activities stacked above an existing lock screen instead of piling up
				// copies.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(mIntent);

			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				Intent mIntent = new Intent();
				mIntent.setClass(context, ScreeenLockView.class);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(mIntent);

			} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
				// Start lockscreen service
				Intent sIntent = new Intent(context, ScreenService.class);
				// Started before the activity, so the service also runs after a reboot.
				context.startService(sIntent);

				Intent mIntent = new Intent();
				mIntent.setClass(context, ScreeenLockView.class);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(mIntent);

			}
		}
	}

}
