/*
 * Starts whichever activity the manifest marks as launcher under Robolectric and prints the texts
 * visible on its first screen. The launch intent comes from the package manager, so no activity
 * class is named here. The window's views are then walked depth first from the decor view.
 */
package yong.yunzhichuplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command. Starts the app in Robolectric as the launcher does (the
 * manifest's MAIN/LAUNCHER intent) and prints the texts its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class named by the launch component is loaded by reflection and narrowed to
        // Activity; a class that is not an Activity throws ClassCastException here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the lifecycle up to resumed and visible, so the views are attached and
        // measured before they are printed.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("started " + type.getName() + "; its screen shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view, or one with no area on screen, is skipped together with all its children,
        // since getGlobalVisibleRect returns false when nothing of it is visible.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Only non-empty TextViews print, in tree order, and selected ones are marked.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println((view.isSelected() ? "  [selected] " : "  ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
