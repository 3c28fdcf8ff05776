/*
 * Sets one fixed layout as its content when created, and keeps no state and handles no input of
 * its own.
 */
package yong.yunzhichuplayer.activities;

import android.app.Activity;
import android.os.Bundle;

import yong.yunzhichuplayer.R;

/** 应用探索 (app explore). Its content came from the ad service, which is not rebuilt. */
public class YingYongActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ying_yong);
    }
}
