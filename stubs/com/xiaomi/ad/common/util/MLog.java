// Stand-in for the mediation SDK's logger: writes to the Android log.
package com.xiaomi.ad.common.util;

import android.util.Log;

public final class MLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
