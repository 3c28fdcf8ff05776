package com.quaritix.android.interfaces;

/** What the player tells its owner. */
public interface VideoPlayerLisenter {
    /** The video is ready and starts playing. */
    void onPrepared();

    /** The video played to its end. */
    void onAutoCompletion();

    /** The player let go of the video: it played to its end, failed or was released. */
    void onCompletion();
}
