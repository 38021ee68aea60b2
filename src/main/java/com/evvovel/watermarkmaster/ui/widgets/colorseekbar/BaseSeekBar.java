/*
 * Abstract horizontal slider View that maps a touch position to an integer progress in 0..max and
 * draws a gradient bar with a round thumb. Subclasses supply the bar shader, the thumb color and,
 * if they need one, a background under the bar. The shader is rebuilt whenever the bar rectangle
 * changes and when refreshBar is called. The bar is inset by half a thumb width on each side so
 * the thumb stays inside the view at both ends. Changes from code and from touch pass through one
 * clamping setter that notifies the listener with a fromUser flag.
 */
package com.evvovel.watermarkmaster.ui.widgets.colorseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.evvovel.watermarkmaster.ui.widgets.colorseekbar.thumb.ThumbDrawer;
import com.evvovel.watermarkmaster.utils.ConvertUtil;

/**
 * 水平颜色条的公共部分：画条、画滑块(通过ThumbDrawer)、处理触摸，把位置换算成进度 0..max
 */
public abstract class BaseSeekBar extends View {

    /**
     * Called after every accepted change, with fromUser false for changes from code and true for
     * changes from touch.
     */
    public interface OnProgressChangeListener {
        void onProgressChange(BaseSeekBar seekBar, int progress, boolean fromUser);
    }

    private static final int DEFAULT_WIDTH_DP = 200;
    private static final int THUMB_SIZE_DP = 24;
    private static final int BAR_HEIGHT_DP = 10;

    protected final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mBarRect = new RectF();
    private final RectF mThumbOval = new RectF();
    private final ThumbDrawer mThumbDrawer;
    /**
     * The progress scale used by onDraw and x2Progress to convert between progress and x.
     */
    private final int mMaxProgress;
    private final float mBarHeight;
    private int mProgress;
    private OnProgressChangeListener mListener;

    /**
     * initialProgress is stored as given, without clamping and without notifying any listener.
     */
    public BaseSeekBar(Context context, AttributeSet attrs, int maxProgress, int initialProgress) {
        super(context, attrs);
        mMaxProgress = maxProgress;
        mProgress = initialProgress;
        mBarHeight = ConvertUtil.dp2px(BAR_HEIGHT_DP);
        mThumbDrawer = new DefaultThumbDrawer(ConvertUtil.dp2px(THUMB_SIZE_DP));
    }

    /**
     * 颜色条的着色器，条的位置变化后重新生成
     */
    protected abstract Shader createBarShader(RectF barRect);

