/*
 * Runs RxJava sources on the io scheduler and delivers their results on the Android main thread,
 * adding every subscription to one shared CompositeDisposable. The Maybe method wraps a
 * DataListener as success and error consumers for the Maybe overload of addDisposable. Calling
 * clear disposes all pending subscriptions together, and new ones can still be added afterwards.
 */
package com.evvovel.watermarkmaster.roomdb;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DataPresenter {
    public interface DataListener<T>{
        void onSuccess(T data);
        void onFail(Throwable e);
    }

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();


    /**
     * A null listener is accepted: the Maybe still runs, but its value or error is dropped. If the
     * Maybe completes empty, neither callback fires.
     */
    public <V> void Maybe(Maybe<V> maybe, DataListener<V> listener){
        addDisposable(maybe, new Consumer<V>() {
            @Override
            public void accept(V data) throws Exception {
                if (listener != null){
                    listener.onSuccess(data);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                if (listener != null){
                    listener.onFail(throwable);
                }
            }
        });
    }

    /**
     * Errors from the Flowable are only printed, so callers never see failures here.
     */
    public <V> void addDisposable(Flowable<V> flowable, Consumer<V> consumer){
        compositeDisposable.add(
                flowable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(consumer, Throwable::printStackTrace)
        );
    }

    public <V> void addDisposable(Completable completable, Action action){
        compositeDisposable.add(
                completable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(action, Throwable::printStackTrace)
        );
    }

    public <V> void addDisposable(Maybe<V> maybe,
                                  Consumer<V> onSuccess,
                                  Consumer<Throwable> onError){
        compositeDisposable.add(maybe.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError));
    }

    /**
     * Clearing rather than disposing keeps the container usable for later subscriptions.
     */
    public void clear() {
        compositeDisposable.clear();
    }

}
