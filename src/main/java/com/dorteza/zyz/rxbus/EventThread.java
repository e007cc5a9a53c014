package com.dorteza.zyz.rxbus;

/**
 * 事件回调所在的线程
 */
public enum EventThread {
    /**
     * 主线程（UI 线程），由 {@link RxBus#config} 配置的主线程调度器执行
     */
    MAIN
}
