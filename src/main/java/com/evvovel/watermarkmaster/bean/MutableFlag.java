/*
 * Observable flag in which the payload sits in a plain field and the LiveData carries only a
 * trigger string. observe wraps the caller's observer so that every trigger hands over the current
 * mData. Because LiveData replays its last value, an observer registered after a notify is called
 * right away.
 */
package com.evvovel.watermarkmaster.bean;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

// 包含一个Data用于传递附加信息的可观察标志
@SuppressWarnings({"unused", "UnusedReturnValue", "WeakerAccess"})
public class MutableFlag<T> {
    protected MutableLiveData<String> mFlag = new MutableLiveData<>();
    protected T mData;

    // 参数为初始值
    public MutableFlag(T data) {
        mData = data;
    }

    // 标志变化时将数据整体返回给观察者
    public void observe(LifecycleOwner owner, Observer<T> observer) {
        // The observer gets mData as it is at dispatch time, not as it was when the notify was
        // posted.
        mFlag.observe(owner, tag -> {
            observer.onChanged(mData);
        });
    }

    public void postNotify(final Object obj) {
        // obj must be non-null, and only its class name is sent; several posts made before the
        // main thread dispatches are merged into one callback.
        mFlag.postValue(obj.getClass().getName());
    }

    public void setData(final T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }
}
