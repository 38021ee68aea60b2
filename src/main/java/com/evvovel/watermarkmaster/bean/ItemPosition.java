/*
 * A start index of -1 and a count of 0 mean that no views have been placed yet.
 */
package com.evvovel.watermarkmaster.bean;

// 记录布局信息
public class ItemPosition {
    public int mStartIndex = -1;  // 起始View的索引
    public int mCount = 0;  // 实际填充View的数量
}
