/*
 * Plays one video in a pager page. newInstant stores a tid and an image path in the fragment
 * arguments, and onCreateView reads them back before building the view. If a tid is present, it
 * shows a progress dialog and asks the presenter for the video details. The presenter answers
 * through updateData, which builds the video URL from the first attachment and sets up the player
 * with a Glide-loaded thumbnail, or hides the player when there is no attachment. onPause pauses
 * any playing video and releases all players. autoPlay can start playback from the idle or error
 * state.
 */
package yong.yunzhichuplayer.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.quaritix.android.interfaces.VideoPlayerLisenter;
import com.quaritix.android.player.JCVideoPlayer;
import com.quaritix.android.player.JCVideoPlayerStandard;

import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.bean.VideoDetailBean;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.mvp.presenter.VideoFragmentPersenter;
import yong.yunzhichuplayer.mvp.views.IVideoFragmentViews;
import yong.yunzhichuplayer.ui.view.CustomProgress;

public class VideoFragment extends Fragment implements IVideoFragmentViews, VideoPlayerLisenter {

    private VideoFragmentPersenter videoFragmentPersenter;

    /**
     * tid and imageUrl come from the arguments; videoUrl is set only in updateData.
     */
    private String tid;
    private String imageUrl;
    private String videoUrl;

    private CustomProgress mDialog;

    JCVideoPlayerStandard videoPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("##############onCreateView");
        View view = inflater.inflate(getLayoutId(), container, false);

        // initData must run before initView, because initView checks tid to decide whether to
        // request data.
        initData();
        initView(view);

        return view;
    }

    private void initView(View view) {
        videoPlayer = view.findViewById(R.id.fragment_video_video_player);
        videoFragmentPersenter = new VideoFragmentPersenter(this);
        //first loading
        if (tid != null) {
            // With no tid argument, no request is made and no dialog is shown, so the player stays
            // in its initial state.
            showProgressDialog();
            videoFragmentPersenter.creatVideoData(tid);
        }

        videoPlayer.setVideoLisenter(this); //播放器事件回调

    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("##############onResume1111111");
    }

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            tid = args.getString("tid");
            imageUrl = args.getString("imageUrl");
        }
    }

    private void setVideoPlayer() {

        System.out.println("##############videoUrl:" + videoUrl);
        videoPlayer.canFullScreen(true);
        // The URL was already made absolute in updateData. The thumbnail is loaded from
        // Constant.baseImgUrl with the image path from the arguments appended.
        videoPlayer.setUp(videoUrl
                , 0, "");
        Glide.with(getActivity())
                .load(Constant.baseImgUrl + imageUrl)
                .into(videoPlayer.thumbImageView);
    }

    protected int getLayoutId() {
        return R.layout.fragment_video;
    }


    /**
     * The bundle keys "tid" and "imageUrl" must match the ones read in initData.
     */
    public static Fragment newInstant(String tid, String imageUrl) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putString("imageUrl", imageUrl);
        videoFragment.setArguments(bundle);
        return videoFragment;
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
    public void updateData(VideoDetailBean.Data data) {
        List<VideoDetailBean.Data.Attachments> attachments = data.getAttachments();
        // Only the first attachment is used. An empty list, or a first attachment whose path is
        // null or empty, hides the player instead of setting it up.
        if (attachments.size() > 0) {
            String attachment = attachments.get(0).getAttachment();
            if (!TextUtils.isEmpty(attachment)) {
                videoPlayer.setVisibility(View.VISIBLE);
                videoUrl = Constant.baseVideoUrl + attachment;
                setVideoPlayer();
            } else {
                videoPlayer.setVisibility(View.GONE);
            }
        } else {
            videoPlayer.setVisibility(View.GONE);
        }

    }

    public void showProgressDialog() {
        // Closing first keeps only one dialog on screen, so repeated calls do not lose track of an
        // earlier one.
        closeProgressDialog();
        mDialog = CustomProgress.show(getActivity(), getResources()
                        .getString(R.string.progress_content), true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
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
        System.out.println("##############onPause");

        // pause if currently playing
        if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
            videoPlayer.startButton.performClick();
        }

        // Releasing runs after the pause, so no player keeps playing once this page is no longer
        // in front.
        JCVideoPlayer.releaseAllVideos();
        closeProgressDialog();
    }

    public void autoPlay() {
        // Pressing the start button in the normal or error state starts playback. A player that is
        // already playing or in any other state is left untouched, so a repeated call does not
        // toggle it.
        if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL
                || videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
            videoPlayer.startButton.performClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("##############onDestroy");
    }

    /**
     * The player callbacks registered in initView are empty, so playback events cause no action
     * here.
     */
    @Override
    public void onPrepared() {

    }

    @Override
    public void onAutoCompletion() {

    }

    @Override
    public void onCompletion() {

    }
}
