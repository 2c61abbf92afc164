/*
 * Process-wide event bus keyed by arbitrary tags: register and autoUnRegister each hand out a new
 * PublishSubject-backed Observable listed under a tag, and post pushes an object to every subject
 * listed under that tag at that moment. Registrations live in a concurrent map of copy-on-write
 * lists, so posting and registering can happen on different threads. A subject stays listed until
 * unregister is called with the tag and the subject itself, or, for autoUnRegister, until its
 * subscriber unsubscribes. A tag's entry is removed once its list becomes empty.
 */
package com.ralbetec.jalnoren.utils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Simple RxJava EventBus solution including event subscription filter to give
 * finer control on event distribution.
 */
public class RxBus {
    private static final String TAG = RxBus.class.getSimpleName();
    /**
     * When true, the whole map is logged after every register, unregister and post.
     */
    public static boolean DEBUG = false;
    // tag -> subjects registered under that tag
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();
    private static RxBus instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static RxBus get() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    private RxBus() {
    }

    /**
     * get subject
     * @param tag filter tag
     */
    public <T> Observable<T> register(Object tag, Class<T> detaType) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (null == subjectList) {
            subjectList = putSubjectList(tag);
        }
        Subject<T, T> subject;
        // Every call adds a fresh subject, even for a tag already registered, so one post reaches
        // each registered caller separately.
        subjectList.add(subject = PublishSubject.<T>create());
        if (DEBUG) {
            LogUtil.d(TAG, "[register]subjectMapper: " + subjectMapper);
        }
        return subject;
    }
    /**
     *  使用 autoUnRegister 注册的Observable 在取消订阅时会自动注销,有效避免内存泄漏
     *
     * @param tag filter tag
     */
    public <T> Observable<T> autoUnRegister(final Object tag, Class<T> detaType) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (null == subjectList) {
            subjectList = putSubjectList(tag);
        }
        final Subject<T, T> subject = PublishSubject.<T>create();
        subjectList.add(subject);
        if (DEBUG) {
            LogUtil.d(TAG, "[register]subjectMapper: " + subjectMapper);
        }
        // The stored subject, not the returned wrapper, is captured here, because removal must
        // match the object held in the list.
        return subject.doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                unregisterImpl(tag, subject);
            }
        });
    }

    /** Adds an empty list for the tag, or returns the one another thread added first. */
    private List<Subject> putSubjectList(Object tag) {
        List<Subject> subjectList = new CopyOnWriteArrayList<>();
        // putIfAbsent lets two threads registering a new tag at once end up sharing one list
        // instead of one overwriting the other.
        List<Subject> existing = subjectMapper.putIfAbsent(tag, subjectList);
        return existing != null ? existing : subjectList;
    }

    /**
     * 取消订阅
     *
     * @param tag      注册使用的tag
     * @param observable 被订阅的Observable
     */
    public void unregister(Object tag, Observable observable) {
        unregisterImpl(tag, observable);
    }

    private void unregisterImpl(Object tag, Observable observable) {
        List<Subject> eventTypeList = subjectMapper.get(tag);
        if (null != eventTypeList) {
            // The observable must be the Subject returned by register; any other Observable makes
            // this cast throw ClassCastException.
            eventTypeList.remove((Subject) observable);
            if (eventTypeList.isEmpty()) {
                subjectMapper.remove(tag);
            }

        }
        if (DEBUG) {
            LogUtil.d(TAG, "[unregister]subjectMapper: " + subjectMapper);
        }
    }

    /**
     * 发送对象，tag为对象的class.getName()
     * @param object 要发送的对象
     */
    public void post(Object object) {
        // The tag is the fully qualified class name, so posting a String only reaches subscribers
        // registered with the tag "java.lang.String".
        post(object.getClass().getName(), object);
    }

    /**
     *  发送对象
     * @param tag 对象注册时的标签
     * @param object 要发送的对象
     */
    public void post(Object tag, Object object) {
        try {
            // Copying gives a fixed snapshot to iterate; for a tag with no list, get returns null,
            // the constructor throws NullPointerException and the catch turns the post into a
            // no-op. An exception from one subject's onNext also ends the loop, so later subjects
            // miss that object.
            List<Subject> subjectList = new ArrayList<>(subjectMapper.get(tag));
            if (!subjectList.isEmpty()) {
                for (Subject subject : subjectList) {
                    subject.onNext(object);
                }
            }
            if (DEBUG) {
                LogUtil.d(TAG, "[send]subjectMapper: " + subjectMapper);
            }
        } catch (Throwable t) {
        }

    }

}
