/*
 * Builds a watermark box by filling a view binding from a PictureData. generate takes a pixel
 * width and derives the box height from the picture's aspect ratio. It then sizes the icon, the
 * four corner texts, the text spacers and the divider by a scale factor, which is the box width
 * divided by 1080 px. The static helpers each set up one kind of view and can also be called on
 * their own. generate reads and writes the binding, the picture data and the box size fields.
 */
package com.evvovel.watermarkmaster.bean;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import com.google.android.material.textview.MaterialTextView;
import com.evvovel.watermarkmaster.databinding.LayoutWatermarkBoxBinding;
import com.evvovel.watermarkmaster.roomdb.MarkIcon;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.ConvertUtil;
import com.evvovel.watermarkmaster.utils.GraphicUtil;

public class WatermarkBox {
    public LayoutWatermarkBoxBinding mBinding;
    public PictureData mPictureData;

    /**
     * Both stay at -1 until generate stores the width it was given and the height derived from it.
     */
    public int mMarkBoxWidth = -1;
    public int mMarkBoxHeight = -1;

    /**
     * Passed unchanged to GraphicUtil.loadImage for the icon, so set these before calling generate
     * for them to take effect.
     */
    public boolean mLoadIconAsync = true;
    public GraphicUtil.ImageLoadListener mImageLoadListener = null;


    public WatermarkBox(LayoutWatermarkBoxBinding binding, PictureData pictureData) {
        mBinding = binding;
        mPictureData = pictureData;
    }

    public static String setMarkTextView(PictureData pictureData, MarkTextInfo textInfo, MaterialTextView textView) {
        return setMarkTextView(pictureData, textInfo, textView, 1.0f);
    }

    /**
     * Returns the text that is shown, or null when the info is hidden. Hidden views become GONE so
     * they take no layout space. The size goes from sp to px and is then scaled, so on a 540 px
     * box (factor 0.5) text gets half its px size.
     */
    public static String setMarkTextView(PictureData pictureData, MarkTextInfo textInfo, MaterialTextView textView, float scaleFactor) {
        if (!textInfo.mVisible) {
            textView.setVisibility(View.GONE);
            return null;
        }

        textView.setVisibility(View.VISIBLE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtil.sp2px(textInfo.mTextSize) * scaleFactor);
        String text = pictureData.getTextFromMarkInfo(textInfo);
        textView.setText(text);
        textView.setTextColor(textInfo.mTextColor);
        textView.setTypeface(ContextUtil.getGlobalViewModel().getTypeface(textInfo.mFontDBId));
        TextPaint paint = textView.getPaint();
        // Each style bit below is set or cleared starting from the paint's current flags. This
        // keeps unrelated flags and stops a reused view from keeping bold, underline or
        // strike-through from an earlier call.
        int flags = paint.getFlags();
        // italic, drawn as a skew
        if(textInfo.checkFlag(Constants.FLAG_ITALICS)) {
            // A fixed -0.5 skew stands in for italic, and non-italic text resets the skew to 0 for
            // the same reuse reason.
            paint.setTextSkewX(-Math.abs(0.5f));
        }
        else {
            paint.setTextSkewX(0.0f);
        }
        flags = textInfo.checkFlag(Constants.FLAG_BOLD) ? flags | Paint.FAKE_BOLD_TEXT_FLAG : flags & ~Paint.FAKE_BOLD_TEXT_FLAG;
        flags = textInfo.checkFlag(Constants.FLAG_UNDERLINE) ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG;
        flags = textInfo.checkFlag(Constants.FLAG_THRULINE) ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG;
        paint.setFlags(flags);
        paint.setStyle(textInfo.checkFlag(Constants.FLAG_STROKE) ? Paint.Style.STROKE : Paint.Style.FILL);
        if (textInfo.checkFlag(Constants.FLAG_SHADOW)) {
            textView.setShadowLayer(textInfo.mShadowInfo.mRadius, textInfo.mShadowInfo.mDx, textInfo.mShadowInfo.mDy, textInfo.mShadowInfo.mColor);
        }
        else {
            // A zero-radius transparent layer clears any shadow left from an earlier call.
            textView.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
        }

        return text;
    }

