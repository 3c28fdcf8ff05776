package cn.sharesdk.framework;

import android.content.Context;

/** Stand-in for the ShareSDK sharing service, which is not served: starting it does nothing. */
public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
