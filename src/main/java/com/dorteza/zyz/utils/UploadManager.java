package com.dorteza.zyz.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.callback.OSSRetryCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 上传短视频到阿里云 OSS（AMTApplication.oss，存储空间 AMTApplication.OSS_BUCKET）：
 * 先上传封面图，再断点续传视频（进度记录在缓存目录，暂停后继续会接着传）。
 * 成功后回调视频的对象名（作为 video_id 交给服务器）和封面的地址。所有回调都在主线程。
 */
public class UploadManager {

    /**
     * 上传回调
     */
    public interface VideoUploadCallback {
        void onUploadSucceed(String videoId, String imageURL);

        void onUploadFailed(String code, String message);

        void onUploadProgress(long uploadedSize, long totalSize);

        void onUploadRetry(String code, String message);

        void onUploadRetryResume();
    }

    private static final String CODE_CLIENT_ERROR = "ClientError";
    private static final String CODE_RETRY = "RetryUpload";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String recordDirectory;
    private VideoUploadCallback callback;

    private OSSAsyncTask currentTask;
    private ResumableUploadRequest videoRequest;
    private PutObjectRequest coverRequest;
    private String coverKey;
    private String imageUrl;
    private boolean paused;
    private boolean retrying;
    private boolean destroyed;

    public UploadManager(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "oss_record");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LogUtil.e("UploadManager: cannot create " + dir.getAbsolutePath());
        }
        recordDirectory = dir.getAbsolutePath();
    }

    public void setUploadCallback(VideoUploadCallback callback) {
        this.callback = callback;
    }

    /**
     * 开始上传；正在进行的上传会先取消
     *
     * @param videoPath 视频文件
     * @param coverPath 封面图
     * @param desc      视频描述，作为对象的自定义元数据保存
     */
    public synchronized void startUpload(String videoPath, String coverPath, final String desc) {
        cancelCurrent();
        paused = false;
        retrying = false;
        imageUrl = null;
        videoRequest = null;
        coverRequest = null;
        final OSS oss = AMTApplication.oss;
        if (oss == null) {
            postFailed(CODE_CLIENT_ERROR, "OSS 未初始化");
            return;
        }
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).isFile()) {
            postFailed(CODE_CLIENT_ERROR, "视频文件不存在");
            return;
        }
        String name = objectName();
        final String videoKey = "video/" + name + ".mp4";
        final ObjectMetadata metadata = new ObjectMetadata();
        metadata.addUserMetadata("desc", urlEncode(desc));

        videoRequest = new ResumableUploadRequest(AMTApplication.OSS_BUCKET, videoKey, videoPath, metadata, recordDirectory);
        videoRequest.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, final long currentSize, final long totalSize) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null || destroyed) {
                            return;
                        }
                        if (retrying) {
                            retrying = false;
                            callback.onUploadRetryResume();
                        }
                        callback.onUploadProgress(currentSize, totalSize);
                    }
                });
            }
        });

        if (TextUtils.isEmpty(coverPath) || !new File(coverPath).isFile()) {
            uploadVideo();
            return;
        }
        coverKey = "cover/" + name + ".jpg";
        coverRequest = new PutObjectRequest(AMTApplication.OSS_BUCKET, coverKey, coverPath);
        coverRequest.setRetryCallback(new OSSRetryCallback() {
            @Override
            public void onRetryCallback() {
                retrying = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && !destroyed) {
                            callback.onUploadRetry(CODE_RETRY, "网络不稳定，正在重试");
                        }
                    }
                });
            }
        });
        uploadCover();
    }

    /**
     * 暂停：取消正在进行的传输，已传部分保留
     */
    public synchronized void pauseUpload() {
        if (videoRequest == null || destroyed) {
            return;
        }
        paused = true;
        cancelCurrent();
    }

    /**
     * 继续暂停的上传
     */
    public synchronized void resumeUpload() {
        if (!paused || videoRequest == null || destroyed) {
            return;
        }
        paused = false;
        if (imageUrl == null && coverRequest != null) {
            // 封面还没传完，重新传封面
            uploadCover();
        } else {
            uploadVideo();
        }
    }

    /**
     * 页面销毁：取消上传，不再回调
     */
    public synchronized void onDestroy() {
        destroyed = true;
        cancelCurrent();
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }

    private synchronized void uploadCover() {
        final OSS oss = AMTApplication.oss;
        if (oss == null || coverRequest == null) {
            return;
        }
        currentTask = oss.asyncPutObject(coverRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                synchronized (UploadManager.this) {
                    imageUrl = oss.presignPublicObjectURL(AMTApplication.OSS_BUCKET, coverKey);
                    currentTask = null;
                    if (!paused && !destroyed) {
                        uploadVideo();
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                onTaskFailed(clientException, serviceException);
            }
        });
    }

    private synchronized void uploadVideo() {
        final OSS oss = AMTApplication.oss;
        final ResumableUploadRequest request = videoRequest;
        if (oss == null || request == null) {
            return;
        }
        currentTask = oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest req, ResumableUploadResult result) {
                final String videoId;
                final String cover;
                synchronized (UploadManager.this) {
                    currentTask = null;
                    videoRequest = null;
                    videoId = req.getObjectKey();
                    cover = imageUrl == null ? "" : imageUrl;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && !destroyed) {
                            callback.onUploadSucceed(videoId, cover);
                        }
                    }
                });
            }

            @Override
            public void onFailure(ResumableUploadRequest req, ClientException clientException, ServiceException serviceException) {
                onTaskFailed(clientException, serviceException);
            }
        });
    }

    private void onTaskFailed(ClientException clientException, ServiceException serviceException) {
        synchronized (this) {
            // 暂停或销毁引起的取消不算失败；取消时 currentTask 已清空，可能已是新的任务
            if (paused || destroyed) {
                return;
            }
            if (clientException != null && Boolean.TRUE.equals(clientException.isCanceledException())) {
                return;
            }
            currentTask = null;
        }
        if (serviceException != null) {
            postFailed(serviceException.getErrorCode(), serviceException.getRawMessage());
        } else {
            postFailed(CODE_CLIENT_ERROR, clientException == null ? "" : clientException.getMessage());
        }
    }

    private void postFailed(final String code, final String message) {
        LogUtil.e("UploadManager: upload failed " + code + " " + message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && !destroyed) {
                    callback.onUploadFailed(code, message);
                }
            }
        });
    }

    private void cancelCurrent() {
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    private static String objectName() {
        UserInfo userInfo = AMTApplication.getUserInfo();
        String userId = userInfo == null || TextUtils.isEmpty(userInfo.getUserId()) ? "0" : userInfo.getUserId();
        return userId + "_" + System.currentTimeMillis();
    }

    private static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
