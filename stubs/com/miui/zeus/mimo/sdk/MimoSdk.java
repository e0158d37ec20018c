// Stand-in for the MiMo ad SDK: keeps what init and the debug and staging switches were given.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public final class MimoSdk {

    public static Context context;
    public static boolean debugOn;
    public static boolean stagingOn;

    public static void init(Context context) {
        MimoSdk.context = context;
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setStagingOn(boolean on) {
        stagingOn = on;
    }
}
