/*
 * Gives a path under the app's external files directory, in the subfolder yin. Only the folder is
 * created, never the file.
 */
package yong.yunzhichuplayer.ui.yin.adapter;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class FileUtilMy {

    /** The path of a new file of that name in the app's own audio folder, which it creates. */
    public static String getAudioPath(String name) {
        File dir = new File(Utils.getApp().getExternalFilesDir(null), "yin");
        // The result is ignored: if the folder already exists, the call does nothing.
        dir.mkdirs();
        return new File(dir, name).getPath();
    }
}
