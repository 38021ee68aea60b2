/*
 * Keeps one ARGB color in sync with a hue bar and an alpha bar. Only user-driven bar changes
 * update the stored color and notify the listener, while setColor moves both bars silently unless
 * told to notify. After each change the alpha bar's gradient follows the color's RGB.
 */
package com.evvovel.watermarkmaster.ui.widgets.colorseekbar;

import android.graphics.Color;

/**
 * 把色相条和透明度条合成一个 ARGB 颜色。
 * 保存外部给定的准确颜色：拖透明度条只改 alpha；拖色相条取条上的颜色（满饱和度、满亮度），保留 alpha。
 */
public class ColorBarManager {

    public interface OnColorChangeListener {
        void onColorChange(int color);
    }

    private final ColorSeekBar mColorBar;
    private final AlphaSeekBar mAlphaBar;
    private final OnColorChangeListener mListener;
    private int mColor = Color.BLACK;

    public ColorBarManager(ColorSeekBar colorBar, AlphaSeekBar alphaBar, OnColorChangeListener listener) {
        mColorBar = colorBar;
        mAlphaBar = alphaBar;
        mListener = listener;

        mColorBar.setOnProgressChangeListener((seekBar, progress, fromUser) -> {
            // Bar moves made by setColor arrive with fromUser false and are ignored, so they
            // cannot overwrite the exact color just set.
            if (!fromUser) return;
            // Replaces the RGB with the fully saturated hue color and keeps the alpha; for
            // example, alpha 0x80 at hue 120 gives 0x8000FF00.
            final int color = mAlphaBar.getAlphaValue() << 24 | (mColorBar.getColor() & 0x00FFFFFF);
            changeColor(color);
        });
        mAlphaBar.setOnProgressChangeListener((seekBar, progress, fromUser) -> {
            if (!fromUser) return;
            // Keeps the stored color's RGB rather than the hue bar's, so an exact color set from
            // outside only changes its alpha.
            changeColor(progress << 24 | (mColor & 0x00FFFFFF));
        });
        // Moves both bars to the starting black without notifying.
        setColor(mColor, false);
    }

    public int getColor() {
        return mColor;
    }

    /**
     * 把两个条移到该颜色，notify 为 true 时通知监听
     */
    public void setColor(int color, boolean notify) {
        mColor = color;
        // The hue bar lands only on the color's hue; saturation and brightness are kept in mColor,
        // not in the bar.
        mColorBar.setColor(color);
        mAlphaBar.setBaseColor(color);
        mAlphaBar.setAlphaValue(Color.alpha(color));
        if (notify && mListener != null) mListener.onColorChange(color);
    }

    private void changeColor(int color) {
        mColor = color;
        // The hue bar is left alone because the change came from one of the bars.
        mAlphaBar.setBaseColor(color);
        if (mListener != null) mListener.onColorChange(color);
    }
}
