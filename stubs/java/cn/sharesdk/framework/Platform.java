// Stand-in for ShareSDK's cn.sharesdk.framework.Platform. The host has none of the platforms' apps (WeChat,
// QQ, Weibo) and cannot reach their servers, so:
//  - sign-in (showUser) is refused: the listener's onError(platform, action, throwable) is called,
//    on the main thread after the call returns, and the account (getDb()) stays empty;
//  - share reports its outcome the same way: onError(platform, ACTION_SHARE, "...客户端未安装"), never onComplete.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    /**
     * What to share; the keys follow ShareSDK's names.
     */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public ShareParams() {
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform() {
        db = new PlatformDb();
    }

    public abstract String getName();

    /**
     * The platform's name in Chinese, used in the answers' messages.
     */
    protected abstract String getClientName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR, getClientName() + "授权被拒绝：本机没有" + getClientName() + "客户端，也无法连接其授权服务");
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE, getClientName() + "客户端未安装，无法分享");
    }

    private void fail(final int action, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (l != null) {
                    l.onError(Platform.this, action, new Throwable(message));
                }
            }
        });
    }
}
