/*
 * Lets the user pick a playback speed from six radio options and sends it to the listener as a
 * float. The incoming speed preselects its button. Picking a different button reports the new
 * value and closes the dialog at once. The confirm button reports the value held at that moment,
 * which is the initial one if nothing was picked, and cancel closes without reporting. Every
 * report uses type code 1.
 */
package com.quaritix.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.quaritix.android.player.R;

public class SwitchVideoTypeDialog extends Dialog {

    /**
     * Kept so onCreate can read the display width when sizing the window.
     */
    private final Context mContext;
    private OnConfirmStrListener<Float> listener;
    /**
     * Speed that is shown and reported; the radio listener updates it before passing it on.
     */
    private float current;


    public SwitchVideoTypeDialog(Context context, float current, OnConfirmStrListener<Float> listener) {
        super(context, R.style.BaseDialogTheme);
        mContext = context;
        this.current = current;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_switch_video_type);
        RadioGroup radioGroup = findViewById(R.id.radio);
        // A speed that matches none of these values leaves every button unchecked, so confirm then
        // reports it unchanged.
        if (current == 0.75) {
            radioGroup.check(R.id.rb1);
        } else if (current == 0.5) {
            radioGroup.check(R.id.rb0);
        } else if (current == 1f){
            radioGroup.check(R.id.rb2);
        }else if (current == 1.25f){
            radioGroup.check(R.id.rb3);
        }else if (current == 1.75f){
            radioGroup.check(R.id.rb4);
        }else if (current == 2f){
            radioGroup.check(R.id.rb5);
        }

        // Registered after the preselection above, so the initial check does not fire this
        // listener and close the dialog straight away.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int id = group.getCheckedRadioButtonId();
            if (id == R.id.rb1) {
                current = 0.75f;
            } else if (id == R.id.rb2) {
                current = 1;
            } else if (id == R.id.rb3) {
                current = 1.25f;
            }else if (id == R.id.rb4) {
                current = 1.75f;
            }else if (id == R.id.rb5) {
                current = 2f;
            }  else if (id == R.id.rb0) {
                current = 0.5f;
            }
            if (listener != null)
                listener.onConfirmClick(1, current);
            dismiss();
        });
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onConfirmClick(1, current);
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        int w = mContext.getResources().getDisplayMetrics().widthPixels;
        // Width is 80% of the screen width in pixels, so 1080 becomes 864; height is left as the
        // window already had it.
        p.width = (int) (w * 0.8);
        window.setAttributes(p);
    }


    public interface OnConfirmStrListener<T> {
        void onConfirmClick(int type, T obj);
    }
}
