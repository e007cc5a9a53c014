package com.dorteza.zyz.listener;

/**
 * 运行时权限申请结果回调
 */
public interface RxPermissionsCallBack {

    /**
     * @param requestCode 申请时传入的请求码
     * @param result      1 已授权，2 拒绝，3 拒绝且不再询问
     */
    void permissionsBack(int requestCode, int result);
}
