/*
 * Alpha slider whose progress 0..255 is the alpha of a base color. The bar is a horizontal
 * gradient from the base color fully transparent to fully opaque, drawn over a checkerboard so the
 * transparency can be seen. The thumb shows the base color at the current alpha. setBaseColor
 * rebuilds the gradient through the base class's refreshBar.
 */
package com.evvovel.watermarkmaster.ui.widgets.colorseekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.evvovel.watermarkmaster.utils.ConvertUtil;

/**
 * 透明度条：当前颜色从全透明到不透明，进度即 alpha 0..255
 */
public class AlphaSeekBar extends BaseSeekBar {

    private static final int CHECKER_DP = 4;

    private final Paint mCheckerPaint = new Paint();
    private int mBaseColor = Color.BLACK;

    public AlphaSeekBar(Context context) {
        this(context, null);
    }

    public AlphaSeekBar(Context context, AttributeSet attrs) {
        // Maximum and starting progress are both 255, so a new bar shows full opacity.
        super(context, attrs, 255, 255);
        // 2x2 的灰白棋盘格，放大后平铺在条下面，显示透明部分
        Bitmap checker = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        checker.setPixel(0, 0, Color.LTGRAY);
        checker.setPixel(1, 1, Color.LTGRAY);
        checker.setPixel(1, 0, Color.WHITE);
        checker.setPixel(0, 1, Color.WHITE);
        BitmapShader shader = new BitmapShader(checker, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Matrix matrix = new Matrix();
        final float cell = ConvertUtil.dp2px(CHECKER_DP);
        // Each bitmap pixel is scaled to CHECKER_DP dp, so one checker square is 4 dp and the
        // pattern repeats every 8 dp.
        matrix.setScale(cell, cell);
        shader.setLocalMatrix(matrix);
        mCheckerPaint.setShader(shader);
    }

    public int getAlphaValue() {
        return getProgress();
    }

    public void setAlphaValue(int alpha) {
        setProgress(alpha);
    }

    /**
     * 条上显示的颜色（其 alpha 不计）
     */
    public void setBaseColor(int color) {
        // Forcing alpha to 0xFF makes colors that differ only in alpha compare equal and skip the
        // rebuild; for example, 0x80FF0000 becomes 0xFFFF0000.
        color |= 0xFF000000;
        if (color == mBaseColor) return;
        mBaseColor = color;
        refreshBar();
    }

    @Override
    protected Shader createBarShader(RectF barRect) {
        // The left end has the base RGB with alpha 0 and the right end has full alpha, so the
        // bar's appearance matches progress from 0 to 255.
        return new LinearGradient(barRect.left, 0, barRect.right, 0,
                mBaseColor & 0x00FFFFFF, mBaseColor, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDrawBarBackground(Canvas canvas, float radius) {
        // The checkerboard is drawn first with the same corner radius, and the gradient paint then
        // goes on top of it.
        canvas.drawRoundRect(mBarRect, radius, radius, mCheckerPaint);
    }

    @Override
    protected int getThumbColor() {
        // Shifting progress into the top byte sets the alpha; for example, progress 128 with base
        // 0xFF00FF00 gives 0x8000FF00.
        return getProgress() << 24 | (mBaseColor & 0x00FFFFFF);
    }
}
