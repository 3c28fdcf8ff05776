package com.baidu.mobads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Baidu ad SDK's banner, which is not served and not rebuilt: an empty view that
 * loads and shows no ad, so that the main screen can add and remove its banner.
 */
public class AdView extends View {

    public AdView(Context context, String adPlaceId) {
        super(context);
    }

    public void setListener(AdViewListener listener) {
    }

    public void destroy() {
    }
}
