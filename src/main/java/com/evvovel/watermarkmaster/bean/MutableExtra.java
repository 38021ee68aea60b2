/*
 * Adds a second payload to MutableFlag; observers still receive only the main data and must read
 * the extra through getExtraData.
 */
package com.evvovel.watermarkmaster.bean;

// 包含一个扩展数据的MutableFlag类
@SuppressWarnings({"unused", "UnusedReturnValue", "WeakerAccess"})
public class MutableExtra<T, E> extends MutableFlag<T> {
    // 扩展数据
    protected E mExtraData;

    public MutableExtra(T data, E extraData) {
        super(data);
        mExtraData = extraData;
    }

    public void setExtraData(final E data) {
        mExtraData = data;
    }

    public E getExtraData() {
        return mExtraData;
    }
}
