/*
 * Lets the user pick a video, first by folder and then from the videos in that folder, and returns
 * its path to the caller. MediaLoader delivers folders in a callback; they are filtered and shown
 * in one list. Clicking a folder copies its videos into contentData and swaps the folder list for
 * the video list. The back button and the back key swap the lists back, or close the screen when
 * the folder list is showing. Clicking a video with a non-empty path sets result code 200 with a
 * "path" extra and finishes.
 */
package yong.yunzhichuplayer.ui.yin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.bean.Video;
import yong.yunzhichuplayer.ui.yin.adapter.ContentAdapter;
import yong.yunzhichuplayer.ui.yin.adapter.MenuAdapter;
import yong.yunzhichuplayer.utils.VideoUtils;
import yong.yunzhichuplayer.video.bean.FileBean;
import yong.yunzhichuplayer.video.bean.FolderBean;
import yong.yunzhichuplayer.video.loader.MediaLoader;

public class SelectYinActivity extends AppCompatActivity {

    private RecyclerView mMenuRecycler;
    private RecyclerView mListView;
    private MenuAdapter menuAdapter;//菜单的adapter
    private ContentAdapter mContentAdapter;//每个文件夹中的视频adapter

    /**
     * dataList and contentData back the two adapters, so they are cleared and refilled in place
     * and then followed by notifyDataSetChanged.
     */
    private final MediaLoader mMediaLoader = new MediaLoader();
    private final List<FolderBean> dataList = new ArrayList<>();//目录的数据源
    private final List<Video> contentData = new ArrayList<>();//每个目录下的视频文件列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainColor), true);
        setContentView(R.layout.activity_select_yin);
        mMenuRecycler = findViewById(R.id.recycler);
        mListView = findViewById(R.id.recyclerList);

        mMenuRecycler.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter = new MenuAdapter(dataList);
        mMenuRecycler.setAdapter(menuAdapter);

        mListView.setLayoutManager(new LinearLayoutManager(this));
        mContentAdapter = new ContentAdapter(contentData);
        mListView.setAdapter(mContentAdapter);

        initListener();
        initData();

    }

    private void initListener() {
        findViewById(R.id.img_back).setOnClickListener(v -> {
            // The folder list's visibility tells which screen is up; when it is hidden the video
            // list is showing, so back returns to the folders instead of finishing.
            if (mMenuRecycler.getVisibility() != View.VISIBLE) {
                mMenuRecycler.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else
                finish();
        });

        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            FolderBean folderBean = (FolderBean) adapter.getItem(position);
            List<Video> videos = VideoUtils.convert(folderBean.getFileList());
            // A folder whose files convert to no videos is ignored, and the folder list stays
            // shown.
            if (videos.size() > 0) {
                contentData.clear();
                contentData.addAll(videos);
                mMenuRecycler.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mContentAdapter.notifyDataSetChanged();
            }

        });

        mContentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Video video = (Video) adapter.getItem(position);
                String videoPath = video.getPath();
                // An item with an empty path is ignored, and the screen stays open.
                if (ObjectUtils.isNotEmpty(videoPath)) {
                    Intent data = new Intent();
                    data.putExtra("path", videoPath);
                    // Result code 200 is what MainYinActivity checks before it reads the path.
                    setResult(200, data);
                    finish();
                }
            }
        });
    }

    private void initData() {
        mMediaLoader.onCreate(SelectYinActivity.this, new MediaLoader.MediaCallBack() {
            @Override
            public void onLoadFinished(ArrayList<FileBean> fileList, ArrayList<FolderBean> folderList) {
                // The folder list is filtered by VideoUtils.clearNoFile before display; an empty
                // result shows the no-data toast.
                List<FolderBean> folderBeans = VideoUtils.clearNoFile(folderList);
                dataList.clear();
                dataList.addAll(folderBeans);
                menuAdapter.notifyDataSetChanged();
                if (dataList.size() == 0) {
                    ToastUtils.showShort("无数据");
                }
            }

            @Override
            public void onLoaderReset() {

            }
        });

        // Loading starts only after the callback is registered, and results arrive in
        // onLoadFinished.
        mMediaLoader.loadMedia();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the back button: from the video list it returns to
        // the folders and the key is consumed. Other keys keep their normal action.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && mMenuRecycler.getVisibility() != View.VISIBLE) {
            mMenuRecycler.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else
            return super.onKeyDown(keyCode, event);
        return true;
    }
}
