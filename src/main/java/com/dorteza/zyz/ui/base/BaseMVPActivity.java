package com.dorteza.zyz.ui.base;

/**
 * MVP 模式的 Activity 基类：在 {@link BaseActivity} 的基础上作为 presenter 的 {@link BaseMVPView}，
 * 子类实现 showLoading / hideLoading / onSuccess / onFailure。
 */
public abstract class BaseMVPActivity extends BaseActivity implements BaseMVPView {
}
