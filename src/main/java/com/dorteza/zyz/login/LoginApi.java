package com.dorteza.zyz.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.ToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 通过 ShareSDK 做第三方登录：清除该平台上次的授权，再请求授权并获取用户资料，
 * 结果在主线程交给 {@link OnLoginListener}。
 */
public class LoginApi {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String platform;
    private OnLoginListener loginListener;

    public LoginApi() {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void login(Context context) {
        if (platform == null) {
            return;
        }
        Platform plat = ShareSDK.getPlatform(platform);
        if (plat == null) {
            LogUtil.e("LoginApi: unknown platform " + platform);
            postError();
            return;
        }
        // 每次登录都重新授权，避免使用上一个账号
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        // 优先使用客户端授权
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int action, final HashMap<String, Object> result) {
                if (action != Platform.ACTION_USER_INFOR) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loginListener != null) {
                            loginListener.onLogin(platform.getName(), result);
                        }
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                LogUtil.e("LoginApi: " + platform.getName() + " error: "
                        + (throwable == null ? "" : throwable.getMessage()));
                postError();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("授权已取消");
                        if (loginListener != null) {
                            loginListener.onCancle();
                        }
                    }
                });
            }
        });
        // 授权并获取用户资料
        plat.showUser(null);
    }

    private void postError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast("授权失败");
                if (loginListener != null) {
                    loginListener.onError();
                }
            }
        });
    }
}
