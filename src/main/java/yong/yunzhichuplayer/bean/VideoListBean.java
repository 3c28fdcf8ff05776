/*
 * Gson fills this from the list response; each entry's tid is the key the detail request takes.
 */
package yong.yunzhichuplayer.bean;

import java.util.List;

/** A page of the server's video list. */
public class VideoListBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String tid;
        private String coverpath;

        public String getTid() {
            return tid;
        }

        public String getCoverpath() {
            return coverpath;
        }
    }
}
