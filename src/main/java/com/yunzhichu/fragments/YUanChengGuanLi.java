/*
 * Inflates one fixed layout for the fragment and does nothing more; false leaves attaching the
 * view to the fragment manager, not the inflater.
 */
package com.yunzhichu.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import yong.yunzhichuplayer.R;

/** 远程管理 (remote management): the page's title, no more is known of its content. */
public class YUanChengGuanLi extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yuan_cheng, container, false);
    }
}
