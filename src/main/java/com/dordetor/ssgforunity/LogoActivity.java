/*
 * Unity host activity that connects a dordetorCoreKit instance to the Unity object "GameRoot".
 * onCreate builds the kit and registers callbacks that forward login, payment and logout results
 * to Unity through UnitySendMessage. Public methods such as SDKLogin and SDKPayment are the calls
 * Unity makes into the kit. The pause and stop callbacks hide the easy-touch view and set the
 * pause flag, so onResume shows the view again. Other helpers schedule a single alarm notification
 * and pass text to and from the clipboard through a static field.
 */
package com.dordetor.ssgforunity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.dordetor.softstarsdk.dordetorCoreKit;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.GregorianCalendar;

public class LogoActivity extends UnityPlayerNativeActivity {
	
	private dordetorCoreKit msoftstarCoreKit;
	
	/**
	 * This is the only request code onActivityResult acts on; results for any other code are
	 * ignored here.
	 */
	private static final int Request_OK = 1;
	/**
	 * Kept so that CancelNotification can rebuild a matching PendingIntent. It stays null until
	 * AddNotification runs on this instance.
	 */
	private Intent intentAlarm = null;
	public static Activity mActivity;
	/**
	 * Static and assigned only inside copyTextToClipboard, so getTextFromClipboard returns "null"
	 * until a copy has run in this process.
	 */
	public static android.content.ClipboardManager clipboard = null;
	private String accessToken;
	private Context mContext;
	
	/**
	 * Set by onPause, onStop and onActivityResult. onResume shows the easy-touch view only while
	 * this is true, then clears it.
	 */
	private boolean pause = false;
	
	@Override
    protected void onCreate (Bundle savedInstanceState)
    {
		super.onCreate (savedInstanceState);
		printKeyHash();
		// Static, so it points to whichever instance ran onCreate most recently.
		mActivity = this;
		mContext = this;
		Log.d("velmerex", "onCreate");
		
		// [1] NEW SDK
		msoftstarCoreKit = new dordetorCoreKit(this, "NAD_G");
		
		// Print SDK Version
		Log.d("", "SDK Verion:" + msoftstarCoreKit.sdk_version());
		
		// [SDK] Check SDK Version
		msoftstarCoreKit.setOnVersionEvent(new dordetorCoreKit.OnVersionEvent() {
            @Override
            public void onCompleted(String result) {
                Log.d("SDK", "OnVersionEvent:" + result);
            }
        });			
		
		// [SDK] Login Event
		msoftstarCoreKit.setOnLoginEvent(new dordetorCoreKit.OnLoginEvent() {
			// Login Success
			@Override
			public void onSuccess(String guid, String token) {
				accessToken = token;
				// Unity receives the guid and the token as two separate messages. The easy-touch
				// view is created only after a successful login.
				Log.d("", "onSuccess:" + guid);
				//Get Login API&WebPage Guid
				UnityPlayer.UnitySendMessage("GameRoot","SSGReceiveGuid", guid);
				
				//Get Login Access Token
				UnityPlayer.UnitySendMessage("GameRoot","SSGReceiveToken", token);
				
				//Load EasyTouch
				msoftstarCoreKit.createEasyTouchView();				
			}
			// Login Failed
			@Override
			public void onError(String desc) {
				Log.d("", "onError:"+desc);
				// The failure text goes to Unity twice, once as a login error and once for
				// display.
				UnityPlayer.UnitySendMessage("GameRoot","SSGLoginError",desc);
				UnityPlayer.UnitySendMessage("GameRoot","SDKShowMessage",desc);
			}
		});

		
		// [SDK] Buy
		msoftstarCoreKit.setOnBuyEvent(new dordetorCoreKit.OnBuyEvent() {
			
			@Override
			public void onCompleted(String desc) {
				Log.d("", "onCompleted:"+desc);
				UnityPlayer.UnitySendMessage("GameRoot","SSGPaymentResult",desc);
				
				
				// The view is shown again after every purchase result, whatever the text says.
				msoftstarCoreKit.showEasyTouchView();
				
			}

		});
		
		// [SDK] Get Server List
        msoftstarCoreKit.setOnGetServerListEvent(new dordetorCoreKit.OnGetServerListEvent() {
            @Override
            public void onCompleted(String desc) {
                Log.d("", "Server List:"+desc);
            }

            
        });

        // [SDK] Logout
        msoftstarCoreKit.setOnLogoutEvent(new dordetorCoreKit.OnLogoutEvent() {
            
            @Override
            public void onCompleted(String desc) {
            	UnityPlayer.UnitySendMessage("GameRoot","SDKChangeAccount",desc);
                Log.d("", "Logout:"+desc);
            }
            
        });
        
        // Send to Unity for testing SDK output
        UnityPlayer.UnitySendMessage("GameRoot","SDKShowMessage","SDK Show Message in Unity");
	}
	
