/*
 * Lists the device's videos in a RecyclerView. The list and its adapter are fields, so they
 * outlive the fragment's view. Each onResume hands the loader a fresh callback and starts a
 * background query. The callback then replaces the list's content on the main thread.
 */
package com.yunzhichu.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.bean.Video;
import yong.yunzhichuplayer.ui.yin.adapter.ContentAdapter;
import yong.yunzhichuplayer.utils.VideoUtils;
import yong.yunzhichuplayer.video.bean.FileBean;
import yong.yunzhichuplayer.video.bean.FolderBean;
import yong.yunzhichuplayer.video.loader.MediaLoader;

/** 本地视频: the device's videos, loaded again on every resume (and on the main screen's refresh). */
public class BenDiShiPin extends Fragment {

    private final MediaLoader mediaLoader = new MediaLoader();
    private final List<Video> videos = new ArrayList<>();
    /**
     * The adapter is built on this same list, which is never replaced, only cleared and refilled.
     */
    private final ContentAdapter adapter = new ContentAdapter(videos);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recycler = (RecyclerView) inflater.inflate(R.layout.fragment_ben_di, container, false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
        return recycler;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback is registered again before every load, because onCreate must come before
        // loadMedia.
        mediaLoader.onCreate(getActivity(), new MediaLoader.MediaCallBack() {
            @Override
            public void onLoadFinished(ArrayList<FileBean> fileList, ArrayList<FolderBean> folderList) {
                // Clearing before adding keeps a reload from duplicating entries; the order is
                // that of the media store's rows.
                videos.clear();
                videos.addAll(VideoUtils.convert(fileList));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoaderReset() {
            }
        });
        mediaLoader.loadMedia();
    }
}
