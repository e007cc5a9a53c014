package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.fragment.EmptyFragment;
import com.dorteza.zyz.ui.fragment.GroundFragment;
import com.dorteza.zyz.ui.fragment.MineFragment;
import com.dorteza.zyz.ui.fragment.Tab1Fragment;
import com.dorteza.zyz.ui.fragment.TrendListFragment;
import com.dorteza.zyz.ui.view.MoreWindow;
import com.dorteza.zyz.utils.AppManager;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * The main screen after login. A bottom bar switches four pages kept alive side by side:
 * 首页 (Tab1Fragment: map, nearby users, conversations), 广场 (GroundFragment, or the EmptyFragment
 * placeholder when KEY_OPEN_VIDEO is not 1), 圈子 (TrendListFragment) and 我的 (MineFragment); the
 * centre button opens the publish window (MoreWindow). All pages are added at start, because the
 * map page takes the location that the circle and square feeds wait for.
 */
public class MainActivity extends BaseActivity {

    private static final String[] TAGS = {"main_home", "main_ground", "main_circle", "main_mine"};
    private static final String KEY_CUR_TAB = "main_cur_tab";

    View rootView;
    TextView[] tabTvs = new TextView[4];
    View publishIv;

    Fragment[] mFragments = new Fragment[4];
    int curTab = 0;

    MoreWindow mMoreWindow;
    /**
     * Set once a forced logout has started, so a burst of "logged out" events logs out only once.
     */
    boolean isLoggingOut = false;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        rootView = findViewById(R.id.main_root);
        tabTvs[0] = findViewById(R.id.main_tab_home);
        tabTvs[1] = findViewById(R.id.main_tab_ground);
        tabTvs[2] = findViewById(R.id.main_tab_circle);
        tabTvs[3] = findViewById(R.id.main_tab_mine);
        publishIv = findViewById(R.id.main_tab_publish);

        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // The fragment manager restores the pages itself; only pick them up again.
            curTab = savedInstanceState.getInt(KEY_CUR_TAB, 0);
            for (int i = 0; i < TAGS.length; i++) {
                mFragments[i] = fm.findFragmentByTag(TAGS[i]);
            }
        }
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            if (mFragments[i] == null) {
                mFragments[i] = createFragment(i);
                transaction.add(R.id.main_content_fl, mFragments[i], TAGS[i]);
            }
        }
        transaction.commitNow();
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new Tab1Fragment();
            case 1:
                // The video square exists only when the server has opened video.
                if ((int) SPUtil.get("KEY_OPEN_VIDEO", 0) == 1) {
                    return new GroundFragment();
                }
                return new EmptyFragment();
            case 2:
                return new TrendListFragment();
            default:
                return new MineFragment();
        }
    }

    @Override
    public void initData() {
        selectTab(curTab);
    }

    @Override
    public void initListener() {
        for (TextView tabTv : tabTvs) {
            ViewClick.OnClick(tabTv, this);
        }
        ViewClick.OnClick(publishIv, this);
    }

    @Override
    public void onClick(View v, Object tag) {
        int id = v.getId();
        if (id == R.id.main_tab_home) {
            selectTab(0);
        } else if (id == R.id.main_tab_ground) {
            selectTab(1);
        } else if (id == R.id.main_tab_circle) {
            selectTab(2);
        } else if (id == R.id.main_tab_mine) {
            selectTab(3);
        } else if (id == R.id.main_tab_publish) {
            if (mMoreWindow == null) {
                mMoreWindow = new MoreWindow(this);
                mMoreWindow.init(rootView);
            }
            mMoreWindow.showMoreWindow(rootView);
        }
    }

    /**
     * Shows one page and hides the others; the hidden pages keep running.
     */
    private void selectTab(int index) {
        curTab = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
            tabTvs[i].setSelected(i == index);
            tabTvs[i].setTextColor(HelpUtil.getColor(i == index ? R.color.color_ff3658 : R.color.color_959595));
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CUR_TAB, curTab);
    }

    /**
     * The photo pickers of the 我的 and 圈子 pages are bound to this activity, so their results and
     * permission answers arrive here; each page checks itself whether it asked. Requests made by a
     * fragment itself carry its index in the upper bits and are routed by the framework.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) == 0) {
            mFragments[3].onActivityResult(requestCode, resultCode, data);
            mFragments[2].onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((requestCode & 0xffff0000) == 0) {
            mFragments[3].onRequestPermissionsResult(requestCode, permissions, grantResults);
            mFragments[2].onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returning from the image viewer opened by the circle page: its extras go to that page.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (data != null) {
            RxBus.getDefault().post(6, data);
        }
    }

    /**
     * Pushed "logged in elsewhere" / "account disabled" message.
     */
    @RxSubscribe(code = 3, observeOnThread = EventThread.MAIN)
    public void downLine(String message) {
        forceLogout(TextUtils.isEmpty(message) ? getString(R.string.loginout) : message);
    }

    /**
     * The server no longer accepts the login token (code -2).
     */
    @RxSubscribe(code = 5, observeOnThread = EventThread.MAIN)
    public void tokenInvalid(String message) {
        forceLogout(TextUtils.isEmpty(message) ? getString(R.string.loginout) : message);
    }

    /**
     * Logs out locally the same way the settings screen does and starts over at the splash screen.
     */
    private void forceLogout(String message) {
        if (isLoggingOut) {
            return;
        }
        isLoggingOut = true;
        ToastUtil.showToast(message);
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
        SPUtil.put("KEY_IS_LOGIN", false);
        AMTApplication.setUserInfo(null);
        UserInfoCache.getInstance().dele();
        AppManager.getInstance().finishAllActivity();
        startActivity(new Intent(this, SplashActivity.class));
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        if (mMoreWindow != null && mMoreWindow.isShowing()) {
            mMoreWindow.dismiss();
        }
        super.onDestroy();
    }
}
