/*
 * Serializable divider settings: visibility, width, left and right spacing, and color, with
 * copyfrom and compare covering all five.
 */
package com.evvovel.watermarkmaster.bean;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 分割线信息
 */
public class MarkDivider implements DeepCloneable<MarkDivider>, Serializable {
    // 分割线可见性
    public boolean mVisible = true;
    // 宽度
    public float mWidth = 0.618f;
    // 左右间距
    public float mSpaceLeft = 6.0f;
    public float mSpaceRight = 6.0f;
    public int mColor = Color.GRAY;

    @Override
    public void copyfrom(MarkDivider src) {
        // Copies visibility as well, so a copied divider hides or shows like its source.
        mWidth = src.mWidth;
        mSpaceLeft = src.mSpaceLeft;
        mSpaceRight = src.mSpaceRight;
        mVisible = src.mVisible;
        mColor = src.mColor;
    }

    @Override
    public boolean compare(MarkDivider dst) {
        // Exact == on floats means any tiny width or spacing change counts as a difference.
        return mWidth == dst.mWidth &&
                mSpaceLeft == dst.mSpaceLeft &&
                mSpaceRight == dst.mSpaceRight &&
                mVisible == dst.mVisible &&
                mColor == dst.mColor;
    }
}
