/*
 * Builds the main screen: a full-screen ViewPager over three fragment pages (BenDiShiPin,
 * WenJianLiuLan and YUanChengGuanLi at indices 0, 1 and 2), a bottom tab bar, a refresh button and
 * a banner ad. onCreate calls inited to find the views and build the adapter over an empty list,
 * then fills the list and notifies the adapter. Tab clicks and page swipes both set the same
 * state: tab and text highlight, and whether the refresh bar or the bottom menu is visible. The
 * banner is added to its container in onResume, removed in onPause, and registered on
 * MyApplication until onDestroy. A back press finishes the activity only when it comes within two
 * seconds of the previous one.
 */
package yong.yunzhichuplayer.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.umeng.analytics.MobclickAgent;
import com.yunzhichu.fragments.BenDiShiPin;
import com.yunzhichu.fragments.WenJianLiuLan;
import com.yunzhichu.fragments.YUanChengGuanLi;
import com.yunzhichu.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import yong.yunzhichuplayer.R;

public class MainActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager pager;  // 切屏管理者控件
    private FragmentPagerAdapter adapter;  // 适配器
    /**
     * Page list read by the adapter; its order fixes the page indices used by onClick,
     * onPageSelected and the refresh handler, and it stays empty until onCreate fills it after
     * inited.
     */
    private List<Fragment> fragments;  // fragment管理者
    private FragmentManager manager;  // fragment管理者
    private Fragment mContent;    //切屏的第一个界面

    // 三个界面
    private BenDiShiPin bendishipin;
    private WenJianLiuLan wenjianliulam;
    private YUanChengGuanLi yuanchengguanli;
    // 切屏的按钮
    private LinearLayout bendi;
    private LinearLayout wenjian;
    private LinearLayout yuancheng;
    private LinearLayout menu;
    private LinearLayout shuaxin;
    private LinearLayout share;
    /**
     * onClick and onPageSelected make this visible only for page 2, hiding shua at the same
     * moment.
     */
    private LinearLayout zong; //  影藏显示的布局
    private LinearLayout layout;  //banner容器

    private AdView adView;  // 广告对象

    private ActionMode mActionMode;  // 菜单的api
    private TextView benditext;
    private TextView wenjiantext;
    private TextView yuanchengtext;

    private RelativeLayout shua; // 刷新的布局
    private TextView menutext;
    private TextView sharetext;
    private TextView shuaxintext;

    private ImageView refresh;  // 刷新按钮
    private TextView more;      //false 主页面  true 更多应用
    private TextView tansuo;
    private Animation operatingAnim;  // 刷新的动画效果

    private OnekeyShare oks;

    /**
     * Set by the first back press and cleared by the static handler 2000 ms later; static so that
     * handler, which holds no activity, can reset it.
     */
    private static boolean isExit = false; // 退出判断

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ShareSDK.initSDK(this); // 分享初始化
        oks = new OnekeyShare();
        setContentView(R.layout.activity_main);
        inited();  // 初始化控件

        // 新建广告条
        adView = new AdView(this, Constant.bannerId);

        // The listener only logs ad lifecycle events under an empty tag; clicks do nothing.
        adView.setListener(new AdViewListener() {
            public void onAdSwitch() {
                Log.w("", "onAdSwitch");
            }

            public void onAdShow(JSONObject info) {
                // 广告已经渲染出来
                Log.w("", "onAdShow " + info.toString());
            }

            public void onAdReady(AdView adView) {
                // 资源已经缓存完毕，还没有渲染出来
                Log.w("", "onAdReady " + adView);
            }

            public void onAdFailed(String reason) {
                Log.w("", "onAdFailed " + reason);
            }

            public void onAdClick(JSONObject info) {
                // 点击广告
            }
        });
        MyApplication application =(MyApplication)getApplication();
        // The banner is stored in the application object, where getAdView returns this same
        // instance until this activity is destroyed.
        application.setAdView(adView); // banner


        // inited built the adapter over this still-empty list, so notifyDataSetChanged is needed
        // for the pager to see the three pages; the add order gives BenDiShiPin index 0,
        // WenJianLiuLan 1 and YUanChengGuanLi 2.
        fragments.add(bendishipin);// 添加每一个界面
        fragments.add(wenjianliulam);
        fragments.add(yuanchengguanli);
        adapter.notifyDataSetChanged(); // 统一管理
    }

    // 初始化控件
    private void inited() {
        mContent = new BenDiShiPin();// 第一个切屏画面
        bendishipin = new BenDiShiPin();
        wenjianliulam = new WenJianLiuLan();
        yuanchengguanli = new YUanChengGuanLi();
        fragments = new ArrayList<Fragment>();
        manager = getSupportFragmentManager();  // 获取fragment管理者
        MyApplication app = (MyApplication) getApplication();
        // Resets shared application state every time the activity is created; count stays 0 until
        // the refresh button sets it to 1.
        app.setFlag(0);  // 退出底部回复
        more = findViewById(R.id.showAppWallButton);
        menutext = findViewById(R.id.main_menu_all);
        sharetext = findViewById(R.id.main_share_all);
        shuaxintext = findViewById(R.id.main_shua_xin_all);
        refresh = findViewById(R.id.main_refresh);  // 刷新按钮
        bendi = findViewById(R.id.mian_ben_di);
        wenjian = findViewById(R.id.mian_wen_jian);
        zong = findViewById(R.id.main_zong);
        layout = findViewById(R.id.bannercontaineruu);
        menu = findViewById(R.id.main_menu);  // 菜单
        shuaxin = findViewById(R.id.main_shua_xin);  // 刷新
        share = findViewById(R.id.main_share);  // 分享
        shua = findViewById(R.id.main_refresh_all);
        yuancheng = findViewById(R.id.mian_yuan_cheng);
        benditext = findViewById(R.id.mian_ben_di_text);
        wenjiantext = findViewById(R.id.mian_wen_jian_text);
        yuanchengtext = findViewById(R.id.mian_yuan_cheng_text);
        pager = findViewById(R.id.main_vPager);
        tansuo = findViewById(R.id.showAppWallButton11);
        app.setCount(0);
        more.setSelected(false); // 默认常规按钮
        tansuo.setSelected(false); // 应用探索
        bendi.setOnClickListener(this);
        wenjian.setOnClickListener(this);
        yuancheng.setOnClickListener(this);
        // Reads operatingAnim at click time, so it can be registered before the animation is
        // loaded further down. Page 0 calls bendishipin.onResume directly and pages 0 and 1 queue
        // ClearRefreshAnimation after 1000 ms; on page 2 the refresh bar is hidden.
        refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                refresh.setAnimation(operatingAnim);   // 刷新动画
                refresh.startAnimation(operatingAnim);
                MyApplication application = (MyApplication) getApplication();
                application.setCount(1); // 广告切换按钮
                if (pager.getCurrentItem() == 0) {
                    pager.setCurrentItem(0); // 设置切屏
                    bendishipin.onResume();
                    new Handler().postDelayed(new ClearRefreshAnimation(), 1000); // 1秒后清除旋转效果
                } else if (pager.getCurrentItem() == 1) {
                    new Handler().postDelayed(new ClearRefreshAnimation(), 1000);
                }
            }
        });
        //点击应用探索
        tansuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tansuo.setSelected(true);
                more.setSelected(false);
                Intent intent=new Intent(MainActivity.this,YingYongActivity.class);
                startActivity(intent);


            }
        });
        // 点击切换常规
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tansuo.setSelected(false);
                more.setSelected(true);
            }
        });

        // A linear interpolator keeps the rotation speed constant instead of easing in and out.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.xuanzhuan);
        operatingAnim.setInterpolator(new LinearInterpolator());
        // Both methods read the shared fragments list on each call, so the count and the pages
        // follow what onCreate adds.
        adapter = new FragmentPagerAdapter(manager) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {

        // isPressed tells which tab layout took this click; each of the three blocks selects its
        // tab and text when pressed and clears them otherwise.
        if (bendi.isPressed()) {
            bendi.setSelected(true); // 设置底部选中
            benditext.setSelected(true); // 设置顶部选中
        } else {
            bendi.setSelected(false);
            benditext.setSelected(false);
        }
        if (wenjian.isPressed()) {
            wenjian.setSelected(true); // 设置底部选中
            wenjiantext.setSelected(true); // 设置顶部选中
        } else {
            wenjian.setSelected(false);
            wenjiantext.setSelected(false);
        }
        // Pressing the page 2 tab also swaps the refresh bar for the bottom menu; any other click
        // shows the refresh bar and hides the menu.
        if (yuancheng.isPressed()) {
            shua.setVisibility(View.INVISIBLE); // 影藏刷新界面
            zong.setVisibility(View.VISIBLE); // 显示整个底部菜单
            yuancheng.setSelected(true); // 设置底部选中
            yuanchengtext.setSelected(true); // 设置顶部选中
        } else {
            shua.setVisibility(View.VISIBLE); // 显示刷新界面
            zong.setVisibility(View.INVISIBLE); // 隐藏整个底部菜单
            yuancheng.setSelected(false);
            yuanchengtext.setSelected(false);
        }
        // Indices match the order onCreate added the fragments; moving to a different page also
        // fires onPageSelected, which applies the same selection by position.
        switch (v.getId()) {
            case R.id.mian_ben_di:  // 本地视屏
                pager.setCurrentItem(0);
                break;
            case R.id.mian_wen_jian:  // 文件浏览
                pager.setCurrentItem(1);
                break;
            case R.id.mian_yuan_cheng:  // 远程管理
                pager.setCurrentItem(2);
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            bendi.setSelected(true); // 设置底部选中
            benditext.setSelected(true); // 设置顶部选中

        } else {
            bendi.setSelected(false);
            benditext.setSelected(false);
        }
        if (position == 1) {
            wenjian.setSelected(true); // 设置底部选中
            wenjiantext.setSelected(true); // 设置顶部选中
        } else {
            wenjian.setSelected(false);
            wenjiantext.setSelected(false);
        }

        if (position == 2) {
            shua.setVisibility(View.INVISIBLE); // 影藏刷新界面
            zong.setVisibility(View.VISIBLE); // 显示整个底部菜单
            yuancheng.setSelected(true); // 设置底部选中
            yuanchengtext.setSelected(true); // 设置顶部选中
        } else {
            shua.setVisibility(View.VISIBLE); // 显示刷新界面
            zong.setVisibility(View.INVISIBLE); // 隐藏整个底部菜单
            yuancheng.setSelected(false);
            yuanchengtext.setSelected(false);
        }
    }


    /**
     * Stores the ActionMode passed in by callers; getActionMode returns it, or null until it is
     * set.
     */
    public void setActionMode(ActionMode actionMode) {
        mActionMode = actionMode;
    }

    public ActionMode getActionMode() {
        return mActionMode;
    }

    public interface IBackPressedListener {
        boolean onBack();
    }

    // 运行Runnable接口 清除旋转效果
    private class ClearRefreshAnimation implements Runnable {
        public void run() {
            refresh.clearAnimation();
        }
    }

    // 退出时处理
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * The first press sets isExit, shows a toast and queues a reset 2000 ms later; a press before
     * that reset finishes the activity. Presses at 0 s and 1.5 s exit, while presses at 0 s and
     * 2.5 s only show the toast twice.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(MainActivity.this, "再次点击退出应用", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the system does not finish the activity on the
        // first press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果返回false 系统会处理按下back键的相应操作，这里我们根据需求 而定
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume returns to page 0 and selects its tab, whatever page was showing before the
        // pause.
        pager.setCurrentItem(0); // 默认加载本地视屏
        bendi.setSelected(true);
        benditext.setSelected(true);


        // 将广告对象添加到布局中
        layout.addView(adView);
        // addView has already given the banner LinearLayout params, so this cast only works after
        // the add.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) adView.getLayoutParams();
        linearParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        adView.setLayoutParams(linearParams);
        MobclickAgent.onResume(this);
        // 友盟 统计
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching here pairs with the addView in onResume, so the next resume can attach the
        // banner again.
        layout.removeView(adView); // 将广告对象从布局中移除
        MobclickAgent.onPause(this); // 友盟统计
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner holds this activity: the application object lets go of it, and it is
        // destroyed.
        MyApplication application = (MyApplication) getApplication();
        // Clears the shared reference only if it is still this activity's banner, since a
        // MainActivity created later may have stored its own in onCreate.
        if (application.getAdView() == adView) {
            application.setAdView(null);
        }
        adView.destroy();
    }

    // 广告移除
    public boolean onInterstitialClickCloseButton() {
        return true;
    }


}