	public void AddNotification(int iTime) {
		// The alarm fires iTime minutes from now: for iTime 30 that is 30*60*1000 = 1,800,000 ms
		// ahead. The product is computed as an int, so an iTime above 35,791 overflows before it
		// is added to the long.
		Log.d("velmerex", "AddNotification : " + iTime);

		//////////////顯示通知/////////////////////////////
		long time = new GregorianCalendar().getTimeInMillis() + iTime * 60 * 1000;

		intentAlarm = new Intent(this, NotificationReceiver.class);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Request code 1 with FLAG_UPDATE_CURRENT produces a PendingIntent equal to the one from
		// an earlier call, so a new call replaces the pending alarm rather than adding a second
		// one.
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, PendingIntent.getBroadcast(this, 1, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));

	}

	public void CancelNotification() {
	    Log.d("velmerex", "CancelNotification");
	    
		// Cancels only if this instance scheduled an alarm. The rebuilt PendingIntent matches by
		// request code and intent, which is what lets cancel find it.
		if(intentAlarm != null){ 
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(PendingIntent.getBroadcast(this, 1, intentAlarm,PendingIntent.FLAG_UPDATE_CURRENT));				
		} 		
	}
	// Unity Call Listen
	
	public void SDKLogin()
	{
		// Called from Unity. The result arrives later through the login callback registered in
		// onCreate.
		msoftstarCoreKit.sdk_login();
		Log.d("velmerex", "SDK Login");
	}
	
	public void SDKDoLoginLog(String id)
	{
		// Equivalent to SDKServerID followed by doGameLog, in that order.
		msoftstarCoreKit.setServerID(id);
		msoftstarCoreKit.doGameLog();
		Log.d("velmerex", "SDK DoLoginLog");
	}
	
	public void SDKLogout()
	{
		msoftstarCoreKit.sdk_logout();
		Log.d("velmerex", "SDK Logout");
	}
	
	public void SDKServerID(String id)
	{
	    msoftstarCoreKit.setServerID(id);
	    Log.d("velmerex", "Set Server ID : " + id);
	}
	
	public void SDKService()
	{
	    msoftstarCoreKit.sdk_service();  
	    Log.d("velmerex", "SDK Service");
	}
	
	public void SDKPayment()
	{
	    // The result returns through the buy callback, which passes it to Unity and shows the
	    // view.
	    msoftstarCoreKit.sdk_buy();
	    Log.d("velmerex", "SDK Payment");
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For request code 1, both an OK and a cancelled result show the view and set pause, so
		// the next onResume shows it once more.
		if (requestCode == Request_OK) {
			if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
				Log.d("velmerex", "SDK onActivityResult");
			
				msoftstarCoreKit.showEasyTouchView();
				pause = true;								
			}
		}
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Unlike onStop and onPause, there is no null check here, so this relies on onCreate
		// having built the kit.
		msoftstarCoreKit.unregisterReceiver();
		msoftstarCoreKit.closeEasyTouchView();
	}

	
	@Override
	protected void onStop() {
		super.onStop();
		if(msoftstarCoreKit != null){
		    Log.d("velmerex", "=====onStop() hideEasyTouchView=====");
			msoftstarCoreKit.hideEasyTouchView();
		}
		pause = true;
	}
	
	@Override 
	protected void onResume() { 
		super.onResume(); 		
		// onPause always sets the flag, so every resume that follows a pause shows the view.
		if(pause){
		    Log.d("velmerex", "=====onResume() showEasyTouchView=====");
            msoftstarCoreKit.showEasyTouchView();        
            pause = false;
		}		
	}

	@Override 
	protected void onPause() {
		super.onPause(); 
		Log.d("velmerex", "SDK onPause");
		// Every pause hides the view, and onStop repeats the same steps, so the flag is already
		// true by the time onStop runs.
		if(msoftstarCoreKit != null){
		    Log.d("velmerex", "=====onStop() hideEasyTouchView=====");
			msoftstarCoreKit.hideEasyTouchView();
		}
		pause = true;
	}
	
	/**
	 * Hashes each signing certificate of the named package with SHA and logs the result as Base64.
	 * If that package is not installed, only the exception is logged.
	 */
	private void printKeyHash() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo("com.velmerex.stardom", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", "KEY="+Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("KeyHash:", e.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.e("KeyHash:", e.toString());
		}
	}
	
    public void copyTextToClipboard(final Activity currentActivity,final String str) throws Exception {
    	// The clipboard work is posted to the UI thread and runs after this method returns, so
    	// clipboard can still be null if a read happens right away.
    	currentActivity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	clipboard = (android.content.ClipboardManager)currentActivity.getSystemService(CLIPBOARD_SERVICE);
	
		        //建立一個新的文字資料
		        android.content.ClipData textCd = android.content.ClipData.newPlainText("data", str);
		        //把資料集設定到剪貼簿
		        clipboard.setPrimaryClip(textCd);
	        }
		});
    }
    
    public String getTextFromClipboard() {
    	// Returns the literal text "null" when no copy has run, the clip is empty or the clip is
    	// not plain text. Otherwise it returns the first item's text.
    	if ((clipboard != null) && clipboard.hasPrimaryClip()) {
            if (clipboard.getPrimaryClipDescription().hasMimeType(android.content.ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                //since the clipboard contains plain text.
            	android.content.ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                return item.getText().toString();
            } else {
                //since the clipboard has data but it is not plain text
            }
        } else {
            //clipboard is empty
        }
    	
    	return "null";
    	
    }
}