    /**
     * Only widths are changed here. Each dp value is converted to px, scaled and truncated to an
     * int, so 10 dp at a factor of 0.5 on a 3.0-density screen becomes (int)(30 × 0.5) = 15 px.
     */
    public static void setDivider(Space spaceLeft, Space spaceRight, View view, MarkDivider markDivider, float scaleFactor) {
        ViewGroup.LayoutParams params;
        params = spaceLeft.getLayoutParams();
        params.width = (int) (ConvertUtil.dp2px(markDivider.mSpaceLeft) * scaleFactor);
        spaceLeft.setLayoutParams(params);

        params = spaceRight.getLayoutParams();
        params.width = (int) (ConvertUtil.dp2px(markDivider.mSpaceRight) * scaleFactor);
        spaceRight.setLayoutParams(params);

        params = view.getLayoutParams();
        params.width = (int) (ConvertUtil.dp2px(markDivider.mWidth) * scaleFactor);
        view.setLayoutParams(params);

        view.setBackgroundColor(markDivider.mColor);
    }

    public static void setIcon(ImageView imageView, MarkIcon icon, float scaleFactor, boolean loadAsync, GraphicUtil.ImageLoadListener listener) {
        ViewGroup.LayoutParams params;
        params = imageView.getLayoutParams();
        params.width = (int) (ConvertUtil.dp2px(icon.mWidth) * scaleFactor);
        params.height = (int) (ConvertUtil.dp2px(icon.mHeight) * scaleFactor);

        imageView.setLayoutParams(params);

        // A resource id is checked before a file path. If the icon has neither, the drawable is
        // cleared so an old image does not stay visible.
        if (icon.isResPath()) {
            GraphicUtil.loadImage(icon.mResId, imageView, loadAsync, listener);
        } else if (icon.isPhyPath()) {
            GraphicUtil.loadImage(icon.mPhyPath, imageView, loadAsync, listener);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    // layout sizes are designed for a 1080 px wide box
    public static float calcScaleFactor(int boxWidth) {
        // A 540 px box gives 0.5 and a 2160 px box gives 2.0. A width of 0 gives 0, which
        // collapses every scaled size.
        return (float) boxWidth / 1080.0f;

    }

    /**
     * The box and its shell get the same raw pixel size, with no scaling applied.
     */
    public static void setBoxSize(LayoutWatermarkBoxBinding binding, int width, int height) {
        ViewGroup.LayoutParams params = binding.layoutMarkBox.getLayoutParams();
        params.width = width;
        params.height = height;
        binding.layoutMarkBox.setLayoutParams(params);

        params = binding.layoutMarkShell.getLayoutParams();
        params.width = width;
        params.height = height;
        binding.layoutMarkShell.setLayoutParams(params);
    }

    public void generate(int boxWidth) {
        mMarkBoxWidth = boxWidth;
        // The height is the width times the aspect ratio, truncated, so 1080 × 0.1 gives 108.
        mMarkBoxHeight = (int) ((float) mMarkBoxWidth * mPictureData.mMarkBoxAspectRatio);

        float scaleFactor = calcScaleFactor(mMarkBoxWidth);

        setBoxSize(mBinding, mMarkBoxWidth, mMarkBoxHeight);
        setIcon(mBinding.imgWatermarkIcon, mPictureData.mMarkIcon, scaleFactor, mLoadIconAsync, mImageLoadListener);
        setMarkTextView(mPictureData, mPictureData.mMarkText[MarkTextPostion.TOP_LEFT], mBinding.txtExifLeftTop, scaleFactor);
        setMarkTextView(mPictureData, mPictureData.mMarkText[MarkTextPostion.BOTTOM_LEFT], mBinding.txtExifLeftBottom, scaleFactor);
        setMarkTextView(mPictureData, mPictureData.mMarkText[MarkTextPostion.TOP_RIGHT], mBinding.textExifRightTop, scaleFactor);
        setMarkTextView(mPictureData, mPictureData.mMarkText[MarkTextPostion.BOTTOM_RIGHT], mBinding.textExifRightBottom, scaleFactor);

        ViewGroup.LayoutParams params;

        params = mBinding.spaceTextLeft.getLayoutParams();
        // Unlike the icon and divider sizes, the spacer values are multiplied by the factor
        // directly, with no dp-to-px conversion.
        params.height = (int) (mPictureData.mTextLeftSpace * scaleFactor);
        mBinding.spaceTextLeft.setLayoutParams(params);

        params = mBinding.spaceTextRight.getLayoutParams();
        params.height = (int) (mPictureData.mTextRightSpace * scaleFactor);
        mBinding.spaceTextRight.setLayoutParams(params);

        setDivider(mBinding.spaceLeft, mBinding.spaceRight, mBinding.viewIconDivider, mPictureData.mDivider, scaleFactor);

        // Only the inner box gets the background color; the shell is left unchanged.
        mBinding.layoutMarkBox.setBackgroundColor(mPictureData.mBackgroundColor);
    }
}
