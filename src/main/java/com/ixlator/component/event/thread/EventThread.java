package com.ixlator.component.event.thread;

/**
 * 订阅方法执行的线程
 */
public enum EventThread {
    /** Android 主线程 */
    MAIN_THREAD
}
