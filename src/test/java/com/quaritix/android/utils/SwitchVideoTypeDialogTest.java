/*
 * Opens the speed dialog with a starting speed and records every value its callback reports,
 * asserting each time that the type is 1. The tests check which radio button starts checked, the
 * window's width, and what a pick, sure or cancel report. Each case also checks that the dialog
 * closes.
 */
package com.quaritix.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.RadioGroup;

import com.quaritix.android.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The playback speed dialog, opened as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class SwitchVideoTypeDialogTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<Float> reported = new ArrayList<>();

    private SwitchVideoTypeDialog open(float speed) {
        // Every report must carry type 1; the values are collected to check their order and
        // number.
        SwitchVideoTypeDialog dialog = new SwitchVideoTypeDialog(activity, speed, (type, value) -> {
            assertEquals(1, type);
            reported.add(value);
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void showsTheCurrentSpeedAndReportsAPickSureOrNothingOnCancel() {
        SwitchVideoTypeDialog dialog = open(1.25f);
        RadioGroup radio = dialog.findViewById(R.id.radio);
        // A starting speed of 1.25 checks rb3.
        assertEquals(R.id.rb3, radio.getCheckedRadioButtonId());
        // The window must take 80% of the screen width: on a screen 480 pixels wide, that is 384.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8),
                dialog.getWindow().getAttributes().width);
        // Picking rb5 reports 2 at once and closes the dialog, with no need for sure.
        dialog.findViewById(R.id.rb5).performClick();
        assertEquals(List.of(2f), reported);
        assertFalse(dialog.isShowing());

        dialog = open(1.25f);
        // Sure without a pick reports the starting speed, here 1.25.
        dialog.findViewById(R.id.tvSure).performClick();
        assertEquals(List.of(2f, 1.25f), reported);
        assertFalse(dialog.isShowing());
        dialog = open(1.25f);
        dialog.findViewById(R.id.tvCancel).performClick();
        // Cancel adds nothing, so the count stays at two.
        assertEquals(2, reported.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSpeedWithNoButtonChecksNoneAndSureReportsIt() {
        SwitchVideoTypeDialog dialog = open(1.5f);
        // A speed that matches no button leaves the group at -1, its value for no checked button.
        assertEquals(-1, ((RadioGroup) dialog.findViewById(R.id.radio)).getCheckedRadioButtonId());
        dialog.findViewById(R.id.tvSure).performClick();
        assertEquals(List.of(1.5f), reported);
        assertFalse(dialog.isShowing());
    }
}
