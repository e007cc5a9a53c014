package com.dorteza.zyz.rxbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记 RxBus 事件的接收方法。方法只能有一个参数，事件按 code 和参数类型分发：
 * 同一个 code 可以有多个方法，只有参数类型能接收该事件内容的方法才会被调用。
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RxSubscribe {

    /**
     * 事件码
     */
    int code();

    /**
     * 回调线程，默认主线程
     */
    EventThread observeOnThread() default EventThread.MAIN;
}
