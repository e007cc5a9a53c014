package com.dorteza.zyz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.LoginInfoCache;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.utils.SPUtil;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What every screen test needs: the backend replacement, time passing, users, and what a screen shows. */
public final class TestSupport {

    private static final String BASE = "http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/api/method/";
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final OkHttpClient HTTP = new OkHttpClient();

    private TestSupport() {
    }

    /** The backend replacement, started once per test JVM on the port base_url names. */
    public static StubServer server() {
        try {
            return StubServer.start(StubServer.DEFAULT_PORT);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A phone number no earlier test has used. */
    public static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** Lets the main looper run for a while, giving the app's background requests real time. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Idles the main looper until the condition holds (20 s at most of real time). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Calls an endpoint of the backend the way the app does (form or multipart), as the given user. */
    public static JsonNode call(String path, UserInfo as, String... keyValues) {
        try {
            RequestBody body;
            if (path.startsWith("multipart:")) {
                path = path.substring("multipart:".length());
                MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (int i = 0; i < keyValues.length; i += 2) {
                    b.addFormDataPart(keyValues[i], keyValues[i + 1]);
                }
                b.addFormDataPart("image", "image.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
                body = b.build();
            } else {
                FormBody.Builder b = new FormBody.Builder();
                for (int i = 0; i < keyValues.length; i += 2) {
                    b.add(keyValues[i], keyValues[i + 1]);
                }
                body = b.build();
            }
            Request.Builder rb = new Request.Builder().url(BASE + path).post(body);
            if (as != null) {
                rb.header("http-user-id", as.getUserId()).header("http-token", as.getToken());
            }
            try (okhttp3.Response response = HTTP.newCall(rb.build()).execute()) {
                return MAPPER.readTree(response.body().string());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a user with a complete first profile on the backend, through its SMS code, and answers it. */
    public static UserInfo register(String phone, String nickname, int sex) {
        server();
        call("getCode", null, "phone", phone, "type", "6");
        String code = server().state.lastCode(phone, "6");
        JsonNode answer = call("multipart:regModifInfoOne", null, "phone", phone, "code", code, "nickname", nickname,
                "sex", String.valueOf(sex), "date_birth", "1995-05-05", "constellation", "金牛座", "channel_name", "test");
        try {
            UserInfo user = MAPPER.treeToValue(answer.get("data"), UserInfo.class);
            user.setMobile(phone);
            return user;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh start of the app: the host makes a new Application for every test, but statics live on in the test JVM.
     * Screens of earlier tests stay registered on the app-wide RxBus, and SPUtil keeps the first Application's prefs.
     */
    public static void freshStart() {
        try {
            java.lang.reflect.Field f = RxBus.class.getDeclaredField("subscribers");
            f.setAccessible(true);
            ((List<?>) f.get(RxBus.getDefault())).clear();
            f = SPUtil.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a user and stores it in the app as LoginActivity does after a successful login (a fresh start). */
    public static UserInfo loggedIn(String nickname) {
        freshStart();
        UserInfo user = register(newPhone(), nickname, 1);
        SPUtil.put("KEY_IS_AGREE", true);
        SPUtil.put("KEY_IS_LOGIN", true);
        SPUtil.put("KEY_TOKEN", user.getToken());
        SPUtil.put("KEY_MOBILE", user.getMobile());
        AMTApplication.setUserInfo(user);
        LoginInfoCache.getInstance().insert(user);
        UserInfoCache.getInstance().insert(user);
        return user;
    }

    /** Starts the activity an intent names, as the system would for the app. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The visible texts under a view, depth first. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The visible texts of an activity's window. */
    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
