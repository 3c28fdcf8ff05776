/*
 * Checks the main screen as launched from the manifest: a fullscreen window, a three-page pager
 * whose tab headers stay in step with it, the refresh button and its reload of local videos, the
 * two app-explore buttons, pressing back twice to leave, and the banner taken away on pause and
 * put back on resume. Every test begins from start(), which seeds one video before the activity is
 * built, so the local list starts with one item. Tests that check a reload replace the seeded
 * files and wait for the list to catch up.
 */
package yong.yunzhichuplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yong.yunzhichuplayer.Fixtures.idleUntil;
import static yong.yunzhichuplayer.Fixtures.latestToast;
import static yong.yunzhichuplayer.Fixtures.mediaStore;
import static yong.yunzhichuplayer.Fixtures.tap;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.AdView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import yong.yunzhichuplayer.R;

/** MainActivity started as the manifest's launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Kept so that tests can pause and resume the same activity instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Seeded before the activity is built, so its first load already lists one video.
        mediaStore(new File(dir.getRoot(), "a.mp4"));
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private ViewPager pager() {
        return (ViewPager) view(R.id.main_vPager);
    }

    private void waitForListedVideos(int count) throws InterruptedException {
        // The list fills after the activity starts rather than at once, so tests poll its adapter
        // count instead of asserting it directly.
        idleUntil(() -> ((RecyclerView) view(R.id.recycler)).getAdapter().getItemCount() == count);
    }

    /**
     * Asserts that page is the pager's current item and that only that tab's icon and label are
     * selected; the rows of tabs are in page order 0, 1, 2. Page 2 also swaps the header buttons:
     * assertTab(2) expects main_refresh_all INVISIBLE and main_zong VISIBLE, and pages 0 and 1
     * expect the reverse.
     */
    private void assertTab(int page) {
        int[][] tabs = {{R.id.mian_ben_di, R.id.mian_ben_di_text}, {R.id.mian_wen_jian, R.id.mian_wen_jian_text},
                {R.id.mian_yuan_cheng, R.id.mian_yuan_cheng_text}};
        assertEquals(page, pager().getCurrentItem());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(i == page, view(tabs[i][0]).isSelected());
            assertEquals(i == page, view(tabs[i][1]).isSelected());
        }
        assertEquals(page == 2 ? View.INVISIBLE : View.VISIBLE, view(R.id.main_refresh_all).getVisibility());
        assertEquals(page == 2 ? View.VISIBLE : View.INVISIBLE, view(R.id.main_zong).getVisibility());
    }

    @Test
    public void startsFullScreenOnTheFirstTabWithTheBanner() {
        // FLAG_FULLSCREEN is tested as one bit, so other window flags don't affect the result.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(3, pager().getAdapter().getCount());
        assertTab(0);
        ViewGroup banner = (ViewGroup) view(R.id.bannercontaineruu);
        assertEquals(1, banner.getChildCount());
        // assertSame requires the very AdView instance that the application holds, not a new
        // banner made for this activity.
        assertSame(((MyApplication) activity.getApplication()).getAdView(), banner.getChildAt(0));
    }

    @Test
    public void tabsAndSwipesMoveThePagerAndTheSelection() {
        tap(view(R.id.mian_yuan_cheng));
        assertTab(2);
        tap(view(R.id.mian_wen_jian));
        assertTab(1);
        // Tapping the tab that is already shown must leave page and selection unchanged.
        tap(view(R.id.mian_wen_jian));
        assertTab(1);
        // setCurrentItem stands in for a swipe: the headers must follow the pager, not only the
        // taps.
        pager().setCurrentItem(2);
        assertTab(2);
        pager().setCurrentItem(0);
        assertTab(0);
    }

    @Test
    public void refreshSpinsAndReloadsTheLocalVideos() throws Exception {
        waitForListedVideos(1);
        // Two videos replace the seeded one before the click, so the reload shows as the count
        // going from 1 to 2.
        mediaStore(new File(dir.getRoot(), "a.mp4"), new File(dir.getRoot(), "b.mp4"));
        view(R.id.main_refresh).performClick();
        // The refresh button must be animating right after the click.
        assertNotNull(view(R.id.main_refresh).getAnimation());
        // One refresh click must leave the application's count at 1.
        assertEquals(1, ((MyApplication) activity.getApplication()).getCount());
        waitForListedVideos(2);
        // After one more second on the main looper the spin must have been cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(view(R.id.main_refresh).getAnimation());
    }

    @Test
    public void appExploreOpensItsScreenAndRegularIsSelectedBack() {
        // getNextStartedActivity reads the intent Robolectric recorded; no YingYongActivity is
        // actually shown.
        view(R.id.showAppWallButton11).performClick();
        assertTrue(view(R.id.showAppWallButton11).isSelected());
        assertEquals(YingYongActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Clicking showAppWallButton takes the selection back from showAppWallButton11, so the two
        // behave as one choice.
        view(R.id.showAppWallButton).performClick();
        assertTrue(view(R.id.showAppWallButton).isSelected());
        assertFalse(view(R.id.showAppWallButton11).isSelected());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        // The same ACTION_DOWN event is reused for every press.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再次点击退出应用", latestToast());
        assertFalse(activity.isFinishing());
        // Two seconds pass, so the next press counts as a first press again and must not finish;
        // only the third press, right after it, falls inside the window and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseTakesTheBannerAwayAndResumeBringsItBack() {
        // Pausing must empty the banner container, and resuming must put an AdView back in its
        // first slot.
        controller.pause();
        assertEquals(0, ((ViewGroup) view(R.id.bannercontaineruu)).getChildCount());
        controller.resume();
        assertTrue(((ViewGroup) view(R.id.bannercontaineruu)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void theLocalVideoTabListsTheDevicesVideosAgainOnResume() throws Exception {
        waitForListedVideos(1);
        mediaStore(new File(dir.getRoot(), "a.mp4"), new File(dir.getRoot(), "b.mp4"));
        controller.pause().resume();
        waitForListedVideos(2);
    }
}
