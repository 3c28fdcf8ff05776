/*
 * Turns media-store results into the app's types, and prunes folder lists against what is actually
 * on disk.
 */
package yong.yunzhichuplayer.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import yong.yunzhichuplayer.bean.Video;
import yong.yunzhichuplayer.video.bean.FileBean;
import yong.yunzhichuplayer.video.bean.FolderBean;

public class VideoUtils {

    /**
     * Output order follows input order. FileBean takes the path first, while Video takes the name
     * first, so the arguments are swapped on purpose.
     */
    public static List<Video> convert(List<FileBean> files) {
        List<Video> videos = new ArrayList<>();
        for (FileBean file : files) {
            videos.add(new Video(file.getName(), file.getPath()));
        }
        return videos;
    }

    /** Drops the files that are no longer on disk, then the folders left with none. */
    public static List<FolderBean> clearNoFile(List<FolderBean> folders) {
        ArrayList<FolderBean> kept = new ArrayList<>();
        for (FolderBean folder : folders) {
            for (Iterator<FileBean> files = folder.getFileList().iterator(); files.hasNext(); ) {
                if (!new File(files.next().getPath()).isFile()) {
                    files.remove();
                }
            }
            if (!folder.getFileList().isEmpty()) {
                kept.add(folder);
            }
        }
        return kept;
    }
}
