/*
 * Queries the media store for video paths and names, and groups them by parent folder. onCreate
 * must store an activity and a callback before loadMedia, which reads both. loadMedia queries on a
 * new thread and builds a flat file list and a folder list. It then reports one of two outcomes
 * through the activity's UI thread.
 */
package yong.yunzhichuplayer.video.loader;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import yong.yunzhichuplayer.video.bean.FileBean;
import yong.yunzhichuplayer.video.bean.FolderBean;

/** Loads the device's videos from the media store, grouped by the folder that holds them. */
public class MediaLoader {

    private Activity activity;
    private MediaCallBack callBack;

    public void onCreate(Activity activity, MediaCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    /**
     * Queries the media store off the main thread, then calls back on the main thread: with the
     * videos and their folders, or onLoaderReset when the store can't be read.
     */
    public void loadMedia() {
        new Thread(() -> {
            ArrayList<FileBean> files = new ArrayList<>();
            ArrayList<FolderBean> folders = new ArrayList<>();
            // Keyed by the parent's path, so every file of a folder joins the same FolderBean. For
            // example, A/x, B/y and A/z give the folders [A(x, z), B(y)] and the files [x, y, z].
            Map<String, FolderBean> byPath = new LinkedHashMap<>();
            try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME}, null, null, null)) {
                // A null cursor skips the loop, so an empty result is reported as a finished load,
                // not a reset.
                while (cursor != null && cursor.moveToNext()) {
                    FileBean file = new FileBean(cursor.getString(0), cursor.getString(1));
                    File dir = new File(file.getPath()).getParentFile();
                    FolderBean folder = byPath.get(dir.getPath());
                    if (folder == null) {
                        folder = new FolderBean(dir.getPath(), dir.getName());
                        byPath.put(dir.getPath(), folder);
                        folders.add(folder);
                    }
                    folder.getFileList().add(file);
                    files.add(file);
                }
            } catch (RuntimeException e) {
                activity.runOnUiThread(callBack::onLoaderReset);
                return;
            }
            activity.runOnUiThread(() -> callBack.onLoadFinished(files, folders));
        }).start();
    }

    public interface MediaCallBack {
        void onLoadFinished(ArrayList<FileBean> fileList, ArrayList<FolderBean> folderList);

        void onLoaderReset();
    }
}
