/*
 * Fetches one video's details, and provides the shared fetch helper that the list presenter uses
 * as well. fetch does the network read and the JSON parse on a new thread, then posts the result
 * to the main looper. The callers map a null result or a null data to onLoadFailed; anything else
 * goes to updateData, then onLoadSuccess.
 */
package yong.yunzhichuplayer.mvp.presenter;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import yong.yunzhichuplayer.bean.VideoDetailBean;
import yong.yunzhichuplayer.constant.Constant;
import yong.yunzhichuplayer.mvp.views.IVideoFragmentViews;

/** Asks the server for one video's details. */
public class VideoFragmentPersenter {

    private final IVideoFragmentViews views;

    public VideoFragmentPersenter(IVideoFragmentViews views) {
        this.views = views;
    }

    public void creatVideoData(String tid) {
        // The tid is encoded, so characters such as & or spaces can't break the query string.
        fetch(Constant.videoDetailUrl + Uri.encode(tid), VideoDetailBean.class, bean -> {
            if (bean == null || bean.getData() == null) {
                views.onLoadFailed();
            } else {
                views.updateData(bean.getData());
                views.onLoadSuccess();
            }
        });
    }

    /**
     * Reads url off the main thread and parses its JSON as type; then, on the main thread, hands
     * the result to done: null when the request or the parse failed.
     */
    static <T> void fetch(String url, Class<T> type, Done<T> done) {
        // The handler is bound to the main looper, not the caller's, so done always runs on the
        // main thread, whichever thread calls.
        Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread, with no cancelling. A view that is gone by the time the
        // response arrives is still called back.
        new Thread(() -> {
            T bean = null;
            try (Reader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
                bean = new Gson().fromJson(in, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The copy is needed because the lambda below may only capture a variable that is
            // effectively final, and bean is reassigned.
            T result = bean;
            main.post(() -> done.onDone(result));
        }).start();
    }

    /**
     * Receives the parsed result on the main thread, or null on failure.
     */
    interface Done<T> {
        void onDone(T bean);
    }
}
