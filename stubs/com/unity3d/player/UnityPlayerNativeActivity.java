/*
 * Stand-in for Unity's player activity (com.unity3d.player.UnityPlayerNativeActivity); the engine
 * is not rebuilt. Like Unity's player, it makes itself UnityPlayer.currentActivity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerNativeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No player view is created or shown here, unlike Unity's activity, which sets one as its
        // content.
        UnityPlayer.currentActivity = this;
    }
}
