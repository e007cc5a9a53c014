package com.dorteza.zyz.ui.base;

import android.app.Dialog;
import android.os.Bundle;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.dialog.LoadingDialog;
import com.dorteza.zyz.ui.rxlifecycle2.RxAppCompatActivity;
import com.dorteza.zyz.utils.AppManager;
import com.dorteza.zyz.utils.ToastUtil;

/**
 * Activity 基类。
 * onCreate 中依次：provideStyle()（非 0 时设置主题）→ setContentView(provideContentViewId())
 * → initView(savedInstanceState) → initData() → initListener()。
 * 创建时加入 AppManager，销毁时移出。
 */
public abstract class BaseActivity extends RxAppCompatActivity implements MyOnClickListenerWithView {

    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int style = provideStyle();
        if (style != 0) {
            setTheme(style);
        }
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(provideContentViewId());
        initView(savedInstanceState);
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        closeLoadingDialog();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 布局 id
     */
    protected abstract int provideContentViewId();

    /**
     * 主题 id，返回 0 使用清单中的主题
     */
    protected abstract int provideStyle();

    /**
     * 查找控件
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化数据（presenter、请求等）
     */
    public abstract void initData();

    /**
     * 设置监听
     */
    public abstract void initListener();

    /**
     * 显示加载框
     *
     * @param resId      提示文字
     * @param cancelable 是否可以按返回键取消
     */
    public void showLoadingDialog(int resId, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        closeLoadingDialog();
        mLoadingDialog = LoadingDialog.showAlertDialog(this, resId, cancelable);
        mLoadingDialog.show();
    }

    /**
     * 关闭加载框
     */
    public void closeLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    public void showToast(int resId) {
        ToastUtil.showToast(resId);
    }

    /**
     * 当前登录用户
     */
    public UserInfo getUserinfo() {
        return AMTApplication.getUserInfo();
    }
}
