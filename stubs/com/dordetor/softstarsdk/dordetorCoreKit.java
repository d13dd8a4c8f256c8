/*
 * Stand-in for the publisher's SDK core kit (com.dordetor.softstarsdk.dordetorCoreKit). Its
 * sign-in, payment, customer-service and server-list platform can't be had here and is not
 * rebuilt: the device signs in as a guest, payment always answers unpaid, the game log goes to
 * Logcat and the service page is a Toast. Results reach the listeners through a receiver
 * registered on the activity, as from the SDK's own pages.
 */
package com.dordetor.softstarsdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.util.UUID;

public class dordetorCoreKit {

    public interface OnVersionEvent {
        void onCompleted(String result);
    }

    public interface OnLoginEvent {
        void onSuccess(String guid, String token);

        void onError(String desc);
    }

    public interface OnBuyEvent {
        void onCompleted(String desc);
    }

    public interface OnGetServerListEvent {
        void onCompleted(String desc);
    }

    public interface OnLogoutEvent {
        void onCompleted(String desc);
    }

    /** Action of the results that the SDK's pages send back; a login result with "error" failed. */
    public static final String ACTION_RESULT = "com.dordetor.softstarsdk.RESULT";

    private final Activity activity;
    private final String gameID;
    private String guid;
    private String serverID;
    private OnLoginEvent onLoginEvent;
    private OnBuyEvent onBuyEvent;
    private OnGetServerListEvent onGetServerListEvent;
    private OnLogoutEvent onLogoutEvent;
    private View easyTouchView;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String event = intent.getStringExtra("event");
            String desc = intent.getStringExtra("desc");
            if ("login".equals(event)) {
                if (intent.hasExtra("error")) {
                    onLoginEvent.onError(intent.getStringExtra("error"));
                    return;
                }
                onLoginEvent.onSuccess(desc, intent.getStringExtra("token"));
                // The game's server isn't here, so its list is empty.
                onGetServerListEvent.onCompleted("[]");
            } else if ("buy".equals(event)) {
                onBuyEvent.onCompleted(desc);
            } else if ("logout".equals(event)) {
                onLogoutEvent.onCompleted(desc);
            }
        }
    };

    public dordetorCoreKit(Activity activity, String gameID) {
        this.activity = activity;
        this.gameID = gameID;
        activity.registerReceiver(receiver, new IntentFilter(ACTION_RESULT));
    }

    public String sdk_version() {
        return "stand-in 1.0";
    }

    public void setOnVersionEvent(OnVersionEvent event) {
        // There is no update server: this version is the latest.
        event.onCompleted(sdk_version());
    }

    public void setOnLoginEvent(OnLoginEvent event) {
        onLoginEvent = event;
    }

    public void setOnBuyEvent(OnBuyEvent event) {
        onBuyEvent = event;
    }

    public void setOnGetServerListEvent(OnGetServerListEvent event) {
        onGetServerListEvent = event;
    }

    public void setOnLogoutEvent(OnLogoutEvent event) {
        onLogoutEvent = event;
    }

    /** Signs the device in as a guest: the guid stays on this device, the token is new each time. */
    public void sdk_login() {
        SharedPreferences prefs = activity.getSharedPreferences("dordetorCoreKit", Context.MODE_PRIVATE);
        guid = prefs.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("guid", guid).apply();
        }
        activity.sendBroadcast(result("login", guid).putExtra("token", UUID.randomUUID().toString()));
    }

    public void sdk_logout() {
        activity.sendBroadcast(result("logout", guid));
        guid = null;
    }

    /** Billing stand-in: nothing can be paid here, so every purchase answers unpaid. */
    public void sdk_buy() {
        activity.sendBroadcast(result("buy", "unpaid"));
    }

    public void setServerID(String id) {
        serverID = id;
    }

    public void doGameLog() {
        Log.i("dordetorCoreKit", "game log: game " + gameID + ", guid " + guid + ", server " + serverID);
    }

    public void sdk_service() {
        Toast.makeText(activity, "Customer service is not available here", Toast.LENGTH_LONG).show();
    }

    public void createEasyTouchView() {
        if (easyTouchView != null) {
            return;
        }
        Button button = new Button(activity);
        button.setText("SDK");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        WindowManager.LayoutParams params = ((AnalyticsApplication) activity.getApplication()).getMywmParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The game keeps its touches and keys outside the button.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        activity.getWindowManager().addView(button, params);
        easyTouchView = button;
    }

    public void showEasyTouchView() {
        if (easyTouchView != null) {
            easyTouchView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEasyTouchView() {
        if (easyTouchView != null) {
            easyTouchView.setVisibility(View.GONE);
        }
    }

    public void closeEasyTouchView() {
        if (easyTouchView != null) {
            activity.getWindowManager().removeView(easyTouchView);
            easyTouchView = null;
        }
    }

    public void unregisterReceiver() {
        activity.unregisterReceiver(receiver);
    }

    private Intent result(String event, String desc) {
        return new Intent(ACTION_RESULT).setPackage(activity.getPackageName())
                .putExtra("event", event).putExtra("desc", desc);
    }
}
