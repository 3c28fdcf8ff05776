/*
 * Adds a cover image to the base player: it is hidden while playing or paused and shown otherwise.
 * setUp is the entry point for a new video; it stops any playback of this view and stores the
 * address for the next tap.
 */
package com.quaritix.android.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quaritix.android.interfaces.VideoPlayerLisenter;

/** The player with a cover image, shown until playback starts. */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = findViewById(R.id.thumb);
        // Runs once the cover is found, so the button's text and the cover's visibility match
        // NORMAL from the start.
        setState(CURRENT_STATE_NORMAL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jc_layout_standard;
    }

    /** The video to play, from normal; this player uses neither a screen mode nor extra objects. */
    public void setUp(String url, int screen, Object... objects) {
        // A view that still holds media is freed first, and its listener hears onCompletion; an
        // idle view only resets its state.
        release(CURRENT_STATE_NORMAL);
        this.url = url;
    }

    /** This player plays in place only: it has no full-screen mode to allow. */
    public void canFullScreen(boolean canFullScreen) {
    }

    public void setVideoLisenter(VideoPlayerLisenter videoLisenter) {
        this.videoLisenter = videoLisenter;
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        if (thumbImageView != null) {
            // For example, PREPARING and ERROR show the cover, while PLAYING and PAUSE hide it.
            thumbImageView.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE ? GONE : VISIBLE);
        }
    }
}
