/*
 * Base listener for interstitial ads that writes selected events to the log under the tag adlog
 * and ignores the opened, exposure and video-cached events. Subclasses such as the one in
 * AdGDTWrapper override its callbacks and call super to keep these log lines.
 */
package yong.yunzhichuplayer.utils.ad;

import com.blankj.utilcode.util.LogUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class MyUnifiedAdListener implements UnifiedInterstitialADListener {
    @Override
    public void onADReceive() {
        LogUtils.e("adlog", "onADReceive");
    }

    @Override
    public void onNoAD(AdError adError) {
        // Logs the SDK's error message followed by its numeric code.
        LogUtils.e("adlog", "onNoAD" + adError.getErrorMsg() + "  " + adError.getErrorCode());
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClicked() {
        LogUtils.e("adlog", "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        LogUtils.e("adlog", "onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        LogUtils.e("adlog", "onADClosed");
    }

    @Override
    public void onRenderSuccess() {
        LogUtils.e("adlog", "onRenderSuccess");
    }

    @Override
    public void onRenderFail() {
        LogUtils.e("adlog", "onRenderFail");
    }

    @Override
    public void onVideoCached() {
    }
}
