/*
 * Lazily creates one shared instance that holds a native-ad app id and a placement id; the class
 * defines nothing else and reads neither id.
 */
package yong.yunzhichuplayer.utils.ad;

public class AdNativeWrapper {

    private static final String adAppId = "YOUR_NATIVE_APP_ID";
    private static final String adAppFullScreenVideoId = "YOUR_NATIVE_PLACEMENT_ID";
    private static AdNativeWrapper mAdWrapper = null;

    private AdNativeWrapper() {

    }
    public static AdNativeWrapper getInstance() {
        if (mAdWrapper == null) {
            synchronized (AdNativeWrapper.class) {
                if (mAdWrapper == null) {
                    mAdWrapper = new AdNativeWrapper();
                }
            }
        }

        return mAdWrapper;
    }


}
