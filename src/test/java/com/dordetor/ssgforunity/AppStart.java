package com.dordetor.ssgforunity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: `mvn -q test -Dtest=AppStart`. Robolectric, as the phone would, creates the
 * application that the manifest names; this does the rest of the host's part and prints Logcat.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Gives the app's package a signing certificate, as an installed APK has, and starts the
     * manifest's launcher activity through create, start and resume.
     */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // This gives code that reads the package's signatures, such as the key-hash log that
        // LogoActivityTest checks, a certificate to read.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        // This is null when the manifest declares no launcher activity, which fails on the next
        // line.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // The launcher intent is passed so that the activity's getIntent() is the one the phone
        // would deliver.
        return Robolectric.buildActivity(activity, launcher).create().start().resume();
    }

    @Test
    public void start() throws Exception {
        launch();
        // This holds every log line written during this test, including the application's start.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
