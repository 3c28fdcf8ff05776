/*
 * Builds a title-less dialog in code: a spinning ProgressBar, followed by a text view with the
 * message. The static show creates, configures and shows one, and returns it for the caller to
 * dismiss.
 */
package yong.yunzhichuplayer.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A wait dialog: a spinning progress bar and a message. */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context, CharSequence message) {
        super(context);
        // This must come before setContentView, because Android rejects window features that are
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // These paddings are raw pixels, not dp, so the spacing shrinks on denser screens.
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(32, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
                                      OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context, message);
        // With cancelable false, the back key doesn't close the dialog, and cancelListener isn't
        // called by it.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
