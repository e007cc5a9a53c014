/*
 * Downloads one file from a URL to a local path on its own thread and reports each state to a
 * Handler as a Bundle holding byte size, a 0–100 progress, a text message and an error flag. run
 * checks the URL and the target folder, runs the request through OkHttpUtil, then copies the body
 * in 2 KB chunks and sends a message only when the whole percent changes. Another thread can end
 * the copy with setState(STATE_DONE), which is reported as a cancel with the error flag and an
 * empty message, while setStop only pauses reading. Every exit path, failures included, ends with
 * a SendMessage call.
 */
package com.dorteza.zyz.update.custom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.dorteza.zyz.R;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 客户端更新线程
 */
public class ClientUpdateThreadUtils extends Thread {
    public static final int STATE_DONE = 0;// 结束状态
    public static final int STATE_RUNNING = 1;// 线程运行状态
    /**
     * Read by the copy loop and written by setState from another thread; the loop keeps copying
     * only while it equals STATE_RUNNING.
     */
    private int mState;
    private String mClientUrl;// 下载地址
    private String mClientPath;// 下载到本地的地址
    private Context mContext;
    private Handler mHandler;
    private String mMessage;// 返回消息字符串
    private int mTotal;// 当前下载进度
    private int mClientSize;// 文件大小
    private boolean mIsStop;// 是否中断下载
    /**
     * 1 marks failure or cancel; the receiving dialog treats 1 with an empty message as a cancel
     * and any other 1 as an error text to show.
     */
    private int mIsError;// 是否有错误发生

    public ClientUpdateThreadUtils(Context context, Handler handler, String url, String path) {
        mContext = context;
        mHandler = handler;
        mClientUrl = url;
        mClientPath = path;
        mTotal = 0;
        mIsError = 0;
    }

