/*
 * The calls the list presenter makes on the main thread: updateData, then onLoadSuccess, or
 * onLoadFailed alone.
 */
package yong.yunzhichuplayer.mvp.views;

import android.content.Context;

import java.util.List;

import yong.yunzhichuplayer.bean.VideoListBean;

public interface ILoadingMoreFragmentViews {
    Context getViewContext();

    void onLoadSuccess();

    void onLoadFailed();

    void updateData(List<VideoListBean.Data> datas);
}