    /**
     * 滑块当前显示的颜色
     */
    protected abstract int getThumbColor();

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false, false);
    }

    /**
     * @param force 按下时即使位置没变也通知（例如灰色在色相0处，按下红色也要选中红色）
     */
    private void setProgress(int progress, boolean fromUser, boolean force) {
        // Clamps into 0..max first; for example, with max 360, -5 becomes 0 and 400 becomes 360.
        progress = Math.max(0, Math.min(mMaxProgress, progress));
        // Unchanged values are dropped unless forced, so repeated MOVE events at the same spot
        // neither redraw nor notify.
        if (progress == mProgress && !force) return;
        mProgress = progress;
        invalidate();
        if (mListener != null) mListener.onProgressChange(this, progress, fromUser);
    }

    protected void refreshBar() {
        // Before the first onSizeChanged the bar has zero width, so the shader waits until the
        // size is known, though a redraw is still requested.
        if (mBarRect.width() > 0) mBarPaint.setShader(createBarShader(mBarRect));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 200 dp of content width plus padding and enough height for the thumb;
        // resolveSize lets an exact or at-most spec override either value.
        final int width = getPaddingLeft() + getPaddingRight()
                + Math.max(ConvertUtil.dp2px(DEFAULT_WIDTH_DP), getSuggestedMinimumWidth());
        final int height = getPaddingTop() + getPaddingBottom()
                + Math.max(mThumbDrawer.getHeight(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final float halfThumb = mThumbDrawer.getWidth() / 2f;
        // Vertical centre of the padded content area.
        final float centerY = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        // Inset by half the thumb at both ends so the thumb centre can reach progress 0 and max
        // without clipping; for a 24 px thumb in a 300 px view without padding, the bar spans x
        // 12..288.
        mBarRect.set(getPaddingLeft() + halfThumb, centerY - mBarHeight / 2,
                w - getPaddingRight() - halfThumb, centerY + mBarHeight / 2);
        refreshBar();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the view has a usable bar width.
        if (mBarRect.width() <= 0) return;
        final float radius = mBarRect.height() / 2;
        onDrawBarBackground(canvas, radius);
        canvas.drawRoundRect(mBarRect, radius, radius, mBarPaint);

        // Example: progress 90 of 360 on a bar from x 12 to 288 puts the thumb centre at 12 + 276
        // × 0.25 = 81.
        final float cx = mBarRect.left + mBarRect.width() * mProgress / mMaxProgress;
        final float cy = mBarRect.centerY();
        final float halfW = mThumbDrawer.getWidth() / 2f;
        final float halfH = mThumbDrawer.getHeight() / 2f;
        mThumbOval.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
        // The thumb color is fetched on every draw, so a subclass can derive it from the current
        // progress.
        mThumbDrawer.setPaintColor(getThumbColor());
        mThumbDrawer.onDrawThumb(mThumbOval, this, canvas);
    }

    /**
     * 颜色条下面的底色，透明度条用来画棋盘格
     */
    protected void onDrawBarBackground(Canvas canvas, float radius) {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar or one not laid out yet returns false, so it receives no further events
        // from that gesture.
        if (!isEnabled() || mBarRect.width() <= 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 在BottomSheet等可滑动的父布局里，拖动时不让父布局抢走事件
                ViewParent parent = getParent();
                // Asks scrollable parents such as a BottomSheet not to intercept the rest of the
                // gesture, so a drag stays with the bar.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                // force notifies even when the tapped spot equals the current progress, so the
                // listener can apply the color at that spot.
                setProgress(x2Progress(event.getX()), true, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(x2Progress(event.getX()), true, false);
                return true;
            case MotionEvent.ACTION_UP:
                // The release position is applied before unpressing and performClick, so click
                // handlers see the final progress.
                setProgress(x2Progress(event.getX()), true, false);
                setPressed(false);
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel keeps whatever progress the last MOVE set.
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int x2Progress(float x) {
        // Positions left or right of the bar clamp to 0 or max; on a bar from x 12 to 288 with max
        // 255, x 150 gives ratio 0.5 and progress round(127.5) = 128.
        final float ratio = (x - mBarRect.left) / mBarRect.width();
        return Math.round(Math.max(0f, Math.min(1f, ratio)) * mMaxProgress);
    }

    /**
     * 默认滑块：灰色细边、白色圆环，中间是当前颜色
     */
    private static class DefaultThumbDrawer implements ThumbDrawer {
        /**
         * One fill Paint serves all three circles, and its color is switched before each one.
         */
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mSize;
        private int mColor = Color.BLACK;

        DefaultThumbDrawer(int size) {
            mSize = size;
            mPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public int getWidth() {
            return mSize;
        }

        @Override
        public int getHeight() {
            return mSize;
        }

        @Override
        public void setPaintColor(int color) {
            mColor = color;
        }

        @Override
        public void onDrawThumb(RectF thumbOval, BaseSeekBar seekBar, Canvas canvas) {
            final float cx = thumbOval.centerX();
            final float cy = thumbOval.centerY();
            // Three filled circles are drawn in order: a translucent dark disc at full radius, a
            // white disc inset by border, and the current color inset by a quarter of the radius,
            // which leaves a white ring.
            final float radius = Math.min(thumbOval.width(), thumbOval.height()) / 2;
            // Example: radius 12 gives border 1 and ring 3; the border never goes below 1 px.
            final float border = Math.max(1f, radius / 12);
            final float ring = radius / 4;
            mPaint.setColor(0x40000000);
            canvas.drawCircle(cx, cy, radius, mPaint);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius - border, mPaint);
            mPaint.setColor(mColor);
            canvas.drawCircle(cx, cy, radius - ring, mPaint);
        }
    }
}
