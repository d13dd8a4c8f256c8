/*
 * Application entry point that first runs the inherited setup, then initializes YvLoginInit with
 * an app ID and logs that it finished.
 */
package com.dordetor.ssgforunity;

import android.util.Log;

import com.dordetor.softstarsdk.AnalyticsApplication;
import com.yunva.im.sdk.lib.YvLoginInit;

public class GameApplication extends AnalyticsApplication {

	@Override

	public void onCreate() {
		super.onCreate();
		YvLoginInit.initApplicationOnCreate(this, "YOUR_YUNVA_APP_ID");
		Log.d("YvLoginInit", "SDK Init Done");
	}

}
