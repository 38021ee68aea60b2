/*
 * Holds the settings for one watermark box: a text slot for each position, a divider, an icon, a
 * border, background color, side spacing, a target size and an aspect ratio. The constructor
 * creates every text slot up front, so copyfrom and compare can index all of them without null
 * checks. copyfrom copies field by field into the existing member objects, and compare checks the
 * same fields in the same order. createExampleContentInfo fills the slots with sample items whose
 * EXIF types let real picture data replace the sample text when it is rendered.
 */
package com.evvovel.watermarkmaster.bean;

import android.graphics.Color;

import com.evvovel.watermarkmaster.roomdb.MarkIcon;

import java.io.Serializable;

/**
 * Member objects are created once at construction and then filled in place by copyfrom, so the
 * references this instance holds stay the same across copies.
 */
public class PictureBaseData implements DeepCloneable<PictureBaseData>, Serializable {
    //mark text array with 4 item
    public MarkTextInfo[] mMarkText = new MarkTextInfo[MarkTextPostion.TEXT_NUM_MAX];
    public MarkDivider mDivider = new MarkDivider();
    public MarkIcon mMarkIcon = new MarkIcon();
    public MarkBorder mMarkBorder = new MarkBorder();

    //mark box's background color
    public int mBackgroundColor = Color.WHITE;
    //space between mark box's left border and the left text area
    public float mTextLeftSpace = 3;
    //space between mark box's right border and the right text area
    public float mTextRightSpace = 3;

    public boolean mIsOutside = true;
    /**
     * Both target dimensions use -1 to mean "not set": setTargetSize stores -1 for any
     * non-positive input, and resetSize returns both to -1.
     */
    public int mWidthInTarget = -1;
    public int mHeightInTarget = -1;

    /**
     * Copied and compared as an exact float, so any tiny change makes compare return false.
     */
    public float mMarkBoxAspectRatio = 0.10f;

    /**
     * Each slot records its own array index in mPosition, so a slot's index and its stored
     * position always agree after construction.
     */
    public PictureBaseData() {
        for (int i = 0; i < MarkTextPostion.TEXT_NUM_MAX; i++) {
            mMarkText[i] = new MarkTextInfo();
            mMarkText[i].mPosition = i;
        }
    }

    @Override
    public void copyfrom(PictureBaseData cloneFrom) {
        // A null source leaves this instance unchanged rather than resetting it.
        if (cloneFrom == null) {
            return;
        }

        // Copies into the existing slot objects rather than sharing them; the source array must
        // hold at least TEXT_NUM_MAX entries.
        for (int i = 0; i < MarkTextPostion.TEXT_NUM_MAX; i++) {
            mMarkText[i].copyfrom(cloneFrom.mMarkText[i]);
        }

        // Each member object is filled through its own copyfrom instead of by reference
        // assignment, so this instance does not take cloneFrom's objects.
        mDivider.copyfrom(cloneFrom.mDivider);
        mMarkIcon.copyfrom(cloneFrom.mMarkIcon);
        mMarkBorder.copyfrom(cloneFrom.mMarkBorder);
        mBackgroundColor = cloneFrom.mBackgroundColor;
        mTextLeftSpace = cloneFrom.mTextLeftSpace;
        mTextRightSpace = cloneFrom.mTextRightSpace;
        mWidthInTarget = cloneFrom.mWidthInTarget;
        mHeightInTarget = cloneFrom.mHeightInTarget;
        mIsOutside = cloneFrom.mIsOutside;
        mMarkBoxAspectRatio = cloneFrom.mMarkBoxAspectRatio;
    }

