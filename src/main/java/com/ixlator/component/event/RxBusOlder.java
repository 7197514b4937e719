/*
 * Tag-keyed event bus. register creates a new subject under a tag and returns it as the Observable
 * to subscribe to. post pushes content to every subject registered under that tag, and unregister
 * removes one subject and drops the tag once its list is empty. One shared instance holds the map.
 */
package com.ixlator.component.event;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

@Deprecated
public class RxBusOlder {
    private static final boolean DEBUG = true;
    private static RxBusOlder sInstance;
    private ConcurrentHashMap<Object, List<Subject>> mSubjectsMapper = new ConcurrentHashMap<>();

    private RxBusOlder() {

    }

    public static synchronized RxBusOlder instance() {
        if (null == sInstance) sInstance = new RxBusOlder();
        return sInstance;
    }

    /**
     * 注册事件源
     *
     * @param tag 订阅者标签
     * @param <T> 事件类型
     * @return 可订阅的事件源
     */
    public <T> Observable<T> register(@NonNull Object tag, @NonNull Class<T> clazz) {
        List<Subject> subjectList = mSubjectsMapper.get(tag);
        if (null == subjectList) {
            subjectList = new CopyOnWriteArrayList<>();
            mSubjectsMapper.put(tag, subjectList);
        }
        // SerializedSubject allows post to be called from several threads. PublishSubject delivers
        // only events posted after a subscription is made.
        Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
        subjectList.add(subject);
        return subject;
    }

    /**
     * 解绑事件源
     *
     * @param tag        订阅者标签
     * @param observable 事件源
     */
    public void unregister(@NonNull Object tag, @NonNull Observable observable) {
        List<Subject> subjects = mSubjectsMapper.get(tag);
        if (null != subjects) {
            // Matches by equality, so pass the exact Observable that register returned.
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                mSubjectsMapper.remove(tag);
            }
        }
    }

    /**
     * 发送事件
     *
     * @param content 事件内容
     */
    public void post(@NonNull Object tag, @NonNull Object content) {
        List<Subject> subjects = mSubjectsMapper.get(tag);
        if (!(null == subjects || subjects.isEmpty())) {
            // The copy-on-write list iterates over a snapshot, so unregistering during a post does
            // not break the loop.
            for (Subject subject : subjects) {
                //存储该订阅者的事件源集合中,发射事件
                subject.onNext(content);
            }
        }
    }

}
