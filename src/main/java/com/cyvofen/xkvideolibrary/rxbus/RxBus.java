package com.cyvofen.xkvideolibrary.rxbus;

import rx.e_2;
import rx.g.c;
import rx.g.e;
import rx.g.f;

public class RxBus {
    private static volatile RxBus instance;
    private final f subject = new e<>(c.K());

    public static RxBus getInstance() {
        // Double-checked locking: the volatile field and the second null check inside the lock
        // ensure only one instance is ever created, even when threads race here.
        RxBus temp = instance;
        if (instance == null) {
            synchronized (RxBus.class) {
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


    public <T> e_2<T> toObservable(Class<T> tClass) {
        return subject.b(tClass);
    }
}
