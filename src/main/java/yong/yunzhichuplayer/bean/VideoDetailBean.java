/*
 * Gson fills this shape from the detail response by field name, with no setters. A missing key
 * leaves its field null, and the presenter reports a null data as a failure.
 */
package yong.yunzhichuplayer.bean;

import java.util.List;

/** The server's details of one video: the files attached to it. */
public class VideoDetailBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Attachments> attachments;

        public List<Attachments> getAttachments() {
            return attachments;
        }

        public static class Attachments {
            private String attachment;

            public String getAttachment() {
                return attachment;
            }
        }
    }
}
