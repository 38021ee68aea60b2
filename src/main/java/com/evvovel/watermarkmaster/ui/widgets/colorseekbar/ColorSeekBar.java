/*
 * Hue slider whose progress 0..360 is a hue angle in degrees. The bar is a rainbow gradient, and
 * the thumb shows the fully saturated, fully bright color at that hue.
 */
package com.evvovel.watermarkmaster.ui.widgets.colorseekbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * 色相条：红→黄→绿→青→蓝→品红→红，进度即色相角度 0..360
 */
public class ColorSeekBar extends BaseSeekBar {

    private static final int[] HUE_COLORS = {
            Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED
    };

    /**
     * Reused HSV buffer with saturation and value fixed at 1; only the hue entry changes.
     */
    private final float[] mHsv = {0f, 1f, 1f};

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 360, 0);
    }

    /**
     * 当前位置的颜色：满饱和度、满亮度、不透明
     */
    public int getColor() {
        // The modulo maps 360 back to 0, and both ends are red.
        mHsv[0] = getProgress() % 360;
        return Color.HSVToColor(mHsv);
    }

    /**
     * 把滑块移到该颜色的色相上（不通知用户监听）
     */
    public void setColor(int color) {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Rounds the hue to a whole degree, so 359.6 becomes 360; colors without a hue, such as
        // grays, land on 0.
        setProgress(Math.round(hsv[0]));
    }

    @Override
    protected Shader createBarShader(RectF barRect) {
        // With null positions the seven stops are spread evenly, 60 degrees apart, so x along the
        // bar matches the hue at that progress.
        return new LinearGradient(barRect.left, 0, barRect.right, 0, HUE_COLORS, null, Shader.TileMode.CLAMP);
    }

    @Override
    protected int getThumbColor() {
        return getColor();
    }
}
