/*
 * Turns values set on the exposed MyObservableString into a string stream debounced by 500 ms, so
 * only a value followed by 500 ms without another set is emitted. Each subscription replaces the
 * stored subscriber, so only the latest one receives values, and values set before any
 * subscription are not emitted.
 */
package com.altalio.utils;

import com.altalio.entities.MyObservableString;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class QueryObserver {
    private Subscriber<? super String> stringSubscriber;

    public QueryObserver() {
    }

    private MyObservableString myObservableString = new MyObservableString() {
        @Override
        public void set(String value) {
            if (stringSubscriber != null)
                stringSubscriber.onNext(value);

            super.set(value);
        }
    };

    public Observable<String> stringObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                stringSubscriber = subscriber;
            }
        }).debounce(500, TimeUnit.MILLISECONDS);
    }

    public MyObservableString getObservableString() {
        return myObservableString;
    }
}
