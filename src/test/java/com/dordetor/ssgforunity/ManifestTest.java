/*
 * These tests check what the manifest wires up. The application Robolectric creates must be
 * GameApplication, and its start must have initialised the voice SDK with its app id.
 * UnityPlayerActivity must be declared, and when built it must become UnityPlayer.currentActivity.
 */
package com.dordetor.ssgforunity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;
import com.velmerex.stardom.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void appStartInitialisesVoiceSdkWithAppId() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // The init log line ends with the app id that the application passed.
        assertTrue(ShadowLog.getLogsForTag("YvLoginInit").get(0).msg.endsWith("app id YOUR_YUNVA_APP_ID"));
    }

    @Test
    public void unityPlayerActivityIsDeclaredAndStarts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class);
        // resolveActivity returns null unless the manifest declares the activity.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        // setup runs the activity through its whole launch lifecycle, including onCreate, which
        // sets currentActivity.
        assertSame(Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get(), UnityPlayer.currentActivity);
    }
}
