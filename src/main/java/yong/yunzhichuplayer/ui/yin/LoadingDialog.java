/*
 * The message comes from a string resource. Because setCancelable runs after the base constructor,
 * only an explicit dismiss closes the dialog.
 */
package yong.yunzhichuplayer.ui.yin;

import android.content.Context;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.ui.view.CustomProgress;

/** The wait dialog shown while the audio is written; it can't be cancelled. */
public class LoadingDialog extends CustomProgress {

    public LoadingDialog(Context context) {
        super(context, context.getString(R.string.progress_content));
        setCancelable(false);
    }
}
