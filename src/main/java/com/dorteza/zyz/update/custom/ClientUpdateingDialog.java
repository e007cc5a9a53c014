/*
 * Shows a non-cancelable progress dialog for a client download and drives it from messages of a
 * ClientUpdateThreadUtils started in the constructor, so the download begins before show is
 * called. HandlerClass receives each Bundle: the error flag closes the dialog with a toast,
 * otherwise setProgress updates size text, percent and bar. A progress of 100 closes the dialog,
 * calls InstallAPK.startInstall and then AppManager's finishAllActivity.
 */
package com.dorteza.zyz.update.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.update.InstallAPK;
import com.dorteza.zyz.utils.AppManager;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.io.File;

public class ClientUpdateingDialog {
    private Dialog mDialog;// 弹出窗口
    private View mView;//view
    private Context mContext;// 上下文
    private String mClientUrl;// 下载url
    private String mClientPath;// 下载到手机存放的地址
    private TextView mSize;// 文件总大小
    private TextView mPoint;// 百分点控制器
    private ProgressBar mProgre;// 下载进度条
    private TextView downloadTitle;// 下载提示字体
    private HandlerClass mHandler;// 消息接收器
    private ClientUpdateThreadUtils mClientThread;// 客户端更新线程
    /**
     * Size in megabytes; 0 means not yet known and is replaced from the first message with a
     * non-zero byte count.
     */
    private float mFilesize = 0;// 下载文件的大小

    public ClientUpdateingDialog(Context context, String url, String path) {
        mContext = context;
        mClientUrl = url;
        mClientPath = path;
        init();
        startDownload();
    }

    private void init() {
        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mDialog.setCancelable(false);
        //初始化view
        mView = LinearLayout.inflate(mContext, R.layout.dialog_client_updateing, null);
        mSize = (TextView) mView.findViewById(R.id.down_size);
        mPoint = (TextView) mView.findViewById(R.id.down_rate);
        mProgre = (ProgressBar) mView.findViewById(R.id.pb);
        downloadTitle = (TextView) mView.findViewById(R.id.public_image_popup_title_tv);
        ViewGradientDrawable.setViewGradientDrawable(downloadTitle, 0, 0, 10, 10, 0, 0, R.color.color_dcdcdc);
        mSize.setText(String.format(mContext.getResources().getString(R.string.file_size), mFilesize));
        mPoint.setText("0%");
    }

    private void startDownload() {
        File clientfile = new File(mClientPath);
        if (clientfile.exists()) {
            clientfile.delete();
        }
        // Handler's no-argument constructor binds to the current thread's Looper, so the dialog
        // must be built on a thread that has one, normally the main thread; messages are handled
        // there and may touch views.
        mHandler = new HandlerClass(this);
        mClientThread = new ClientUpdateThreadUtils(mContext, mHandler,
                mClientUrl, mClientPath);
        mClientThread.start();
    }

    /**
     * 显示dialog
     */
    public void show() {
        try {
            mDialog.setContentView(mView);
            Window window = mDialog.getWindow();
            // Width is three quarters of the screen, e.g. 810 px on a 1080 px screen; height wraps
            // the content.
            window.setLayout((DeviceUtils.getScreenWidth() * 3) / 4, LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            mDialog.show();
        } catch (Throwable e) {
            // 监控异常
            AppErrorHandler.getInstance().handleException(e, "ClientUpdateingDialog->show()",
                    false);
        }
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    private void setProgress(int pSize, int total) {
        float ms = 0f;
        // 5,242,880 bytes gives 5.0 MB. The thread's first message carries size 0, so this branch
        // repeats until a real size arrives.
        if (mFilesize == 0) {
            ms = pSize;
            mFilesize = ms / (1024 * 1024);
            mSize.setText(String.format(mContext.getResources().getString(R.string.file_size), mFilesize));
        }
        mPoint.setText(total + "%");
        // The thread sends 100 only after the whole file is read, so the else branch runs once per
        // successful download.
        if (total < 100) {
            mProgre.setProgress(total);
        } else {
            exit();
            InstallAPK.startInstall(mContext);
            AppManager.getInstance().finishAllActivity();
        }
    }

    private void exit() {
        try {
            if (mHandler != null) {
                // Dropping queued messages stops any pending update reaching setProgress after
                // exit; nulling the field makes a second exit skip this.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable e) {
            // 监控异常
            AppErrorHandler.getInstance().handleException(e, "ClientUpdateingDialog->exit()",
                    false);
        }
    }

    class HandlerClass extends Handler {
        ClientUpdateingDialog mClientDialog;

        HandlerClass(ClientUpdateingDialog ref) {
            mClientDialog = ref;
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != mClientDialog) {
                String message = msg.getData().getString("message");
                int pSize = msg.getData().getInt("size");
                int total = msg.getData().getInt("total");
                int iserror = msg.getData().getInt("iserror");
                // An empty message with the error flag is how the thread reports a cancel, so a
                // fixed cancel text is shown instead.
                if (iserror == 1) {// 发生异常
                    if (TextUtils.isEmpty(message)) {
                        ToastUtil.showToast(mClientDialog.mContext.getResources().getString(R.string.cancel_download));
                        mClientDialog.exit();
                    } else {
                        ToastUtil.showToast(message);
                        mClientDialog.exit();
                    }
                } else {
                    mClientDialog.setProgress(pSize, total);
                }
            }
        }
    }
}
