/*
 * What the detail presenter calls on the main thread: updateData then onLoadSuccess, or only
 * onLoadFailed.
 */
package yong.yunzhichuplayer.mvp.views;

import android.content.Context;

import yong.yunzhichuplayer.bean.VideoDetailBean;

public interface IVideoFragmentViews {
    Context getViewContext();

    void onLoadSuccess();

    void onLoadFailed();

    void updateData(VideoDetailBean.Data data);
}
