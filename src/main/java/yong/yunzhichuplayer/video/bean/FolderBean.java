/*
 * The folder's path and name are fixed. Its file list is a live, mutable list that callers fill
 * and prune through getFileList.
 */
package yong.yunzhichuplayer.video.bean;

import java.util.ArrayList;
import java.util.List;

/** A folder that holds videos, with those videos. */
public class FolderBean {

    private final String path;
    private final String name;
    private final List<FileBean> fileList = new ArrayList<>();

    public FolderBean(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /**
     * The list itself is returned, not a copy. The loader adds to it, and VideoUtils.clearNoFile
     * removes from it.
     */
    public List<FileBean> getFileList() {
        return fileList;
    }
}
