/*
 * These tests launch LogoActivity through AppStart, call the SDK methods the game uses, and check
 * the results. The results checked are the messages to the Unity object (read from "Unity" log
 * lines), the SDK's Button views in the window manager, alarms, toasts and the clipboard. The kit
 * returns results by broadcast, so tests idle the main looper after each call before they read
 * anything.
 */
package com.dordetor.ssgforunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.dordetor.softstarsdk.dordetorCoreKit;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    private ActivityController<? extends Activity> controller;
    private LogoActivity activity;

    @Before
    public void launch() throws Exception {
        controller = AppStart.launch();
        activity = (LogoActivity) controller.get();
    }

    /** What GameRoot received for method, in order. */
    private static List<String> received(String method) {
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("GameRoot." + method + ": ")) {
                // Skips "GameRoot." (9 characters), the method name and ": " (2 characters). For
                // "GameRoot.SSGLoginError: network", that is 9 + 13 + 2 = 24 characters, which
                // leaves "network".
                texts.add(item.msg.substring(method.length() + 11));
            }
        }
        return texts;
    }

    private List<View> easyTouchViews() {
        List<View> views = new ArrayList<>();
        // Any Button added to the window manager counts as an easy-touch view.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view instanceof Button) {
                views.add(view);
            }
        }
        return views;
    }

    private static void idle() {
        // Broadcasts that the kit sends reach its receiver only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchLogsKeyHashAndReportsToGameRoot() {
        // The log tag really does end in a colon. Exactly one "SDK" line is expected from launch.
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(ShadowLog.getLogsForTag("KeyHash:").get(0).msg.startsWith("KEY="));
        assertEquals(1, ShadowLog.getLogsForTag("SDK").size());
        assertEquals(List.of("SDK Show Message in Unity"), received("SDKShowMessage"));
    }

    @Test
    public void signInKeepsGuidRenewsTokenAndAddsOneEasyTouchView() {
        activity.SDKLogin();
        idle();
        // The guid is kept in SharedPreferences, so it stays the same on the second login, while
        // the token is random each time. createEasyTouchView returns early once a view exists, so
        // only one view is added.
        activity.SDKLogin();
        idle();
        List<String> guids = received("SSGReceiveGuid");
        List<String> tokens = received("SSGReceiveToken");
        assertEquals(2, guids.size());
        assertEquals(guids.get(0), guids.get(1));
        assertNotEquals(tokens.get(0), tokens.get(1));
        assertEquals(1, easyTouchViews().size());
    }

    @Test
    public void signInErrorReachesGameRoot() {
        // Sends a failed login result by hand. The error goes to onError, so no success path runs
        // and no view is added.
        activity.sendBroadcast(new Intent(dordetorCoreKit.ACTION_RESULT).setPackage(activity.getPackageName())
                .putExtra("event", "login").putExtra("error", "network"));
        idle();
        assertEquals(List.of("network"), received("SSGLoginError"));
        // Index 1 is used because launch already sent the first SDKShowMessage.
        assertEquals("network", received("SDKShowMessage").get(1));
        assertTrue(easyTouchViews().isEmpty());
    }

    @Test
    public void logoutSendsChangeAccountWithSignedOutGuid() {
        activity.SDKLogin();
        idle();
        // Logout broadcasts the current guid before clearing it, so the change-account message
        // carries the guid that login gave.
        activity.SDKLogout();
        idle();
        assertEquals(received("SSGReceiveGuid"), received("SDKChangeAccount"));
    }

    @Test
    public void paymentAnswersUnpaidAndShowsEasyTouchView() {
        activity.SDKLogin();
        idle();
        // The view is hidden first, so seeing it VISIBLE afterwards shows that the payment path
        // shows it again.
        easyTouchViews().get(0).setVisibility(View.GONE);
        activity.SDKPayment();
        idle();
        assertEquals(List.of("unpaid"), received("SSGPaymentResult"));
        assertEquals(View.VISIBLE, easyTouchViews().get(0).getVisibility());
    }

    @Test
    public void gameLogCarriesServerId() {
        activity.SDKServerID("S1");
        activity.SDKDoLoginLog("S12");
        // The id passed to SDKDoLoginLog ("S12") is the one logged, not the earlier "S1". The guid
        // is null because no login happened.
        assertTrue(ShadowLog.getLogsForTag("dordetorCoreKit").get(0).msg.endsWith("game NAD_G, guid null, server S12"));
    }

    @Test
    public void serviceCallRuns() {
        activity.SDKService();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void easyTouchViewFollowsActivityLife() {
        // Pause and resume before login must not leave a view behind or break the one that login
        // adds.
        controller.pause().resume();
        activity.SDKLogin();
        idle();
        View view = easyTouchViews().get(0);
        controller.pause();
        assertEquals(View.GONE, view.getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, view.getVisibility());
        controller.pause();
        // With the activity paused, request 2 with RESULT_OK hides the view and request 1 with
        // RESULT_CANCELED shows it again.
        activity.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals(View.GONE, view.getVisibility());
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Destroy must unregister the kit's result receiver and remove the button from the window.
        controller.stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(dordetorCoreKit.ACTION_RESULT)));
        assertTrue(easyTouchViews().isEmpty());
    }

    @Test
    public void gameAlarmFiresToastAndCancels() {
        // Cancelling first ensures that the next scheduled alarm is the one added here.
        activity.CancelNotification();
        long now = System.currentTimeMillis();
        activity.AddNotification(30);
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The delay is in minutes: 30 * 60 * 1000 = 1800000 ms after now, with 1000 ms of slack.
        assertEquals(now + 30 * 60 * 1000, alarm.getTriggerAtMs(), 1000);
        alarms.fireAlarm(alarm);
        idle();
        assertEquals("????????!", ShadowToast.getTextOfLatestToast());
        activity.AddNotification(30);
        // Cancelling right after adding must leave no scheduled alarm.
        activity.CancelNotification();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void clipboardReadsBackCopiedText() throws Exception {
        // An empty clipboard reads back as the four-letter string "null", not as a null reference.
        assertEquals("null", activity.getTextFromClipboard());
        activity.copyTextToClipboard(activity, "invite-42");
        idle();
        assertEquals("invite-42", activity.getTextFromClipboard());
    }
}
