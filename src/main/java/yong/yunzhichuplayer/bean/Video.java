/*
 * An immutable pair of a display name and a file path, both fixed in the constructor.
 */
package yong.yunzhichuplayer.bean;

/** A video of the device, as the picker and the local-video tab list it. */
public class Video {

    private final String name;
    private final String path;

    public Video(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
