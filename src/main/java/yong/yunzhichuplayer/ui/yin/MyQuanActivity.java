/*
 * Shows whether the app holds both the storage read and write permissions. When it does not, a tap
 * sends the user to the system settings page for this app. The state is checked again in every
 * onResume, so returning from settings updates the label and its color.
 */
package yong.yunzhichuplayer.ui.yin;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.githang.statusbar.StatusBarCompat;

import yong.yunzhichuplayer.R;

/**
 * description 存储权限
 **/
public class MyQuanActivity extends AppCompatActivity {

    private TextView tvTodo;
    private boolean isStoragePer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_quan);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainColor), true);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        tvTodo = findViewById(R.id.tv_to_set);
        // Taps do nothing once permission is held; otherwise the intent opens this package's
        // details page through a package URI.
        tvTodo.setOnClickListener(v -> {
            if (!isStoragePer) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        isStoragePer = getIsStoragePer();
        // Label and color both follow isStoragePer, with grey text once permission is granted.
        tvTodo.setText(isStoragePer ? "已开启" : "去开启");
        tvTodo.setTextColor(ColorUtils.getColor(isStoragePer ? R.color.gray : R.color.permission));
    }

    /**
     * True only when both permissions are granted.
     */
    private boolean getIsStoragePer() {
        return PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
