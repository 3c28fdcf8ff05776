/*
 * Runs the player and its standard subclass under Robolectric, with ShadowMediaPlayer standing in
 * for the media framework. Each source is registered first, either with a duration and a
 * preparation delay, or with an exception that setDataSource will throw. The looper is then idled
 * to let the posted prepare finish.
 */
package com.quaritix.android.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/** The player's states: its start button, a failing source, and releaseAllVideos. */
@RunWith(RobolectricTestRunner.class)
public class JCVideoPlayerTest {

    @Test
    public void startButtonPlaysPausesAndPlaysAgainAndReleaseResets() {
        // The media is 10000 ms long and takes 100 ms to prepare, which is why the looper is idled
        // for exactly 100 ms below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/v.mp4"), new ShadowMediaPlayer.MediaInfo(10000, 100));
        JCVideoPlayerStandard player = new JCVideoPlayerStandard(Robolectric.setupActivity(Activity.class), null);
        // The screen argument is ignored by setUp; only the address matters.
        player.setUp("http://localhost/v.mp4", 0);

        player.startButton.performClick();
        // Preparation is asynchronous, so straight after the tap the view is still waiting.
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertEquals(View.GONE, player.thumbImageView.getVisibility());
        player.startButton.performClick();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PAUSE, player.currentState);
        player.startButton.performClick();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);

        // The static release frees this view's player, because it is the one that holds media, and
        // brings back the cover.
        JCVideoPlayer.releaseAllVideos();
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        assertEquals(View.VISIBLE, player.thumbImageView.getVisibility());
    }

    @Test
    public void aSourceThatFailsEndsInErrorAndTheButtonTriesAgain() {
        DataSource source = DataSource.toDataSource("http://localhost/broken.mp4");
        // setDataSource now throws for this source, so prepare's catch sets ERROR at once, without
        // idling.
        ShadowMediaPlayer.addException(source, new IOException("unreachable"));
        JCVideoPlayerStandard player = new JCVideoPlayerStandard(Robolectric.setupActivity(Activity.class), null);
        player.setUp("http://localhost/broken.mp4", 0);
        player.startButton.performClick();
        assertEquals(JCVideoPlayer.CURRENT_STATE_ERROR, player.currentState);

        // Clearing the shadow's static state removes the exception. The source is then registered
        // again with no preparation delay, so a plain idle is enough.
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(10000, 0));
        player.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
    }
}
