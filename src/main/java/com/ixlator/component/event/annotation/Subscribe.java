/*
 * A marker kept at runtime so that RxBus can find it by reflection. RxBus only collects annotated
 * methods that have exactly one parameter.
 */
package com.ixlator.component.event.annotation;

import com.ixlator.component.event.thread.EventThread;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记 RxBus 的订阅方法：方法只有一个参数，参数类型即事件类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /**
     * Defaults to MAIN_THREAD, the only EventThread constant.
     */
    EventThread thread() default EventThread.MAIN_THREAD;
}