    @Override
    public void run() {
        // Reset so each run starts from zero; the first message carries progress 0 and no error.
        mState = STATE_RUNNING;
        mTotal = 0;
        mIsError = 0;
        mClientSize = 0;
        mIsStop = false;
        // 发送消息---更新界面
        SendMessage();
        if (TextUtils.isEmpty(mClientUrl)) {
            mIsError = 1;
            mState = STATE_DONE;
            mMessage = mContext.getResources().getString(R.string.invalid_url);
            // 发送消息---更新界面
            SendMessage();
            return;
        }
        // An earlier file at the path is removed so new bytes never mix with old ones.
        File clientfile = new File(mClientPath);
        if (clientfile.exists()) {
            clientfile.delete();
        }
        String clientfolder = clientfile.getParent();
        boolean isExists = FileUtils.isExistFolder(clientfolder);
        if (!isExists) {
            mIsError = 1;
            mState = STATE_DONE;
            mMessage = mContext.getResources().getString(R.string.save_file_fail);
            // 发送消息---更新界面
            SendMessage();
            return;
        }
        if (!URLUtil.isNetworkUrl(mClientUrl)) {
            // 不是有效的网络地址
            mIsError = 1;
            mState = STATE_DONE;
            mMessage = mContext.getResources().getString(R.string.network_or_url_fail);
            // 发送消息---更新界面
            SendMessage();
            return;
        }
        Request.Builder builder = new Request.Builder();
        // Request.Builder.url throws on URLs OkHttp cannot parse, so that case is reported like a
        // non-network URL.
        try {
            /** 设置请求的URL **/
            builder.url(mClientUrl);
        } catch (Throwable e) {
            // 不是有效的网络地址
            mIsError = 1;
            mState = STATE_DONE;
            mMessage = mContext.getResources().getString(R.string.network_or_url_fail);
            // 监控异常
            AppErrorHandler.getInstance().handleException(e, "ClientUpdateThreadUtils->builder.url(mClientUrl)",
                    false);
            // 发送消息---更新界面
            SendMessage();
            return;
        }
        Request request = builder.build();
        Response response = null;
        try {
            response = OkHttpUtil.execute(request);
        } catch (IOException e) {
            // 不是有效的网络地址
            mIsError = 1;
            mState = STATE_DONE;
            mMessage = mContext.getResources().getString(R.string.network_or_url_fail);
            // 监控异常
            AppErrorHandler.getInstance().handleException(e, "ClientUpdateThreadUtils->OkHttpUtil.execute(mClientUrl)",
                    false);
            // 发送消息---更新界面
            SendMessage();
            return;
        }
        if (response.isSuccessful()) {
            InputStream is = null;
            // contentLength is -1 when the server sends no length; the progress formula then stays
            // at 0 because it needs a positive size.
            try {
                /** 获取返回的文件总大小 **/
                mClientSize = (int) response.body().contentLength();
                /** 获取返回的文件 **/
                is = response.body().byteStream();
            } catch (Throwable e) {
                // 不是有效的文件
                mIsError = 1;
                mState = STATE_DONE;
                mMessage = mContext.getResources().getString(R.string.service_file_invalid);
                // 监控异常
                AppErrorHandler.getInstance().handleException(e, "ClientUpdateThreadUtils->response.body()",
                        false);
                response.close();
                // 发送消息---更新界面
                SendMessage();
                return;
            }
            FileOutputStream fos = null;
            try {
                int num = 0;
                int downloaded = 0;// 已下载的字节数
                mMessage = mContext.getResources().getString(R.string.file_downing);
                fos = new FileOutputStream(clientfile);
                byte buf[] = new byte[2048];
                // Each pass writes exactly the bytes read; a read of 0 or -1 breaks out with
                // mState still RUNNING, which marks a normal finish below.
                do {
                    // While paused a pass adds 0 bytes and loops again without reading, until
                    // setStop(false) or a state change.
                    if (mIsStop) {
                        // 中断时不再读取，等待状态改变
                        num = 0;
                    } else {
                        num = is.read(buf);
                        if (num <= 0) {
                            break;
                        }
                        fos.write(buf, 0, num);
                    }
                    downloaded += num;
                    // 计算当前下载进度
                    int tot = mClientSize > 0 ? (int) ((long) downloaded * 100 / mClientSize) : 0;
                    // The long cast keeps downloaded*100 from overflowing int past about 21 MB;
                    // 2,500,000 of 5,000,000 bytes gives 50. Capping at 99 means 100 is only
                    // reported after the stream ends.
                    if (tot >= 100) {
                        tot = 99;
                    }
                    // 判断是否需要发送消息
                    if (mState != STATE_DONE && tot != mTotal) {
                        // Sending only on a changed percent limits a download to about 100
                        // progress messages instead of one per chunk.
                        mTotal = tot;
                        // 发送消息---更新界面
                        SendMessage();
                    }
                } while (mState == STATE_RUNNING);
            } catch (Throwable e) {
                // 保存文件发生异常
                mIsError = 1;
                mState = STATE_DONE;
                mMessage = mContext.getResources().getString(R.string.file_save_fail);
                // 监控异常
                AppErrorHandler.getInstance().handleException(e, "ClientUpdateThreadUtils->is.read(buf)",
                        false);
                // 发送消息---更新界面
                SendMessage();
                return;
            } finally {
                // Both streams are closed on normal and failing paths; close errors are ignored
                // since the outcome is already decided.
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
            // The loop body never sets DONE, so DONE here comes only from setState on another
            // thread and is reported as a cancel.
            if (mState == STATE_DONE) {
                // 取消了下载
                mIsError = 1;
                mMessage = "";
            } else {// 下载完成
                mState = STATE_DONE;
                mMessage = mContext.getResources().getString(R.string.download_complete);
                // Progress 100 is sent only here, after a full read; the dialog takes it as the
                // signal to install.
                mTotal = 100;
            }
            // 发送消息---更新界面
            SendMessage();
        } else {
            // 返回异常
            response.close();
            mIsError = 1;
            mState = STATE_DONE;
            mMessage = mContext.getResources().getString(R.string.network_or_url_fail);
            // 发送消息---更新界面
            SendMessage();
            return;
        }
    }

    // 中断下载
    public void setStop(boolean is) {
        // true pauses reading inside the copy loop; it neither ends the thread nor changes the
        // state.
        mIsStop = is;
    }

    /**
     * Posts a snapshot of the current fields in a fresh Bundle under the keys size, total, message
     * and iserror, with what set to 4, to the handler's thread.
     */
    public void SendMessage() {
        Message msg = mHandler.obtainMessage();
        msg.what = 4;
        Bundle b = new Bundle();
        b.putInt("size", mClientSize);
        b.putInt("total", mTotal);
        b.putString("message", mMessage);
        b.putInt("iserror", mIsError);
        msg.setData(b);
        mHandler.sendMessage(msg);
    }

    public void setState(int state) {
        // Ending a running download also raises the error flag, so the result is reported as
        // cancelled, not complete.
        if (mState == STATE_RUNNING && state == STATE_DONE) {
            mIsError = 1;
        }
        mState = state;
    }
}
