package com.dorteza.zyz.chatTx.tim.uikit.base;

import android.support.v4.app.Fragment;

/**
 * 聊天组件页面的 Fragment 基类
 */
public class BaseFragment extends Fragment {
}
