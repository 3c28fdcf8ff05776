/*
 * An immutable path and display name of one video, set once in the constructor, path first.
 */
package yong.yunzhichuplayer.video.bean;

/** A video file that the media store lists. */
public class FileBean {

    private final String path;
    private final String name;

    public FileBean(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
