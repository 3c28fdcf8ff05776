/*
 * Lets the user pick a video through SelectYinActivity, choose an output format from a four-column
 * grid, copy the video's audio track into a new file, and share that file. The chosen path comes
 * back in onActivityResult and is held in sourceFile. The start button checks that path, opens a
 * MediaExtractor on the UI thread, shows a loading dialog and hands the extractor to extractAudio
 * on a new thread. That thread writes samples through a MediaMuxer, stores the output path in
 * keepSourcePath, and posts toasts, share-button visibility, button re-enabling and dialog hiding
 * back to the UI thread.
 */
package yong.yunzhichuplayer.ui.yin;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.githang.statusbar.StatusBarCompat;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.ui.yin.adapter.FileUtilMy;
import yong.yunzhichuplayer.ui.yin.adapter.TipAdapter;

public class MainYinActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mRecycler;
    private TextView btnStart, btnShare, tvPath, tvSel;
    private TipAdapter mTipAdapter;
    /**
     * Selected output format; it starts as "mp3" and supplies only the extension of the output
     * file name.
     */
    private String tip = "mp3";
    private LoadingDialog mLoadingPopup;
    /**
     * Format names shown in the grid; TipAdapter receives them together with the current tip so it
     * can mark the selection.
     */
    private final String[] formatList = {
            "mp3",
            "wav",
            "aac",
            "m4a",
            "wma",
            "flac",
            "ogg",
            "opus"
    };
    /**
     * Path returned by the selector; empty means no video is chosen, and the start button rejects
     * that case.
     */
    private String sourceFile = "";
    /**
     * Path of the last generated audio file, written by the worker thread and read by the share
     * button.
     */
    private String keepSourcePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainColor), true);
        // The screen stays on while this activity is shown, including during a long extraction.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main_yin);

        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 4));

        mTipAdapter = new TipAdapter(Arrays.asList(formatList), tip);
        btnStart = findViewById(R.id.btnStart);
        btnShare = findViewById(R.id.btnShare);
        tvPath = findViewById(R.id.tvYinPath);
        tvSel = findViewById(R.id.tvYinSelect);

        mRecycler.setAdapter(mTipAdapter);

        initListener();
    }

    /**
     * 分享文件 URI
     *
     * @param uri     uri
     * @param context 上下文
     */
    public void shareFile(Uri uri, Context context) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The read grant is added only from Android N on; the receiving app reads the file through
        // this URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("*/*");//此处可发送多种文件
        Intent chooserIntent = Intent.createChooser(shareIntent, "分享");
        // The chooser starts only when some activity can handle the send intent, so with no
        // handler the call does nothing.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooserIntent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnTest) {
            tvPath.setVisibility(View.VISIBLE);
            tvSel.setVisibility(View.GONE);
            // Clearing the previous path means that cancelling the selector leaves no video
            // chosen, and the start button then shows its prompt.
            sourceFile = "";
            Intent intent = new Intent(this, SelectYinActivity.class);
            startActivityForResult(intent, 1001);

        } else if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.btnStart) {
            if (ObjectUtils.isEmpty(sourceFile)) {
                ToastUtils.showShort("请选择视频");
                return;
            }
            generateMediaRadio();
        } else if (v.getId() == R.id.btnShare) {
            // Sharing needs a generated file that still exists on disk; otherwise the click does
            // nothing.
            if (ObjectUtils.isNotEmpty(keepSourcePath) && FileUtils.isFile(keepSourcePath)) {
                shareFile(UriUtils.file2Uri(new File(keepSourcePath)), this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 and result code 200 match what SelectYinActivity sets, and the path
        // comes from its "path" extra.
        if (requestCode == 1001 && resultCode == 200 && data != null) {
            sourceFile = data.getStringExtra("path");
            tvPath.setVisibility(View.VISIBLE);
            tvSel.setVisibility(View.GONE);
            tvPath.setText(sourceFile);
        }
    }

    private void initListener() {
        mTipAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A grid click replaces tip and redraws the whole list so the adapter can move its
            // highlight.
            tip = (String) adapter.getItem(position);
            mTipAdapter.setTipCurrent(tip);
            mTipAdapter.notifyDataSetChanged();
        });

        findViewById(R.id.btnTest).setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        btnStart.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }

    /**
     * 生成音频
     */
    private void generateMediaRadio() {
        // Start stays disabled until extraction ends, so a second run cannot begin meanwhile;
        // share stays hidden until a new file exists.
        btnStart.setEnabled(false);
        btnShare.setVisibility(View.INVISIBLE);

        MediaExtractor extractor = new MediaExtractor();

        // Each early return re-enables start and releases the extractor itself, because the worker
        // thread that would release it never starts.
        if (!FileUtils.isFile(sourceFile)) {
            ToastUtils.showShort("视频资源不存在");
            btnStart.setEnabled(true);
            extractor.release();
            return;
        }

        try {
            extractor.setDataSource(sourceFile);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("视频资源路径出错");
            btnStart.setEnabled(true);
            extractor.release();
            return;
        }

        loading();

        // The copy runs off the UI thread; the extractor is handed over and released there.
        new Thread(() -> {
            extractAudio(extractor);
        }).start();
    }

    private void extractAudio(MediaExtractor extractor) {
        // mAudioTrackIndex and audioFormat stay 0 and null when no track has an audio MIME type.
        int trackCount = extractor.getTrackCount();
        int mAudioTrackIndex = 0;
        long startTime = 0;
        long presentationTime = 0;
        MediaFormat audioFormat = null;
        // 遍历所有轨道，取最后一个音频轨道
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            LogUtils.e("jiejie", "11==" + mime);
            // For each audio track, the gap between its first two sample times is measured, then
            // the track is unselected. Later audio tracks overwrite earlier ones, so the last
            // audio track is the one copied.
            if (mime.startsWith("audio")) {
                mAudioTrackIndex = i;
                extractor.selectTrack(mAudioTrackIndex);
                startTime = extractor.getSampleTime();
                extractor.advance();
                presentationTime = extractor.getSampleTime();
                // Example: first samples at 0 µs and 23219 µs give a gap of 23219 µs, used below
                // as the fixed step between written samples.
                presentationTime = Math.abs(presentationTime - startTime);
                extractor.unselectTrack(mAudioTrackIndex);
                audioFormat = format;
            }
        }

        // The output name is the current millisecond time with the chosen format as extension; any
        // existing file of that name is deleted first.
        keepSourcePath = FileUtilMy.getAudioPath(System.currentTimeMillis() + "." + tip);

        File fileDir = new File(keepSourcePath);
        if (fileDir.exists()) {
            fileDir.delete();
        }
        MediaMuxer mediaMuxer = null;
        try {
            // The muxer writes an MPEG-4 container with one track built from the source track's
            // format, so samples are copied without re-encoding.
            mediaMuxer = new MediaMuxer(fileDir.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            /*得到当前音频的mediaformat信息*/
            int mAudioTrack = mediaMuxer.addTrack(audioFormat);
            mediaMuxer.start();

            long stampTime = 0;
            /*确定写入到目标文件的通道*/
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            info.presentationTimeUs = stampTime;

            // Each sample is read whole into this 100 KiB buffer at offset 0 and written out
            // before the next read reuses the buffer.
            ByteBuffer inputBuffer = ByteBuffer.allocate(100 * 1024);
            /*选择音频轨道*/
            extractor.selectTrack(mAudioTrackIndex);
            // Flags are read once, from the first sample, and applied to every written sample.
            int sampleFlags = extractor.getSampleFlags();
            while (true) {
                /*读取帧之间的数据*/
                int readSampleSize = extractor.readSampleData(inputBuffer, 0);
                // readSampleData returns -1 once the selected track has no more samples, which
                // ends the copy.
                if (readSampleSize == -1) {
                    break;
                }
                /*把指针移动到下一帧*/
                extractor.advance();
                info.size = readSampleSize;
                info.offset = 0;
                info.flags = sampleFlags;
                // Timestamps are built rather than read: each sample adds the measured gap, so a
                // 23219 µs gap gives 23219, 46438, 69657 µs and so on.
                info.presentationTimeUs += presentationTime;
                mediaMuxer.writeSampleData(mAudioTrack, inputBuffer, info);
            }
            /*释放MediaExtractor*/
            extractor.release();
            /*停止复用*/
            mediaMuxer.stop();
            mediaMuxer.release();
            // UI changes are posted back because this method runs on the worker thread.
            ThreadUtils.runOnUiThread(() -> {
                ToastUtils.showLong("音频生成成功");
                btnShare.setVisibility(View.VISIBLE);
            });

        } catch (Exception e) {
            e.printStackTrace();
            // A failure skips the releases above, so both are released here.
            extractor.release();
            if (mediaMuxer != null) {
                mediaMuxer.release();
            }
            ThreadUtils.runOnUiThread(() -> {
                ToastUtils.showLong("音频生成失败");
            });
        } finally {
            // Runs after both success and failure, so start is re-enabled and the dialog hidden in
            // either case.
            ThreadUtils.runOnUiThread(() -> {
                btnStart.setEnabled(true);
                hideLoading();
            });
        }
    }


    /**
     * The dialog is created once and reused; a call while it is already showing does nothing.
     */
    public void loading() {
        if (!ObjectUtils.isEmpty(mLoadingPopup) && mLoadingPopup.isShowing()) {
            return;
        }
        if (ObjectUtils.isEmpty(mLoadingPopup))
            mLoadingPopup = new LoadingDialog(this);
        mLoadingPopup.show();
    }

    /*隐藏等待框*/
    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (!ObjectUtils.isEmpty(mLoadingPopup) && mLoadingPopup.isShowing()) {
            mLoadingPopup.dismiss();
        }
    }

}
