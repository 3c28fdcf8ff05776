package yong.yunzhichuplayer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yong.yunzhichuplayer.Fixtures.idleUntil;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quaritix.android.player.JCVideoPlayer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import server.VideoServer;
import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.constant.Constant;

/** The online feed and its player, hosted as a host app would, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private HttpServer server;
    private FragmentActivity host;

    @Before
    public void start() throws Exception {
        // The files are empty: the server's list and detail answers depend only on their names.
        dir.newFile("a.mp4");
        dir.newFile("a.jpg");
        dir.newFile("b.mp4");
        server = VideoServer.start(dir.getRoot(), 8089);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void stop() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Commits synchronously, then returns the newest dialog, which is taken to be the progress
     * dialog the fragment opened while being added.
     */
    private Dialog add(Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void feedLoadsOnePageAVideoBehindTheProgressDialog() throws Exception {
        LoadingMoreFragment feed = new LoadingMoreFragment();
        Dialog progress = add(feed);
        assertTrue(progress.isShowing());
        ViewPager pager = feed.getView().findViewById(R.id.fragment_load_more_pager);
        // Two videos in the folder give two pages, and the dialog must be gone once they are
        // loaded.
        idleUntil(() -> pager.getAdapter().getCount() == 2 && !progress.isShowing());
    }

    @Test
    public void feedPagesLeaveAndComeBackWithTheFeedsView() throws Exception {
        LoadingMoreFragment feed = new LoadingMoreFragment();
        Dialog progress = add(feed);
        idleUntil(() -> !progress.isShowing());
        // Once detached, the fragment is no longer listed by the manager; attaching it again must
        // rebuild its view with both pages.
        host.getSupportFragmentManager().beginTransaction().detach(feed).commitNow();
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
        host.getSupportFragmentManager().beginTransaction().attach(feed).commitNow();
        ViewPager pager = feed.getView().findViewById(R.id.fragment_load_more_pager);
        // The child count is checked rather than the adapter count, so the rebuilt pager must
        // actually hold two page views.
        idleUntil(() -> pager.getChildCount() == 2);
    }

    @Test
    public void feedClosesTheDialogAndAddsNoPageWhenTheServerIsDown() throws Exception {
        // The server is stopped before the fragment is added, so the load fails; the dialog must
        // still close and the adapter stay empty.
        server.stop(0);
        LoadingMoreFragment feed = new LoadingMoreFragment();
        Dialog progress = add(feed);
        idleUntil(() -> !progress.isShowing());
        assertEquals(0, ((ViewPager) feed.getView().findViewById(R.id.fragment_load_more_pager)).getAdapter().getCount());
    }

    @Test
    public void videoPlaysItsAttachmentAndPauseReleasesIt() throws Exception {
        // Robolectric plays only data sources registered with it; this gives a.mp4 at the base
        // video URL a length of 10000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constant.baseVideoUrl + "a.mp4"),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer as it is created, so that the test can check the one the player
        // opened.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // a.mp4 has an attachment on the server, so the player must stay visible.
        VideoFragment video = (VideoFragment) VideoFragment.newInstant("a.mp4", "a.jpg");
        Dialog progress = add(video);
        idleUntil(() -> !progress.isShowing());
        JCVideoPlayer player = video.getView().findViewById(R.id.fragment_video_video_player);
        assertEquals(View.VISIBLE, player.getVisibility());

        video.autoPlay();
        // Runs everything queued on the main looper before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertTrue(players.get(0).isPlaying());
        // onPause is called directly, without a lifecycle change; it must reset the player to its
        // normal state and release the MediaPlayer, which Robolectric reports as END.
        video.onPause();
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void videoWithNoAttachmentHidesThePlayer() throws Exception {
        // gone.mp4 is not in the folder, so the detail answer carries an empty attachments list
        // and the player must be GONE.
        VideoFragment video = (VideoFragment) VideoFragment.newInstant("gone.mp4", "");
        Dialog progress = add(video);
        idleUntil(() -> !progress.isShowing());
        assertEquals(View.GONE, video.getView().findViewById(R.id.fragment_video_video_player).getVisibility());
    }
}
