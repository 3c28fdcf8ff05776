/*
 * Drives one MediaPlayer per view through the state kept in currentState. A tap on the start
 * button in NORMAL or ERROR builds and prepares a player, and the MediaPlayer callbacks then move
 * the view to PLAYING. Completion, errors and releaseAllVideos all pass through release, which
 * frees the player and sets NORMAL or ERROR. A static field marks the one view that holds media,
 * so preparing a view first releases the other. The surface callbacks keep the display holder, so
 * a player started before or after the surface exists still draws into it.
 */
package com.quaritix.android.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaritix.android.interfaces.VideoPlayerLisenter;

/**
 * A video player on Android's MediaPlayer. Its start button plays from normal or error, pauses
 * while playing and plays again when paused. One player holds the media at a time.
 */
public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener, SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * These are the values currentState takes; only their identity matters, and setState maps them
     * to the button's text.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    /** The player that holds the media now. */
    private static JCVideoPlayer current;

    public int currentState = CURRENT_STATE_NORMAL;
    public TextView startButton;
    protected String url;
    protected VideoPlayerLisenter videoLisenter;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId runs inside this base constructor, before any subclass field is set, so it
        // must return a constant. The layout must hold a TextView with id start and a SurfaceView
        // with id surface.
        inflate(context, getLayoutId(), this);
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(this);
        ((SurfaceView) findViewById(R.id.surface)).getHolder().addCallback(this);
    }

    protected abstract int getLayoutId();

    @Override
    public void onClick(View v) {
        // A tap while PREPARING matches no branch and is ignored, so tapping again can't start a
        // second prepare.
        if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR) {
            prepare();
        } else if (currentState == CURRENT_STATE_PLAYING) {
            mediaPlayer.pause();
            setState(CURRENT_STATE_PAUSE);
        } else if (currentState == CURRENT_STATE_PAUSE) {
            mediaPlayer.start();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    private void prepare() {
        // Releasing first keeps only one MediaPlayer alive. If this same view held media, it goes
        // to NORMAL here and then to PREPARING below.
        releaseAllVideos();
        current = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        // The state is set before the data source, so any failure in the try block ends in ERROR,
        // where the button tries again.
        setState(CURRENT_STATE_PREPARING);
        try {
            mediaPlayer.setDataSource(url);
            // surfaceHolder is still null if surfaceCreated hasn't run yet; surfaceCreated then
            // attaches the display itself.
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            release(CURRENT_STATE_ERROR);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        // The listener hears onPrepared only after the state is already PLAYING.
        setState(CURRENT_STATE_PLAYING);
        if (videoLisenter != null) {
            videoLisenter.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (videoLisenter != null) {
            // The listener gets onAutoCompletion here, then onCompletion from release, in that
            // order.
            videoLisenter.onAutoCompletion();
        }
        release(CURRENT_STATE_NORMAL);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release(CURRENT_STATE_ERROR);
        // Returning true marks the error as handled, so MediaPlayer doesn't also call
        // onCompletion.
        return true;
    }

    /** Releases the media player of the player that holds it, which goes back to normal. */
    public static void releaseAllVideos() {
        if (current != null) {
            current.release(CURRENT_STATE_NORMAL);
        }
    }

    protected void release(int state) {
        // The holder is cleared only when it is this view, so releasing an idle view leaves
        // another view's playback registered.
        if (current == this) {
            current = null;
        }
        // onCompletion fires only when a MediaPlayer was actually freed; a second release, or one
        // on an idle view, notifies nobody but still sets the state.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            if (videoLisenter != null) {
                videoLisenter.onCompletion();
            }
        }
        setState(state);
    }

    protected void setState(int state) {
        currentState = state;
        startButton.setText(state == CURRENT_STATE_PLAYING ? "暂停" : state == CURRENT_STATE_PREPARING ? "…" : "播放");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept for a later prepare and handed at once to a player that is already
        // preparing or playing.
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            // Detaching the display keeps the player from drawing into a surface that is gone.
            mediaPlayer.setDisplay(null);
        }
    }
}
