package com.dorteza.zyz.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.dorteza.zyz.bean.ShareInfoBean;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 通过 ShareSDK 分享到微信好友、朋友圈、QQ 好友、QQ 空间、新浪微博。
 * 网页分享传标题、简介、链接、图片地址；图片分享传 ShareInfoBean（share_img 为本地路径或网络地址）。
 * 结果交给 {@link ShareListener}：what 为 {@link #SHARE_SUCCESS}、{@link #SHARE_CANCEL} 或 {@link #SHARE_FAIL}。
 */
public class ShareUtil {
    public static final int SHARE_SUCCESS = 1;
    public static final int SHARE_CANCEL = 2;
    public static final int SHARE_FAIL = 3;

    /**
     * 分享结果（可能在非主线程回调）
     */
    public interface ShareListener {
        void share(int what, Object obj);
    }

    private final ShareListener mListener;
    private final Activity mActivity;

    public ShareUtil(ShareListener listener, Activity activity) {
        mListener = listener;
        mActivity = activity;
    }

    public void WeiXinFriends(String title, String intr, String url, String img) {
        shareWebPage(Wechat.NAME, title, intr, url, img);
    }

    public void CircleFriends(String title, String intr, String url, String img) {
        shareWebPage(WechatMoments.NAME, title, intr, url, img);
    }

    public void QQFriends(String title, String intr, String url, String img) {
        shareWebPage(QQ.NAME, title, intr, url, img);
    }

    public void QQZone(String title, String intr, String url, String img) {
        shareWebPage(QZone.NAME, title, intr, url, img);
    }

    /**
     * 微博没有网页卡片，链接接在文字后面
     */
    public void Sina(String title, String intr, String url, String img) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_TEXT);
        params.setText(join(title, intr, url));
        setImage(params, img);
        share(SinaWeibo.NAME, params);
    }

    public void WeiXinFriendsImage(ShareInfoBean info) {
        shareImage(Wechat.NAME, info);
    }

    public void CircleFriendsImage(ShareInfoBean info) {
        shareImage(WechatMoments.NAME, info);
    }

    public void QQFriendsImage(ShareInfoBean info) {
        shareImage(QQ.NAME, info);
    }

    public void QQZoneImage(ShareInfoBean info) {
        shareImage(QZone.NAME, info);
    }

    public void SinaImage(ShareInfoBean info) {
        shareImage(SinaWeibo.NAME, info);
    }

    private void shareWebPage(String platformName, String title, String intr, String url, String img) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setText(intr);
        params.setUrl(url);
        // QQ、QQ 空间用 titleUrl 作为点击跳转的链接
        params.setTitleUrl(url);
        params.setSite(title);
        params.setSiteUrl(url);
        setImage(params, img);
        share(platformName, params);
    }

    private void shareImage(String platformName, ShareInfoBean info) {
        if (info == null) {
            notifyResult(SHARE_FAIL, null);
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        params.setTitle(info.share_title);
        params.setText(info.share_intr);
        setImage(params, info.share_img);
        share(platformName, params);
    }

    private static void setImage(Platform.ShareParams params, String img) {
        if (TextUtils.isEmpty(img)) {
            return;
        }
        if (img.startsWith("http://") || img.startsWith("https://")) {
            params.setImageUrl(img);
        } else {
            params.setImagePath(img);
        }
    }

    private void share(String platformName, Platform.ShareParams params) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            notifyResult(SHARE_FAIL, platformName);
            return;
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                notifyResult(SHARE_SUCCESS, result);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                LogUtil.e("share to " + platform.getName() + " failed: "
                        + (throwable == null ? "" : throwable.getMessage()));
                notifyResult(SHARE_FAIL, throwable);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                notifyResult(SHARE_CANCEL, null);
            }
        });
        platform.share(params);
    }

    private void notifyResult(int what, Object obj) {
        if (mListener != null) {
            mListener.share(what, obj);
        }
    }

    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
