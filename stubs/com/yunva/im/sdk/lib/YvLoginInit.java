/*
 * Stand-in for the Yunva voice SDK's init (com.yunva.im.sdk.lib.YvLoginInit); the voice service is
 * not rebuilt. It logs the init with its app id.
 */
package com.yunva.im.sdk.lib;

import android.app.Application;
import android.util.Log;

public class YvLoginInit {
    public static void initApplicationOnCreate(Application application, String appId) {
        Log.i("YvLoginInit", "init " + application.getPackageName() + " app id " + appId);
    }
}
