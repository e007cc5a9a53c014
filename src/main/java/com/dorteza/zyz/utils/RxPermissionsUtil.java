package com.dorteza.zyz.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.rxlifecycle2.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 运行时权限申请。一次申请的全部权限都授权为 1；有被拒绝的：若系统还允许再次询问为 2，
 * 否则（勾选了"不再询问"）为 3。
 * <ul>
 * <li>requestEach(activity, code, permissions)：结果以字符串 "1"/"2"/"3" 通过 RxBus 以 code 发出</li>
 * <li>requestEach(activity, callBack, code, permissions)：结果通过 callBack.permissionsBack(code, 1/2/3) 返回</li>
 * </ul>
 * 已全部授权时不弹窗，立即给出结果；否则通过挂在页面上的无界面 Fragment 向系统申请，在其
 * onRequestPermissionsResult 中给出结果。
 */
public class RxPermissionsUtil {
    public static final int GRANTED = 1;
    public static final int DENIED = 2;
    public static final int DENIED_FOREVER = 3;

    private static final String FRAGMENT_TAG = "RxPermissionsUtil";
    private static final WeakHashMap<FragmentActivity, PermissionsFragment> FRAGMENTS = new WeakHashMap<>();

    interface ResultListener {
        void onResult(int requestCode, int result);
    }

    public static void requestEach(Activity activity, final int code, String... permissions) {
        request(activity, code, permissions, new ResultListener() {
            @Override
            public void onResult(int requestCode, int result) {
                RxBus.getDefault().post(requestCode, String.valueOf(result));
            }
        });
    }

    public static void requestEach(RxAppCompatActivity activity, final RxPermissionsCallBack callBack, int code,
                                   String... permissions) {
        request(activity, code, permissions, new ResultListener() {
            @Override
            public void onResult(int requestCode, int result) {
                if (callBack != null) {
                    callBack.permissionsBack(requestCode, result);
                }
            }
        });
    }

    private static void request(Activity activity, int code, String[] permissions, ResultListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (permissions == null || permissions.length == 0 || allGranted(activity, permissions)) {
            listener.onResult(code, GRANTED);
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("RxPermissionsUtil needs a FragmentActivity: " + activity);
        }
        getFragment((FragmentActivity) activity).request(new PendingRequest(code, permissions, listener));
    }

    private static boolean allGranted(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static synchronized PermissionsFragment getFragment(FragmentActivity activity) {
        PermissionsFragment fragment = FRAGMENTS.get(activity);
        if (fragment == null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            fragment = (PermissionsFragment) manager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new PermissionsFragment();
                // 异步添加：申请可能发生在其他 Fragment 的生命周期回调中（事务执行期间）
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }
            FRAGMENTS.put(activity, fragment);
        }
        return fragment;
    }

    static final class PendingRequest {
        final int code;
        final String[] permissions;
        final ResultListener listener;

        PendingRequest(int code, String[] permissions, ResultListener listener) {
            this.code = code;
            this.permissions = permissions;
            this.listener = listener;
        }
    }

    /**
     * 代为申请权限的无界面 Fragment
     */
    public static class PermissionsFragment extends Fragment {
        private final List<PendingRequest> waiting = new ArrayList<>();
        private final SparseArray<PendingRequest> requesting = new SparseArray<>();
        private int nextRequestCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            List<PendingRequest> pending = new ArrayList<>(waiting);
            waiting.clear();
            for (PendingRequest request : pending) {
                start(request);
            }
        }

        void request(PendingRequest request) {
            if (isAdded()) {
                start(request);
            } else {
                waiting.add(request);
            }
        }

        private void start(PendingRequest request) {
            // 等待期间可能已在别处授权
            if (getActivity() != null && allGranted(getActivity(), request.permissions)) {
                request.listener.onResult(request.code, GRANTED);
                return;
            }
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode >= 0xff ? 1 : nextRequestCode + 1;
            requesting.put(requestCode, request);
            requestPermissions(request.permissions, requestCode);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            synchronized (RxPermissionsUtil.class) {
                FRAGMENTS.values().remove(this);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PendingRequest request = requesting.get(requestCode);
            if (request == null) {
                return;
            }
            requesting.remove(requestCode);
            int result = GRANTED;
            if (grantResults.length == 0) {
                // 申请被打断（如页面被销毁重建），按拒绝处理
                result = DENIED;
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        result = DENIED;
                    } else if (result != DENIED) {
                        result = DENIED_FOREVER;
                    }
                }
            }
            request.listener.onResult(request.code, result);
        }
    }
}
