/*
 * Shows videos as vertically swiped pages, one VideoFragment per item. When the view is created,
 * initView wires a vertical pager to a VideoAdapter, builds the presenter, shows a progress dialog
 * and asks the presenter for data with "1". The presenter answers through updateData, which wraps
 * each item in a VideoFragment and passes the collected list to the adapter. It also calls
 * onLoadSuccess or onLoadFailed, and both close the dialog. The mDialog field is shared by the
 * show and close methods, the cancel listener and onPause.
 */
package yong.yunzhichuplayer.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yc.pagerlib.pager.DirectionalViewPager;

import java.util.ArrayList;
import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.adapter.VideoAdapter;
import yong.yunzhichuplayer.bean.VideoListBean;
import yong.yunzhichuplayer.mvp.presenter.LoadingMoreFragmentPersenter;
import yong.yunzhichuplayer.mvp.views.ILoadingMoreFragmentViews;
import yong.yunzhichuplayer.ui.view.CustomProgress;

public class LoadingMoreFragment extends Fragment implements ILoadingMoreFragmentViews {

    private DirectionalViewPager pager;

    private VideoAdapter pagerAdapter;

    private LoadingMoreFragmentPersenter loadingMoreFragmentPersenter;

    private CustomProgress mDialog;

    /**
     * Holds fragments from every updateData call and is never cleared, so each call appends to it
     * and the adapter is given the whole growing list.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        pager = view.findViewById(R.id.fragment_load_more_pager);
        // A limit of 1 keeps the page on each side of the current one alive, so the next video
        // fragment is already created when the user swipes.
        pager.setOffscreenPageLimit(1);
        pager.setCurrentItem(0);
        pager.setOrientation(DirectionalViewPager.VERTICAL);
        pagerAdapter = new VideoAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);

        loadingMoreFragmentPersenter = new LoadingMoreFragmentPersenter(this);

        // The dialog is shown before the request so that the success or failure callback has a
        // dialog to close.
        showProgressDialog();
        loadingMoreFragmentPersenter.creatData("1");

    }

    protected int getLayoutId() {
        return R.layout.fragment_load_more;
    }


    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
    }

    @Override
    public void updateData(List<VideoListBean.Data> datas) {
        for (int i = 0; i < datas.size(); i++) {
           fragments.add(VideoFragment.newInstant(datas.get(i).getTid(),datas.get(i).getCoverpath()));
        }
        pagerAdapter.setData(fragments);
    }

    public void showProgressDialog() {
        // Closing first stops a second call from overwriting mDialog, which would leave the
        // earlier dialog on screen with no reference to dismiss it.
        closeProgressDialog();
        mDialog = CustomProgress.show(getActivity(), getResources()
                        .getString(R.string.progress_content), true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Clearing the field on cancel means a later closeProgressDialog does not
                        // dismiss a dialog that is already gone.
                        mDialog = null;
                    }
                });
    }

    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed when the fragment pauses, so it does not outlive the visible
        // screen.
        closeProgressDialog();
    }




}
