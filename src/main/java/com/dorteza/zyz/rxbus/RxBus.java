package com.dorteza.zyz.rxbus;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 事件总线。
 * <p>
 * register(obj) 时扫描 obj 所属类（含父类）中带 {@link RxSubscribe} 的单参数方法；
 * post(code, content) 把事件交给所有已注册对象中 code 相同、且参数类型能接收 content 的方法
 * （int 等基本类型参数接收对应的包装类型；content 为 null 时只交给非基本类型参数的方法）。
 * 回调在 observeOnThread 指定的线程上异步执行；回调执行前对象已注销的，不再回调。
 */
public class RxBus {
    private static final String TAG = "RxBus";

    private static volatile RxBus defaultInstance;

    private static volatile Scheduler sMainScheduler;
    private static volatile Consumer<Throwable> sErrorHandler;

    /**
     * 已注册对象及其接收方法，按注册顺序排列
     */
    private final List<Registration> subscribers = new ArrayList<>();

    /**
     * 配置主线程调度器和回调异常处理。
     *
     * @param mainScheduler 主线程调度器，为 null 时使用 AndroidSchedulers.mainThread()
     * @param errorHandler  接收方法抛出异常时的处理，为 null 时异常继续抛出
     */
    public static void config(Scheduler mainScheduler, Consumer<Throwable> errorHandler) {
        sMainScheduler = mainScheduler;
        sErrorHandler = errorHandler;
    }

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 注册。重复注册同一个对象不产生重复回调；没有接收方法的对象也可以注册。
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<SubscriberMethod> methods = findSubscriberMethods(subscriber.getClass());
        if (methods.isEmpty()) {
            // Nothing to deliver to: keeping it would only hold the object (a screen) after it is gone.
            return;
        }
        synchronized (subscribers) {
            if (indexOf(subscriber) < 0) {
                subscribers.add(new Registration(subscriber, methods));
            }
        }
    }

    /**
     * 注销，之后不再收到任何事件（包括已发送但尚未回调的事件）。
     */
    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (subscribers) {
            int index = indexOf(subscriber);
            if (index >= 0) {
                subscribers.remove(index);
            }
        }
    }

    public boolean isRegistered(Object subscriber) {
        synchronized (subscribers) {
            return indexOf(subscriber) >= 0;
        }
    }

    private int indexOf(Object subscriber) {
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i).target == subscriber) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 发送事件
     *
     * @param code    事件码
     * @param content 事件内容，可以为 null
     */
    public void post(int code, Object content) {
        List<Registration> snapshot;
        synchronized (subscribers) {
            snapshot = new ArrayList<>(subscribers);
        }
        for (Registration registration : snapshot) {
            for (SubscriberMethod method : registration.methods) {
                if (method.code == code && method.accepts(content)) {
                    dispatch(registration.target, method, content);
                }
            }
        }
    }

    private void dispatch(final Object target, final SubscriberMethod method, final Object content) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // 事件发出后、回调前注销的对象不再回调
                if (isRegistered(target)) {
                    invoke(target, method, content);
                }
            }
        };
        switch (method.thread) {
            case MAIN:
            default:
                mainScheduler().scheduleDirect(task);
                break;
        }
    }

    private static Scheduler mainScheduler() {
        Scheduler scheduler = sMainScheduler;
        return scheduler != null ? scheduler : AndroidSchedulers.mainThread();
    }

    private void invoke(Object target, SubscriberMethod method, Object content) {
        try {
            method.method.invoke(target, content);
        } catch (InvocationTargetException e) {
            handleError(e.getCause() != null ? e.getCause() : e);
        } catch (IllegalAccessException e) {
            handleError(e);
        }
    }

    private void handleError(Throwable throwable) {
        Consumer<Throwable> handler = sErrorHandler;
        if (handler != null) {
            try {
                handler.accept(throwable);
                return;
            } catch (Exception e) {
                Log.e(TAG, "error handler failed", e);
            }
        }
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        throw new RuntimeException(throwable);
    }

    private static final Map<Class<?>, List<SubscriberMethod>> METHOD_CACHE = new IdentityHashMap<>();

    private static List<SubscriberMethod> findSubscriberMethods(Class<?> clazz) {
        synchronized (METHOD_CACHE) {
            List<SubscriberMethod> cached = METHOD_CACHE.get(clazz);
            if (cached != null) {
                return cached;
            }
        }
        List<SubscriberMethod> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Method m : c.getDeclaredMethods()) {
                RxSubscribe annotation = m.getAnnotation(RxSubscribe.class);
                if (annotation == null || m.isBridge() || m.isSynthetic()) {
                    continue;
                }
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1) {
                    throw new IllegalArgumentException("@RxSubscribe method must have exactly one parameter: " + m);
                }
                // 子类覆盖父类的同名方法时只回调子类的实现
                String signature = m.getName() + "(" + params[0].getName() + ")";
                if (!seen.add(signature)) {
                    continue;
                }
                m.setAccessible(true);
                result.add(new SubscriberMethod(m, annotation.code(), annotation.observeOnThread(), params[0]));
            }
        }
        List<SubscriberMethod> methods = Collections.unmodifiableList(result);
        synchronized (METHOD_CACHE) {
            METHOD_CACHE.put(clazz, methods);
        }
        return methods;
    }

    private static final class Registration {
        final Object target;
        final List<SubscriberMethod> methods;

        Registration(Object target, List<SubscriberMethod> methods) {
            this.target = target;
            this.methods = methods;
        }
    }

    private static final class SubscriberMethod {
        final Method method;
        final int code;
        final EventThread thread;
        final Class<?> paramType;
        final boolean primitive;

        SubscriberMethod(Method method, int code, EventThread thread, Class<?> paramType) {
            this.method = method;
            this.code = code;
            this.thread = thread;
            this.primitive = paramType.isPrimitive();
            this.paramType = primitive ? box(paramType) : paramType;
        }

        boolean accepts(Object content) {
            if (content == null) {
                return !primitive;
            }
            return paramType.isInstance(content);
        }

        private static Class<?> box(Class<?> type) {
            if (type == int.class) return Integer.class;
            if (type == long.class) return Long.class;
            if (type == boolean.class) return Boolean.class;
            if (type == double.class) return Double.class;
            if (type == float.class) return Float.class;
            if (type == short.class) return Short.class;
            if (type == byte.class) return Byte.class;
            if (type == char.class) return Character.class;
            return type;
        }
    }
}
