/*
 * Wraps RxJava2CallAdapterFactory so that each endpoint it adapts runs its HTTP call on one
 * scheduler and emits on another; Api passes Schedulers.io() and the Android main thread.
 */
package com.braletec.espreso.network;

import androidx.annotation.NonNull;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * This call adapter helps decide which threads Api calls are executed on (subscribe) and
 * observed on (observe).
 * <p>
 * This currently only supports {@link Single} observables, feel free to extend it for
 * others.
 */
public class RxThreadCallAdapter extends CallAdapter.Factory {

    public Scheduler subscribeScheduler;
    public Scheduler observeScheduler;
    public RxJava2CallAdapterFactory rxJavaFactory;

    public RxThreadCallAdapter(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        rxJavaFactory = RxJava2CallAdapterFactory.create();
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    @Override
    public CallAdapter<?, ?> get(@NonNull Type type, Annotation[] annotations,
                                 @NonNull Retrofit retrofit) {
        // RxJava2CallAdapterFactory returns null for return types it does not handle, such as
        // Call. Passing that null on lets Retrofit try its next factory.
        CallAdapter delegate = rxJavaFactory.get(type, annotations, retrofit);
        return delegate == null ? null : new ScheduledCallAdapter(delegate);
    }

    public final class ScheduledCallAdapter implements CallAdapter {

        public CallAdapter delegate;

        public ScheduledCallAdapter(CallAdapter delegate) {
            this.delegate = delegate;
        }

        @NonNull
        @Override
        public Type responseType() {
            return delegate.responseType();
        }

        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public Single adapt(@NonNull Call call) {
            // subscribeOn moves the blocking request onto subscribeScheduler, and observeOn then
            // delivers the response or error on observeScheduler. The cast requires the endpoint's
            // declared type to be Single.
            return ((Single) delegate.adapt(call))
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler);
        }
    }
}
