/*
 * Holds one shared wrapper around the GDT ad SDK that starts the SDK and loads an interstitial
 * video ad. initAdSdk is meant to run before loading, and its result arrives later in isInitSDK
 * through the start callback. Each load first releases any previous ad. The new ad shows itself
 * once rendered and destroys itself when it is closed, when no ad is returned or when rendering
 * fails, so at most one ad is held at a time.
 */
package yong.yunzhichuplayer.utils.ad;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import yong.yunzhichuplayer.manager.BaseApplication;

/**
 * description 广点通
 **/
public class AdGDTWrapper {

    private static final String adAppId = "YOUR_GDT_APP_ID";
    private static final String adAppFullScreenVideoId = "YOUR_GDT_PLACEMENT_ID";
    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AdGDTWrapper mAdWrapper = null;
    /**
     * Set only from the start callbacks, so it stays false until the SDK reports success.
     */
    public boolean isInitSDK = false;
    private UnifiedInterstitialAD iad;

    private AdGDTWrapper() {

    }


    public static AdGDTWrapper getInstance() {
        if (mAdWrapper == null) {
            synchronized (AdGDTWrapper.class) {
                if (mAdWrapper == null) {
                    mAdWrapper = new AdGDTWrapper();
                }
            }
        }

        return mAdWrapper;
    }


    public void initAdSdk() {
        // initWithoutStart registers the app id first, and start then reports its outcome through
        // the listener.
        GDTAdSdk.initWithoutStart(BaseApplication.getInstance(), adAppId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                isInitSDK = true;
                Log.e("adlog", "广告初始化成功");
            }

            @Override
            public void onStartFailed(Exception e) {
                isInitSDK = false;
                Log.e("adlog", "广告初始化失败" + e.toString());
            }
        });

    }


    /**
     * 全屏视频广告 load 广告
     */
    public void loadFullScreenVideoAd(Activity activity) {
        /**
         * 释放上一个广告
         */
        if (iad != null) {
            // The old ad is closed and destroyed before replacement so it does not stay open once
            // the field points to a new one.
            iad.close();
            iad.destroy();
            iad = null;
        }
        iad = new UnifiedInterstitialAD(activity, adAppFullScreenVideoId, new MyUnifiedAdListener() {
            @Override
            public void onRenderSuccess() {
                // Calling super keeps the base listener's log line.
                super.onRenderSuccess();
                /**
                 * 广告展示 iad.isValid()
                 * 判断广告是否有效 
                 */
                if (iad.isValid()) {
                    iad.show();
                }
            }

            // A closed, missing or unrendered ad is destroyed and dropped, so the wrapper no longer
            // holds the activity that loaded it.
            @Override
            public void onADClosed() {
                super.onADClosed();
                iad.destroy();
                iad = null;
            }

            @Override
            public void onNoAD(AdError adError) {
                // super logs the error message and code before the ad is released.
                super.onNoAD(adError);
                iad.destroy();
                iad = null;
            }

            @Override
            public void onRenderFail() {
                super.onRenderFail();
                iad.destroy();
                iad = null;
            }
        });
        // Ads autoplay muted; the policy code is passed unchanged to the SDK.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .build();  //获取VideoOption设置
        iad.setVideoOption(option);
        /**
         * 视频时长限制，获取满足条件的广告
         */
        iad.setMinVideoDuration(10);
        iad.setMaxVideoDuration(60);
        iad.loadAD();
    }


}
