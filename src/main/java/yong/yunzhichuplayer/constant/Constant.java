/*
 * Builds every server address from one root, read once when the class loads. Each constant is a
 * prefix to which the caller appends its parameter. For example, videoListUrl followed by "2" asks
 * for the list's second page.
 */
package yong.yunzhichuplayer.constant;

/**
 * The addresses of the app's video server. Its root is a setting: the system property
 * "yunzhichu.server", by default this machine (the stub server's port, see README).
 */
public class Constant {

    public static final String serverRoot = System.getProperty("yunzhichu.server", "http://localhost:8089/");

    public static final String baseImgUrl = serverRoot + "files/";
    public static final String baseVideoUrl = serverRoot + "files/";
    /** Followed by the page number, from 1. */
    public static final String videoListUrl = serverRoot + "list?page=";
    /** Followed by the video's tid. */
    public static final String videoDetailUrl = serverRoot + "detail?tid=";
}
