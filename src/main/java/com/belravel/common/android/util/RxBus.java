package com.belravel.common.android.util;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus: each posted event goes, on the posting thread, to the actions registered
 * for its class.
 */
public class RxBus {

    private static final RxBus instance = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Subscription register(Class<T> eventClass, Action1<T> action) {
        return bus.ofType(eventClass).subscribe(action);
    }
}
