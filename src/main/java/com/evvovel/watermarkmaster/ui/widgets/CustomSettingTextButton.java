/*
 * A compound settings row that inflates its layout into itself and sets itself up from custom XML
 * attributes. The attributes cover the main title, subtitle and right-hand text, which parts are
 * shown, and the images and right-image styling. initView applies those values through the same
 * setters that callers use later. Clicks on the inner main shell are passed to a listener stored
 * by the overridden setOnClickListener. The getters hand out the inner views so callers can change
 * them directly.
 */
package com.evvovel.watermarkmaster.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.databinding.CustomSettingTextButtonBinding;

public class CustomSettingTextButton extends ConstraintLayout {

    private CustomSettingTextButtonBinding mBinding;

    public CustomSettingTextButton(@NonNull Context context) {
        this(context, null);
    }

    public CustomSettingTextButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass null attributes and a zero style to this one, so initView runs
     * once for each instance.
     */
    public CustomSettingTextButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the inflated children part of the row. The binding has to
        // exist before any setter below runs.
        mBinding = CustomSettingTextButtonBinding.inflate(inflater, this, true);

        // When attrs is null, every read below returns its default value.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomSettingTextButton);
        String mainTitle = array.getString(R.styleable.CustomSettingTextButton_mainTitle);
        String subTitle = array.getString(R.styleable.CustomSettingTextButton_subTitle);
        String textviewTitle = array.getString(R.styleable.CustomSettingTextButton_textviewTitle);

        // If an attribute is missing, the text view and suffix are shown, while the divider,
        // prefix and right image are hidden.
        boolean enableDivider = array.getBoolean(R.styleable.CustomSettingTextButton_enableDivider, false);
        boolean enableTextView = array.getBoolean(R.styleable.CustomSettingTextButton_enableTextView, true);
        boolean enablePrefix = array.getBoolean(R.styleable.CustomSettingTextButton_enablePrefix, false);
        boolean enableSuffix = array.getBoolean(R.styleable.CustomSettingTextButton_enableSuffix, true);
        boolean enableRight = array.getBoolean(R.styleable.CustomSettingTextButton_enableRight, false);

        // A missing image gives id 0, and the image setters ignore ids of 0 or less, so the image
        // from the layout stays.
        final int prefixResourceId = array.getResourceId(R.styleable.CustomSettingTextButton_prefixImage, 0);
        final int suffixResourceId = array.getResourceId(R.styleable.CustomSettingTextButton_suffixImage, 0);
        final int rightResourceId = array.getResourceId(R.styleable.CustomSettingTextButton_rightImage, 0);
        final int rightBackground = array.getColor(R.styleable.CustomSettingTextButton_rightBackground, -1);
        final int rightWidth = array.getDimensionPixelSize(R.styleable.CustomSettingTextButton_rightWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int rightHeight = array.getDimensionPixelSize(R.styleable.CustomSettingTextButton_rightHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int rightImgTint = array.getColor(R.styleable.CustomSettingTextButton_rightImageTint, -1);
        // hasValue is checked on its own because the -1 default is also a real color, opaque
        // white, so the default alone cannot tell "absent" from white.
        final boolean hasRightBackground = array.hasValue(R.styleable.CustomSettingTextButton_rightBackground);
        final boolean hasRightImgTint = array.hasValue(R.styleable.CustomSettingTextButton_rightImageTint);
        // The TypedArray is recycled after the last read and must not be used again.
        array.recycle();

        setMainTitle(mainTitle);
        setSubTitle(subTitle);
        setTextviewTitle(textviewTitle);

        setEnableDivider(enableDivider);
        setEnableTextView(enableTextView);
        setEnablePrefixImageView(enablePrefix);
        setEnableSuffixImageView(enableSuffix);
        setEnableRightImageView(enableRight);

        setPrefixImageResource(prefixResourceId);
        setSuffixImageResource(suffixResourceId);
        setRightImageResource(rightResourceId);
        if(hasRightBackground) setRightImageBackgoundColor(rightBackground);
        if(hasRightImgTint) setRightImageTint(rightImgTint);

        // mClickListener is read when the click happens, so a listener set after construction
        // still takes effect.
        mBinding.layoutMainShell.setOnClickListener((v) -> {
            if(mClickListener != null) mClickListener.onClick(v);
        });
    }

    private OnClickListener mClickListener;

    /**
     * The listener is stored instead of being attached to this view, so only clicks on the inner
     * main shell reach it.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        mClickListener = l;
    }

    public void setMainTitle(String title) {
        mBinding.txtTitleMain.setText(title);
    }

    /**
     * A null or empty subtitle hides the view with GONE, so it takes no space in the row.
     */
    public void setSubTitle(String title){
        if(title == null || title.isEmpty()){
            mBinding.txtTitleSub.setVisibility(View.GONE);
        }else{
            mBinding.txtTitleSub.setVisibility(View.VISIBLE);
            mBinding.txtTitleSub.setText(title);
        }
    }

    public void setTextviewTitle(String title) {
        mBinding.customTextview.setText(title);
    }

    public void setEnableDivider(boolean enable){
        mBinding.viewDivider.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setEnableTextView(boolean enable){
        mBinding.customTextview.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * The prefix and suffix toggles are private. Outside code can change them only through the
     * image-view getters.
     */
    private void setEnablePrefixImageView(boolean enable){
        mBinding.imgPrefix.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    private void setEnableSuffixImageView(boolean enable){
        mBinding.imgSuffix.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setEnableRightImageView(boolean enable) {
        mBinding.imgRight.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setRightImageResource(Drawable drawable){
        mBinding.imgRight.setImageDrawable(drawable);
    }

    public void setRightImageResource(Bitmap bitmap){
        mBinding.imgRight.setImageBitmap(bitmap);
    }

    public void setRightImageBackgoundColor(int color){
        mBinding.imgRight.setBackgroundColor(color);
    }

    /**
     * A single color is wrapped in a ColorStateList, so the tint is the same in every state.
     */
    public void setRightImageTint(int color){
        setRightImageTintList(ColorStateList.valueOf(color));
    }

    public void setRightImageTintList(ColorStateList color){
        mBinding.imgRight.setImageTintList(color);
    }

    public ColorStateList getRightImageTintList(){
        return mBinding.imgRight.getImageTintList();
    }

    /**
     * These getters return the row's own inner views, not copies, so changes show straight away.
     */
    public ImageView getPrefixImageView(){
        return mBinding.imgPrefix;
    }

    public ImageView getSuffixImageView(){
        return mBinding.imgSuffix;
    }

    public ImageView getRightImageView(){
        return mBinding.imgRight;
    }

    public MaterialTextView getRightTextView(){
        return mBinding.customTextview;
    }

    public MaterialTextView getMainTitleTextView(){ return mBinding.txtTitleMain; }

    public MaterialTextView getSubTitleTextView(){ return mBinding.txtTitleSub; }

    public void setRightImageResource(int id){
        if(id <= 0) return;
        mBinding.imgRight.setImageResource(id);
    }

    public void setPrefixImageResource(int id){
        if(id <= 0) return;
        mBinding.imgPrefix.setImageResource(id);
    }

    public void setSuffixImageResource(int id){
        if(id <= 0) return;
        mBinding.imgSuffix.setImageResource(id);
    }

}