    /**
     * icompare must be non-null, because it is dereferenced directly; the method returns false at
     * the first differing slot or field.
     */
    @Override
    public boolean compare(PictureBaseData icompare) {
        for (int i = 0; i < MarkTextPostion.TEXT_NUM_MAX; i++) {
            if (!mMarkText[i].compare(icompare.mMarkText[i])) {
                return false;
            }
        }

        // Floats are compared with ==, so equality is exact, and the && chain stops at the first
        // mismatch.
        if (!(mDivider.compare(icompare.mDivider) &&
                mMarkIcon.compare(icompare.mMarkIcon) &&
                mMarkBorder.compare(icompare.mMarkBorder) &&
                mBackgroundColor == icompare.mBackgroundColor &&
                mIsOutside == icompare.mIsOutside &&
                mTextLeftSpace == icompare.mTextLeftSpace &&
                mTextRightSpace == icompare.mTextRightSpace &&
                mWidthInTarget == icompare.mWidthInTarget &&
                mHeightInTarget == icompare.mHeightInTarget &&
                mMarkBoxAspectRatio == icompare.mMarkBoxAspectRatio)) {
            return false;
        }

        return true;
    }

    public void resetSize() {
        mWidthInTarget = mHeightInTarget = -1;
    }

    /**
     * A non-positive size is stored as -1; for example, setTargetSize(1080, 0) gives width 1080
     * and height -1.
     */
    public void setTargetSize(int width, int height) {
        mWidthInTarget = width > 0 ? width : -1;
        mHeightInTarget = height > 0 ? height : -1;
    }

    /**
     * Appends to the existing content lists without clearing them, so calling this twice
     * duplicates every sample item.
     */
    public void createExampleContentInfo() {
        TextContentItemInfo info1 = new TextContentItemInfo();
        info1.mContentType = EXIFType.EXIF_MAKE;
        info1.mContentText = "Iphone";
        mMarkText[MarkTextPostion.TOP_LEFT].mContentList.add(info1);

        TextContentItemInfo info2 = new TextContentItemInfo();
        info2.mContentType = EXIFType.EXIF_MODEL;
        info2.mContentText = "200 Pro max";
        mMarkText[MarkTextPostion.TOP_LEFT].mContentList.add(info2);


        // A user-custom item always renders its mContentText verbatim; for the EXIF-typed items,
        // this sample text is only the fallback used when the picture lacks that value.
        TextContentItemInfo info3 = new TextContentItemInfo();
        info3.mContentType = EXIFType.EXIT_USER_CUSTOM;
        info3.mContentText = "@by sampleuser";
        mMarkText[MarkTextPostion.BOTTOM_LEFT].mContentList.add(info3);

        TextContentItemInfo info4 = new TextContentItemInfo();
        info4.mContentType = EXIFType.EXIF_FOCAL;
        info4.mContentText = "3.14mm";
        // The top-right slot receives four items, which are rendered in list order with a space
        // after each.
        mMarkText[MarkTextPostion.TOP_RIGHT].mContentList.add(info4);

        TextContentItemInfo info5 = new TextContentItemInfo();
        info5.mContentType = EXIFType.EXIF_F_NUMBER;
        info5.mContentText = "f/3.14";
        mMarkText[MarkTextPostion.TOP_RIGHT].mContentList.add(info5);


        TextContentItemInfo info6 = new TextContentItemInfo();
        info6.mContentType = EXIFType.EXIF_EXPOSURE_TIME;
        info6.mContentText = "1/5";
        mMarkText[MarkTextPostion.TOP_RIGHT].mContentList.add(info6);


        TextContentItemInfo info7 = new TextContentItemInfo();
        info7.mContentType = EXIFType.EXIF_ISO;
        info7.mContentText = "ISO314";
        mMarkText[MarkTextPostion.TOP_RIGHT].mContentList.add(info7);

        TextContentItemInfo info8 = new TextContentItemInfo();
        info8.mContentType = EXIFType.EXIF_DATETIME;
        info8.mContentText = "3141.59.26 53:58:97";
        mMarkText[MarkTextPostion.BOTTOM_RIGHT].mContentList.add(info8);
    }

}
