/*
 * Holds a title and a fixed-size array of InputData entries, each with its text, hint resource,
 * input type and an optional edit widget. readEdit copies the widget's text into mText, and the
 * typed getters parse that text. A getter returns its default when the index is at or past mCount
 * or the array is null. A text that fails to parse yields zero. Until init runs, every getter
 * returns its default.
 */
package com.evvovel.watermarkmaster.bean;

import android.content.Context;
import android.text.InputType;

import com.google.android.material.textfield.TextInputEditText;
import com.evvovel.watermarkmaster.R;

import java.util.Objects;

/**
 * 自定义文本输入框数据,动态生成后逻辑数据属性入口
 */
public class CustomTextInputData {
    // 可输入数量
    public int mCount = 0;
    // 标题
    private int mResTitle;
    private String mTextTitle;
    public InputData[] mInputDatas;
    public TextListener mListener;

    /**
     * Defaults to a single input field.
     */
    public void init() {
        init(1);
    }

    /**
     * Resets the title to the size-adjust string and replaces every entry with a fresh InputData,
     * so any earlier text and widgets are dropped.
     */
    public void init(int count) {
        mCount = count;
        mResTitle = R.string.txt_size_adjust;
        mInputDatas = new InputData[count];
        for (int i = 0; i < count; ++i) {
            mInputDatas[i] = new InputData();
        }
    }

    // 如果传入的resTitle为0则认为实际文本在mTextTitle中
    public void setTitle(int resTitle) {
        // Clearing the text title lets the resource win; calling setTitle(0) therefore makes
        // getTitle return null.
        mTextTitle = null;
        mResTitle = resTitle;
    }

    public void setTitle(final String title) {
        // Zero is the sentinel that tells getTitle to return mTextTitle instead of looking up a
        // resource.
        mResTitle = 0;
        mTextTitle = title;
    }

    public String getTitle(final Context context) {
        return mResTitle == 0 ? mTextTitle : context.getString(mResTitle);
    }

    private boolean isInBounds(int index) {
        // Bounds come from mCount rather than the array length, so the two stay in step only
        // because init sets both.
        return mInputDatas != null && index < mCount;
    }

    public String getString(int index) {
        return getString(index, "");
    }

    public String getString(int index, String defaultValue) {
        return isInBounds(index) ? mInputDatas[index].mText : defaultValue;
    }

    public float getFloat(int index) {
        // The 5.0 default applies only to an index out of range; unparsable text such as "abc"
        // still gives 0.0 from InputData.getFloat.
        return getFloat(index, 5.0f);
    }

    public float getFloat(int index, float defaultValue) {
        return isInBounds(index) ? mInputDatas[index].getFloat() : defaultValue;
    }

    public int getInt(int index) {
        return getInt(index, 0);
    }

    public int getInt(int index, int defaultValue) {
        return isInBounds(index) ? mInputDatas[index].getInt() : defaultValue;
    }

    public long getLong(int index) {
        return getLong(index, 0);
    }

    public long getLong(int index, long defaultValue) {
        return isInBounds(index) ? mInputDatas[index].getLong() : defaultValue;
    }

    public interface TextListener {
        void onTextChange(CustomTextInputData data);
    }

    public static class InputData {
        public String mText;
        public int mHint;
        /**
         * Defaults to a numeric keyboard that also accepts a decimal point.
         */
        public int mInputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        public TextInputEditText mInputEdit;

        /**
         * 读取TextInputEdit编辑内容
         */
        public void readEdit() {
            if (mInputEdit != null) {
                // requireNonNull throws NullPointerException if the widget returns null text,
                // instead of storing null.
                mText = Objects.requireNonNull(mInputEdit.getText()).toString();
            }
        }

        public float getFloat() {
            float ret = 0.0f;
            try {
                // A null or malformed mText throws inside parseFloat, and the catch turns that
                // into 0.0.
                ret = Float.parseFloat(mText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        public int getInt() {
            int ret = 0;
            try {
                // Decimal text fails here: "3.5" is rejected by parseInt, so 0 is returned.
                ret = Integer.parseInt(mText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        public long getLong() {
            long ret = 0;
            try {
                ret = Long.parseLong(mText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
    }
}
