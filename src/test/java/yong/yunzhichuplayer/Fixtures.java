/*
 * Holds helpers that the app's Robolectric tests share. mediaStore makes real files and registers
 * a content provider that serves them as the device's videos. idleUntil lets background threads
 * finish and runs what they posted to the main looper. tap, tapItem and latestToast drive views
 * and read a toast the way a user would see them.
 */
package yong.yunzhichuplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: the device's media store, waiting for background work, taps and toasts. */
public class Fixtures {

    /** The media store lists these files as the device's videos, and each exists on disk. */
    public static void mediaStore(File... videos) throws IOException {
        final List<File> files = Arrays.asList(videos);
        for (File file : files) {
            // The files are really created, so the isFile check in VideoUtils.clearNoFile keeps
            // them.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        // This provider answers every query on the MediaStore authority, whatever the uri or
        // selection.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                // Columns follow the caller's projection, while each row puts the path before the
                // name; this matches MediaLoader's projection of DATA, then DISPLAY_NAME.
                MatrixCursor cursor = new MatrixCursor(projection);
                for (File file : files) {
                    cursor.addRow(new Object[]{file.getPath(), file.getName()});
                }
                return cursor;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** Runs the main looper until the work of the app's background threads has arrived. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // This waits at most 500 rounds of 10 ms, about 5 seconds. Each round idles the main
        // looper, so work posted from other threads runs on it.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This fails the test if the condition still doesn't hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** A tap: the view is pressed while its click runs. */
    public static void tap(View view) {
        // Pressed state is held during the click for any handler that checks isPressed.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    public static void tapItem(RecyclerView recycler, int position) {
        // A RecyclerView that isn't attached has no view holders until it is measured and laid
        // out. The 480×800 size must be big enough to lay out the tapped position.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The text of the latest toast, also of utilcode's, which set a view of their own. */
    public static String latestToast() {
        // The looper is idled first, so toasts that were posted but not yet shown are counted.
        shadowOf(Looper.getMainLooper()).idle();
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        // A toast without its own view gives its text straight away. Otherwise the text is read
        // from the view's TextView with the id android.R.id.message.
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }
}
