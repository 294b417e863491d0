/*
 * A single process-wide event bus: post pushes any object into one serialized publish subject, and
 * toObservable filters that stream by class, so subscribers only see events posted after they
 * subscribe.
 */
package com.cyvofen.xkvideolibrary.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static volatile RxBus instance;
    private final Subject subject = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        RxBus temp = instance;
        if (temp == null) {
            synchronized (RxBus.class) {
                // Re-reading inside the lock lets a thread that lost the race return the winner's
                // instance.
                temp = instance;
                if (instance == null) {
                    temp = new RxBus();
                    instance = temp;
                }
            }
        }
        return temp;
    }


    public void post(Object object) {
        subject.onNext(object);
    }


    public <T> Observable<T> toObservable(Class<T> tClass) {
        return subject.ofType(tClass);
    }
}
