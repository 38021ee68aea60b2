/*
 * Serializable shadow settings (blur radius, x and y offsets, color) that start at radius and
 * offsets of 3 in black, can overwrite all four fields from another instance, and can be checked
 * for equality field by field.
 */
package com.evvovel.watermarkmaster.bean;

import android.graphics.Color;

import java.io.Serializable;

public class TextShadowInfo implements DeepCloneable<TextShadowInfo>, Serializable {
    public float mRadius = 3.0f;
    public float mDx = 3.0f;
    public float mDy = 3.0f;
    public int mColor = Color.BLACK;


    @Override
    public void copyfrom(TextShadowInfo cloneFrom) {
        mRadius = cloneFrom.mRadius;
        mDx = cloneFrom.mDx;
        mDy = cloneFrom.mDy;
        mColor = cloneFrom.mColor;
    }

    @Override
    public boolean compare(TextShadowInfo icompare) {
        // Floats are compared with exact ==, so values that differ only by rounding count as
        // different.
        return mRadius == icompare.mRadius &&
                mDx == icompare.mDx &&
                mDy == icompare.mDy &&
                mColor == icompare.mColor;
    }
}
