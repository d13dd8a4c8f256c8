/*
 * Empty subclass that reuses UnityPlayerNativeActivity unchanged under this package.
 */
package com.velmerex.stardom;

import com.unity3d.player.UnityPlayerNativeActivity;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
