/*
 * Covers three screens. SelectYinActivity lists the folders of the seeded videos and returns the
 * path of the chosen file. MainYinActivity takes a picked video, writes its audio track to an .m4a
 * file and shares that file. MyQuanActivity shows whether storage permission is granted and opens
 * the app's settings page. The audio comes from a track registered with Robolectric's
 * MediaExtractor shadow, so the video file itself can stay empty.
 */
package yong.yunzhichuplayer.ui.yin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yong.yunzhichuplayer.Fixtures.idleUntil;
import static yong.yunzhichuplayer.Fixtures.latestToast;
import static yong.yunzhichuplayer.Fixtures.mediaStore;
import static yong.yunzhichuplayer.Fixtures.tapItem;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import yong.yunzhichuplayer.R;

/** The video picker, video to audio, the storage permission screen. */
@RunWith(RobolectricTestRunner.class)
public class YinTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Reads the adapter count afresh on each call, so idleUntil can poll it.
     */
    private static int count(Activity activity, int recycler) {
        return ((RecyclerView) activity.findViewById(recycler)).getAdapter().getItemCount();
    }

    @Test
    public void pickerShowsFoldersThenTheirVideosAndReturnsThePickedPath() throws Exception {
        // Four videos in three folders; c/gone.mp4 is deleted after seeding, so folder c must not
        // show and the picker lists two folders, a and b.
        File picked = new File(dir.getRoot(), "b/c.mp4");
        File gone = new File(dir.getRoot(), "c/gone.mp4");
        mediaStore(new File(dir.getRoot(), "a/a.mp4"), new File(dir.getRoot(), "b/b.mp4"), picked, gone);
        gone.delete();
        Activity picker = Robolectric.buildActivity(SelectYinActivity.class).setup().get();
        idleUntil(() -> count(picker, R.id.recycler) == 2);

        // Item 1 must be folder b: its list holds b.mp4 and c.mp4, and choosing its second entry
        // returns c.mp4 below.
        tapItem(picker.findViewById(R.id.recycler), 1);
        assertEquals(View.GONE, picker.findViewById(R.id.recycler).getVisibility());
        assertEquals(2, count(picker, R.id.recyclerList));
        // img_back goes from the videos back to the folders instead of leaving the picker.
        picker.findViewById(R.id.img_back).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.recycler).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.recyclerList).getVisibility());

        tapItem(picker.findViewById(R.id.recycler), 1);
        tapItem(picker.findViewById(R.id.recyclerList), 1);
        // The picker answers with result code 200, not RESULT_OK, and puts the path in the "path"
        // extra, then finishes.
        assertEquals(200, shadowOf(picker).getResultCode());
        assertEquals(picked.getPath(), shadowOf(picker).getResultIntent().getStringExtra("path"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickerToastsWhenThereAreNoVideos() throws Exception {
        // With nothing seeded the picker shows only a toast.
        mediaStore();
        Robolectric.buildActivity(SelectYinActivity.class).setup();
        idleUntil(() -> "无数据".equals(latestToast()));
    }

    @Test
    public void videoToAudioWritesTheAudioTrackAndSharesIt() throws Exception {
        File video = dir.newFile("v.mp4");
        // 3000 known bytes, each i cast to a byte and so repeating every 256, so the written file
        // can be compared byte for byte.
        byte[] samples = new byte[3000];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) i;
        }
        // The extractor shadow serves one AAC track, 44100 Hz with 2 channels, for the video's
        // path.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), samples);
        Activity activity = Robolectric.buildActivity(MainYinActivity.class).setup().get();
        TextView start = activity.findViewById(R.id.btnStart);

        // Start with no video chosen shows only a toast.
        start.performClick();
        assertEquals("请选择视频", latestToast());

        // btnTest opens the picker for a result, with request code 1001.
        activity.findViewById(R.id.btnTest).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, pick.requestCode);
        assertEquals(SelectYinActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Cleared so that the later getNextStartedActivity returns the share chooser, not this
        // picker intent.
        shadowOf(activity).clearNextStartedActivities();

        // The returned path does not exist, so start shows a toast instead of extracting.
        shadowOf(activity).receiveResult(pick.intent, 200, new Intent().putExtra("path", dir.getRoot() + "/gone.mp4"));
        start.performClick();
        assertEquals("视频资源不存在", latestToast());

        tapItem(activity.findViewById(R.id.recycler), 3);
        // Now a real path, which must show in tvYinPath.
        shadowOf(activity).receiveResult(pick.intent, 200, new Intent().putExtra("path", video.getPath()));
        assertEquals(video.getPath(), ((TextView) activity.findViewById(R.id.tvYinPath)).getText().toString());
        start.performClick();
        // The result is not there at once, so the test waits for both the success toast and an
        // enabled btnStart.
        idleUntil(() -> "音频生成成功".equals(latestToast()) && start.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnShare).getVisibility());
        // Output goes to the yin folder under the app's external files dir: exactly one file,
        // named with digits only before .m4a, whose bytes must equal the registered samples.
        File[] written = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "yin").listFiles();
        assertEquals(1, written.length);
        assertTrue(written[0].getName().matches("\\d+\\.m4a"));
        assertArrayEquals(samples, Files.readAllBytes(written[0].toPath()));

        // An outside activity that accepts ACTION_SEND of any type is registered so the share has
        // a target to resolve.
        ComponentName receiver = new ComponentName("other.app", "other.app.Receiver");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("*/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(receiver);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(receiver, filter);
        activity.findViewById(R.id.btnShare).performClick();
        // The share goes through a chooser wrapping an ACTION_SEND whose stream is a content URI,
        // not a file path, ending with the written file's name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        Uri uri = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith(written[0].getName()));
    }

    @Test
    public void permissionScreenShowsWhetherStorageIsGrantedAndOpensSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Built without storage permissions, so the label first shows its not-granted text in the
        // permission colour.
        ActivityController<MyQuanActivity> controller = Robolectric.buildActivity(MyQuanActivity.class).setup();
        TextView toSet = controller.get().findViewById(R.id.tv_to_set);
        assertEquals("去开启", toSet.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.permission), toSet.getCurrentTextColor());
        // The click must open this app's details page in system settings.
        toSet.performClick();
        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Granting, then pausing and resuming, must update the label, so the permission state is
        // read again on resume and not only at creation.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.pause().resume();
        assertEquals("已开启", toSet.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.gray), toSet.getCurrentTextColor());
        // img_back must finish the screen.
        controller.get().findViewById(R.id.img_back).performClick();
        assertTrue(controller.get().isFinishing());
    }
}
