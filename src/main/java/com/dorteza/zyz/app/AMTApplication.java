/*
 * Starts the app's process-wide services and then holds shared state in static fields. onCreate
 * records the instance, loads the native media libraries and builds the OSS client, push, IM and
 * crash handling. It then opens the SQL database wrapped for reactive queries on the IO scheduler
 * and sets up the logger and event bus. Static getters fill the current user, chat record and shop
 * record from their caches on first use. getChat calls getUserInfo, so the user must be resolvable
 * before chat data is read.
 */
package com.dorteza.zyz.app;

import android.app.ActivityManager;
import android.app.Application;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.aliyun.sys.AlivcSdkCore;
import com.aliyun.vod.common.httpfinal.QupaiHttpFinal;
import com.bumptech.glide.module.AppGlideModule;
import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.ChatDbBean;
import com.dorteza.zyz.bean.ShopInBean;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.chatTx.ConfigHelper;
import com.dorteza.zyz.chatTx.tim.uikit.TUIKit;
import com.dorteza.zyz.db.DbCallback;
import com.dorteza.zyz.db.data.ChatBgCache;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.activity.SplashActivity;
import com.dorteza.zyz.ui.widget.facelogin.ConfigUtil;
import com.dorteza.zyz.utils.KeyboardVisibilityObserver;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AMTApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null if it is called before the framework creates
     * the Application.
     */
    private static volatile AMTApplication instance;
    /**
     * Bucket name constant, public so other classes can name the bucket when they use the oss
     * client.
     */
    public static final String OSS_BUCKET = "Bucket名称";
    /**
     * Endpoint passed to the OSSClient constructor in initOSSConfig.
     */
    public static final String OSS_BUCKET_HOST_ID = "域名，不包含bucket";
    /**
     * This key pair is handed to the plain-text credential provider in initOSSConfig.
     */
    private static final String accessKey = "accessKey";// 关键信息
    private static final String screctKey = "screctKey";// 关键信息
    /**
     * Not volatile, unlike the other cached fields; it is created on first use by getShopIn.
     */
    private static ShopInBean mShopInBean;
    /**
     * Cached current user; getUserInfo reloads it from UserInfoCache whenever it is null or has an
     * empty user id.
     */
    private static volatile UserInfo mUserInfo;
    /**
     * Loaded once by getChat and replaced only through setChat.
     */
    private static volatile ChatDbBean mChatDbBean;
    /**
     * Assigned in onCreate; getDatabase returns null to callers that run before then.
     */
    private static volatile BriteDatabase database;
    /**
     * Public and writable, built during onCreate by initOSSConfig.
     */
    public static OSS oss;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load once onCreate touches them.
        MultiDex.install(this); //解决分包问题
    }

    /**
     * Builds the client with a 15000 ms connect timeout and socket timeout, at most 5 concurrent
     * requests and 2 retries after a failure. Each call replaces the static oss field.
     */
    private void initOSSConfig() {
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKey, screctKey);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        oss = new OSSClient(getApplicationContext(), OSS_BUCKET_HOST_ID, credentialProvider, conf);
    }

    //针对异常闪退做统一处理
    private void initBugReport() {
        Log.i("bbz", "initBugReport isDebug = " + AMTApplication.getIsDebug());
        // The crash-screen setup below is applied only when getIsDebug returns true; otherwise
        // this method configures nothing.
        if (AMTApplication.getIsDebug()) {
            // Shows error details and a restart button that relaunches SplashActivity, and tracks
            // activities. A minimum gap of 2000 ms is set between handled crashes.
            CaocConfig.Builder.create()
                    .backgroundMode(0)
                    .enabled(true)
                    .showErrorDetails(true)
                    .showRestartButton(true)
                    .logErrorOnRestart(true)
                    .trackActivities(true)
                    .minTimeBetweenCrashesMs(2000)
                    .errorDrawable(R.drawable.customactivityoncrash_error_image)
                    .restartActivity(SplashActivity.class)
                    .errorActivity(DefaultErrorActivity.class)
                    .eventListener(null)
                    .apply();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other init step so that code run by those steps can already reach
        // getInstance.
        instance = this;
        ConfigUtil.setFtOrient(AMTApplication.this, 5);
        // aliyun
        System.loadLibrary("fdk_aac");
        System.loadLibrary("live_openh264");
        System.loadLibrary("svideo_alivcffmpeg");
        System.loadLibrary("QuCore");
        //初始化OSSConfig
        initOSSConfig();
        initJpush();
        initTxIM();
        initBugReport();
        KeyboardVisibilityObserver.getInstance().init(this);
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        AlivcSdkCore.register(getApplicationContext());
        MobSDK.init(this);
        // Every SqlBrite log message is sent to LogUtil.d with a fixed prefix.
        final SqlBrite sqlBrite = new SqlBrite.Builder()
                .logger(new SqlBrite.Logger() {
                    @Override
                    public void log(String message) {
                        LogUtil.d("data===============" + message);
                    }
                })
                .build();
        // The database file is yuxia.db, and DbCallback receives the open helper's lifecycle
        // callbacks.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper
                .Configuration
                .builder(this)
                .name("yuxia.db")
                .callback(new DbCallback())
                .build();
        // Wraps the framework helper so that queries run, and their results are emitted, on
        // Schedulers.io().
        database = sqlBrite.wrapDatabaseHelper(new FrameworkSQLiteOpenHelperFactory().create(configuration), Schedulers.io());
        // Turns off per-query logging, so the SqlBrite logger built above gets no query messages.
        database.setLoggingEnabled(false);
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag("ExpInquiry")
                .build();
        // Logger output is switched off
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
        RxBus.config(AndroidSchedulers.mainThread(), null);
    }

    /**
     * 初始化 TUIKit
     */
    private void initTxIM() {
        TUIKit.init(this, 0 /* IM SDK AppID */, new ConfigHelper().getConfigs());
    }

    private void initJpush() {
        JPushInterface.setDebugMode(false); // 设置是否开启debug模式，true为打开，false为关闭
        JPushInterface.init(this);  // 极光推送初始化
    }

    /**
     * Walks the running processes and returns the name of the one whose pid matches this process,
     * or null if none matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Creates an empty ShopInBean on the first call and returns that same object on later calls.
     */
    public static ShopInBean getShopIn() {
        if (mShopInBean == null) {
            mShopInBean = new ShopInBean();
        }
        return mShopInBean;
    }

    public static AMTApplication getInstance() {
        return instance;
    }

    /**
     * Returns the cached user, querying UserInfoCache again when the cache is null or its user id
     * is empty. The query result is stored as it comes, so if it is still null or empty the next
     * call queries again.
     */
    public static UserInfo getUserInfo() {
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getUserId())) {
            mUserInfo = UserInfoCache.getInstance().query();
        }
        return mUserInfo;
    }

    /**
     * Queries ChatBgCache with the current user only while the cache is null. Once a non-null
     * record is cached it stays until setChat replaces it.
     */
    public static ChatDbBean getChat() {
        if (mChatDbBean == null) {
            mChatDbBean = ChatBgCache.getInstance().query(getUserInfo());
        }
        return mChatDbBean;
    }

    /**
     * Passing null makes the next getChat reload the record from ChatBgCache.
     */
    public static void setChat(ChatDbBean mChatBean) {
        AMTApplication.mChatDbBean = mChatBean;
    }

    /**
     * Also writes KEY_IS_MEMBER to shared preferences. It is true only when both is_member and
     * is_member_auth equal 1; for example, 1 and 0 gives false. A null user stores false, and the
     * next getUserInfo reloads from the cache.
     */
    public static void setUserInfo(UserInfo mUserInfo) {
        AMTApplication.mUserInfo = mUserInfo;
        if (mUserInfo != null) {
            SPUtil.put("KEY_IS_MEMBER", mUserInfo.getIs_member() == 1 && mUserInfo.getIs_member_auth() == 1);
        } else {
            SPUtil.put("KEY_IS_MEMBER", false);
        }
    }

    public static BriteDatabase getDatabase() {
        return database;
    }

    /**
     * Replaces the shared instance that every later getDatabase caller receives.
     */
    public static void setDatabase(BriteDatabase database) {
        AMTApplication.database = database;
    }

    /**
     * Empty inner subclass of AppGlideModule with no overrides.
     */
    public final class MyAppGlideModule extends AppGlideModule {
    }

    /**
     * Returns a fixed false, so initBugReport skips its crash-screen setup.
     */
    public static boolean getIsDebug() {
        return false;
    }
}
