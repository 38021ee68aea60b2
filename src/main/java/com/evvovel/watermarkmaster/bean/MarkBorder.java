/*
 * Serializable border settings made of four margins and a background color; copyfrom and compare
 * both cover all five fields.
 */
package com.evvovel.watermarkmaster.bean;

import android.graphics.Color;

import java.io.Serializable;

public class MarkBorder implements DeepCloneable<MarkBorder>, Serializable {
    // 内边距
    public float mMarginLeft = 8.0f;
    public float mMarginRight = 8.0f;
    public float mMarginTop = 15.0f;
    public float mMarginBottom = 8.0f;
    // 背景颜色
    public int mColor = Color.WHITE;


    /**
     * Overwrites all five fields; a null src throws NullPointerException.
     */
    @Override
    public void copyfrom(MarkBorder src) {
        mMarginLeft = src.mMarginLeft;
        mMarginRight = src.mMarginRight;
        mMarginTop = src.mMarginTop;
        mMarginBottom = src.mMarginBottom;
        mColor = src.mColor;
    }

    /**
     * Floats are compared with ==, so a NaN margin never compares equal while 0.0 and -0.0 do.
     */
    @Override
    public boolean compare(MarkBorder dst) {
        return mMarginLeft == dst.mMarginLeft &&
                mMarginRight == dst.mMarginRight &&
                mMarginTop == dst.mMarginTop &&
                mMarginBottom == dst.mMarginBottom &&
                mColor == dst.mColor;
    }
}
