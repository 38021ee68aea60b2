/*
 * Mutable holder for a color picker dialog's callbacks and display options; reset puts back the
 * same values as the field initializers, so one instance can be reused for successive dialogs.
 */
package com.evvovel.watermarkmaster.bean;

import android.graphics.Color;

/**
 * 保存颜色选择器设置
 */
public class ColorPickDialogData {
    public ColorChangeListener mChangeListener;
    public ColorConfirmListener mConfirmListener;
    // 初始颜色
    public int mInitialColor = Color.BLACK;
    // 是否显示颜色条
    public boolean mEnableColorBar = true;
    // 是否使用Alpha
    public boolean mEnableAlphaBar = true;
    public boolean showValue = true;
    // 标题
    public String mTitle = "Color Picker";

    public interface ColorChangeListener {
        void OnColorChange(int newColor);
    }

    public interface ColorConfirmListener {
        void OnColorConfirm(int newColor);
    }

    /**
     * Clearing both listeners keeps a reused instance from calling callbacks left over from an
     * earlier dialog.
     */
    public void reset() {
        mChangeListener = null;
        mConfirmListener = null;
        mInitialColor = Color.BLACK;
        mEnableColorBar = mEnableAlphaBar = showValue = true;
        mTitle = "Color Picker";
    }
}
