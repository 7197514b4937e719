/*
 * A singleton event bus. register scans a subscriber's classes for one-argument @Subscribe
 * methods. post hands an event to every registered method whose parameter type accepts it, and
 * dispatch runs each call on the main thread. Subscribers are map keys, so their equals and
 * hashCode decide identity, and unregister removes them.
 */
package com.ixlator.component.event;

import android.os.Handler;
import android.os.Looper;

import com.ixlator.component.event.annotation.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件总线：按事件类型分发给已注册对象中带 @Subscribe 的方法（在主线程执行）
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Map<Object, List<Method>> mSubscribers = new ConcurrentHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static RxBus get() {
        return INSTANCE;
    }

    /**
     * 注册对象；没有订阅方法的对象也可注册
     */
    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        // Walks up the superclasses but stops before Object, so subscriber methods declared in
        // parent classes are found too.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        // Registering the same object again replaces its earlier method list instead of adding to
        // it.
        mSubscribers.put(subscriber, methods);
    }

    public void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Map.Entry<Object, List<Method>> entry : mSubscribers.entrySet()) {
            for (Method method : entry.getValue()) {
                // isInstance also matches subtypes, so a method taking Object receives every
                // event.
                if (method.getParameterTypes()[0].isInstance(event)) {
                    dispatch(entry.getKey(), method, event);
                }
            }
        }
    }

    private void dispatch(Object subscriber, Method method, Object event) {
        Runnable call = () -> {
            // Calls queued from other threads check registration again, so an object unregistered
            // before the main looper runs the call receives nothing.
            if (!mSubscribers.containsKey(subscriber)) {
                return;
            }
            try {
                method.invoke(subscriber, event);
            } catch (Exception e) {
                // Reflection failures and exceptions thrown by the subscriber are rethrown
                // unchecked on whichever thread runs the call.
                throw new RuntimeException(e);
            }
        };
        // On the main thread, delivery happens synchronously inside post. From any other thread,
        // the call is queued and post returns first.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            mMainHandler.post(call);
        }
    }
}
