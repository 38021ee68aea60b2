/*
 * A serializable description of one watermark text block: its visibility, colours, size and scale,
 * font id and style bits, shadow, ordered content items and position. copyfrom copies every field
 * from another instance. It copies the shadow into this object's own shadow and rebuilds the
 * content list with new item objects. compare checks the same fields, with the content items
 * compared in order.
 */
package com.evvovel.watermarkmaster.bean;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MarkTextInfo implements DeepCloneable<MarkTextInfo>, Serializable {
    // 文本块可见性
    public boolean mVisible = true;

    // 背景颜色
    public int mBackgroundColor = Color.TRANSPARENT;
    // 前景色(文字颜色)
    public int mTextColor = Color.BLACK;

    // 文字尺寸
    public float mTextSize = 8.0f;
    // 程序内使用的缩放因子，改变时应当手动计算mTextSize
    public float mTextSizeScale = 1.0f;

    // 字体
    public int mFontDBId = Constants.FONT_DBID_SANS;
    /**
     * Bit flags, tested with checkFlag.
     */
    public int mFontStyleFlag = Constants.FLAG_NORMAL;

    // 阴影设置
    public TextShadowInfo mShadowInfo = new TextShadowInfo();

    // 文本内容实际应显示的项目
    public List<TextContentItemInfo> mContentList = new ArrayList<>();

    // 组件显示位置
    public int mPosition = MarkTextPostion.TOP_LEFT;

    public MarkTextInfo() {
    }

    /**
     * Sets only the colours and size; all other fields keep their defaults.
     */
    public MarkTextInfo(final String text, int bgColor, int textColor, float size) {
        mBackgroundColor = bgColor;
        mTextColor = textColor;
        mTextSize = size;
    }

    @Override
    public void copyfrom(MarkTextInfo src) {
        mBackgroundColor = src.mBackgroundColor;
        mTextColor = src.mTextColor;
        mTextSize = src.mTextSize;
        mTextSizeScale = src.mTextSizeScale;
        mFontStyleFlag = src.mFontStyleFlag;
        mFontDBId = src.mFontDBId;
        mVisible = src.mVisible;
        mPosition = src.mPosition;
        // Copied into the existing shadow object rather than replacing it, so anything holding
        // this instance's shadow sees the new values.
        mShadowInfo.copyfrom(src.mShadowInfo);
        // Clearing first keeps items from the old list from surviving alongside the copied ones.
        mContentList.clear();
        for (TextContentItemInfo item : src.mContentList) {
            TextContentItemInfo tmp = new TextContentItemInfo();
            tmp.copyfrom(item);
            mContentList.add(tmp);
        }
    }

    @Override
    public boolean compare(MarkTextInfo dst) {
        return mBackgroundColor == dst.mBackgroundColor &&
                mTextColor == dst.mTextColor &&
                mTextSize == dst.mTextSize &&
                mTextSizeScale == dst.mTextSizeScale &&
                mFontStyleFlag == dst.mFontStyleFlag &&
                mFontDBId == dst.mFontDBId &&
                mVisible == dst.mVisible &&
                mPosition == dst.mPosition &&
                mShadowInfo.compare(dst.mShadowInfo) &&
                listCompare(dst.mContentList);
    }

    public boolean listCompare(final List<TextContentItemInfo> dst) {
        // The sizes must match and items are compared pairwise by index, so the same items in a
        // different order count as unequal.
        int count = mContentList.size();
        if (count != dst.size()) return false;
        for (int i = 0; i < count; ++i) {
            if (!mContentList.get(i).compare(dst.get(i))) return false;
        }
        return true;
    }

    public boolean checkFlag(@Constants.FontStyleFlag int mask) {
        // True if any bit of the mask is set: flags 0b101 with mask 0b110 give 0b100, so the
        // result is true.
        return (mFontStyleFlag & mask) > 0;
    }
}
