/*
 * Gives every chat screen a common setup: on creation it colours the status and navigation bars
 * and turns on light bars on API 21 and above, then registers a shared IM event listener. A forced
 * offline event and an onStart without auto-login both go through logout, which clears the stored
 * token and the auto-login flag. The remaining lifecycle overrides only log and call through to
 * the superclass.
 */
package com.dorteza.zyz.chatTx;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.TIMUserInfo;
import com.dorteza.zyz.chatTx.tim.uikit.TUIKit;
import com.dorteza.zyz.chatTx.tim.uikit.base.IMEventListener;
import com.dorteza.zyz.chatTx.tim.uikit.utils.ToastUtil;
import com.dorteza.zyz.utils.LogUtil;

/**
 *  Activity　基类
 */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Static, so a single listener instance is shared by all subclasses, and each onCreate
     * registers that same instance with TUIKit.
     */
    private static IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
            logout(AMTApplication.getInstance());
        }
    };

    /**
     * 注销
     */
    public static void logout(Context context) {
        LogUtil.d(TAG, "logout");
        // Clears the saved login state; because the auto-login flag is set false here, every later
        // onStart runs logout again.
        TIMUserInfo.getInstance().setToken("");
        TIMUserInfo.getInstance().setAutoLogin(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            window.setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            // Reads the current flags and ORs the two light-bar bits in, so flags already set on
            // the decor view are kept; light bars make the system draw dark icons.
            int systemUIVisibility = window.getDecorView().getSystemUiVisibility();
            final int SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR = 0x00000010;
            final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0x00002000;
            systemUIVisibility |= SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            window.getDecorView().setSystemUiVisibility(systemUIVisibility);
        }
        TUIKit.addIMEventListener(mIMEventListener);
    }

    @Override
    protected void onStart() {
        LogUtil.d(TAG, "onStart");
        super.onStart();
        // Runs on each start while auto-login is off, even if the token is already empty.
        if (!TIMUserInfo.getInstance().isAutoLogin()) {
            logout(AMTApplication.getInstance());
        }
    }

    @Override
    protected void onResume() {
        LogUtil.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtil.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
    }
}
