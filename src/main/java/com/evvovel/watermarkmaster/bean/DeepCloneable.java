/*
 * Lets a type copy another instance's values into itself and test value equality against it.
 */
package com.evvovel.watermarkmaster.bean;

/**
 * @param <T> 当前定义为水印创建用信息结构体和水印模板/内容项信息结构体需要深拷贝，部分时候可能需要判断两个对象数值内容是否相等以确定更新
 */
public interface DeepCloneable<T> {
    void copyfrom(final T src);

    boolean compare(final T dst);
}
