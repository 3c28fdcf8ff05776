/*
 * Fetches one list page through VideoFragmentPersenter.fetch and reports to the view on the main
 * thread. On success it calls updateData before onLoadSuccess, so the data is in place before
 * success is reported.
 */
package yong.yunzhichuplayer.mvp.presenter;

import yong.yunzhichuplayer.bean.VideoListBean;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.mvp.views.ILoadingMoreFragmentViews;

/** Asks the server for a page of its video list. */
public class LoadingMoreFragmentPersenter {

    private final ILoadingMoreFragmentViews views;

    public LoadingMoreFragmentPersenter(ILoadingMoreFragmentViews views) {
        this.views = views;
    }

    public void creatData(String page) {
        // The page is appended as given, with no URL encoding.
        VideoFragmentPersenter.fetch(Constant.videoListUrl + page, VideoListBean.class, bean -> {
            // A failed request, a failed parse and a body with no data all end in onLoadFailed
            // alone.
            if (bean == null || bean.getData() == null) {
                views.onLoadFailed();
            } else {
                views.updateData(bean.getData());
                views.onLoadSuccess();
            }
        });
    }
}
