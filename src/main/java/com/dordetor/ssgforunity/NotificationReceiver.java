/*
 * Broadcast receiver started by the alarm that LogoActivity.AddNotification sets. It logs the
 * package name and shows a long toast with a fixed message.
 */
package com.dordetor.ssgforunity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class NotificationReceiver extends BroadcastReceiver { 

	    @Override 

	    public void onReceive(Context context, Intent intent) { 
	        Log.d("velmerex", "NotificationReceiver : " + context.getPackageName());
	    	Toast.makeText(context, "????????!",Toast.LENGTH_LONG).show(); 
	     
	    } 
}
