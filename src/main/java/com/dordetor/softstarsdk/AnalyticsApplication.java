/*
 * Application subclass that holds one lazily built Google Analytics tracker, one shared
 * WindowManager.LayoutParams object and two static boolean switches that stay false until set.
 * Both tracker getters fill the same mTracker field. Whichever getter runs first decides the
 * tracking ID and settings, and every later call to either getter returns that instance whatever
 * its argument.
 */
package com.dordetor.softstarsdk;

import android.app.Application;
import android.view.WindowManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {

	/**
	 * Created once per Application object, and the getter hands out this same instance each time,
	 * so every caller shares and changes one object.
	 */
	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
	public WindowManager.LayoutParams getMywmParams(){  
        return wmParams;  
    }

	public AnalyticsApplication() {
		super();
	}

	private Tracker mTracker;

	/**
	 * Synchronized so that concurrent first calls build only one tracker. Unlike getTracker, this
	 * getter also turns on automatic activity tracking.
	 */
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

			mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID_1");
            mTracker.enableExceptionReporting(true);
			mTracker.enableAdvertisingIdCollection(true);
			mTracker.enableAutoActivityTracking(true);
		}
		return mTracker;
	}

	synchronized public Tracker getTracker(String mGameID) {
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			// This chain is reached only on the first call. A null mGameID throws here, and any ID
			// not listed, such as "NAA", takes the final branch.
			if (mGameID.equals("NAC")){
				mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID_4");
			}else if (mGameID.equals("NAD") || mGameID.equals("LAD")){
				mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID_3");
			}else if (mGameID.equals("NAE")){
				mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID_6");
			}else if (mGameID.equals("NAB")){
				mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID_7");
			}else if (mGameID.equals("NAF")){
				mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID_8");
			}else if (mGameID.equals("NAH")){
				mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID_9");
			}else if (mGameID.equals("NAJ")){
				mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID_10");
			}else if (mGameID.equals("NAK")){
				mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID_11");
			}else if (mGameID.equals("NAN")){
				mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID_12");
			}else{
				mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID_1");
			}
			
            mTracker.enableExceptionReporting(true);
			mTracker.enableAdvertisingIdCollection(true);
		}
		return mTracker;
	}
	
	static private boolean mIsDebug = false;
	static public void setDebug(boolean debug){
		mIsDebug = debug;
	}

	static protected boolean getDebug(){
		return mIsDebug;
	}

	static private boolean mAppsflyerSwitch = false;
	static public void setAppsflyer(boolean mIsSwitch){
		mAppsflyerSwitch = mIsSwitch;
	}
	static protected boolean getAppsflyer(){
		return mAppsflyerSwitch;
	}
	
}
