/*
 * Stand-in for Unity's player (com.unity3d.player.UnityPlayer); the engine is not rebuilt.
 * UnitySendMessage writes each message to Logcat under the tag "Unity", so a run or a test can
 * read what the Unity object would have received.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity hands the message to the named object's method, whereas here it only reaches
        // Logcat.
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
