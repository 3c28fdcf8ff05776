/*
 * Holds process-wide state on the Application object: a banner ad view, two Activity references
 * and three int values, each behind a plain getter and setter. MainActivity stores its banner here
 * in onCreate, clears it in onDestroy only if it is still its own, and resets count and flag to 0
 * when it builds its views.
 */
package yong.yunzhichuplayer.activities;

import android.app.Activity;
import android.app.Application;

import com.baidu.mobads.AdView;

public class MyApplication extends Application{

    /**
     * Can be null once MainActivity is destroyed, so readers must check it.
     */
    private AdView adView;
    private int count;
    private Activity activity,activity1;
    private int flag,full;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public AdView getAdView() {
        return adView;
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Activity getActivity1() {
        return activity1;
    }

    public void setActivity1(Activity activity1) {
        this.activity1 = activity1;
    }

    public int getFull() {
        return full;
    }

    public void setFull(int full) {
        this.full = full;
    }
}
