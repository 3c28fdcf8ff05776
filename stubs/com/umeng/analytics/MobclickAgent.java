package com.umeng.analytics;

import android.content.Context;

/** Stand-in for the Umeng analytics service, which is not served: it counts and sends nothing. */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
