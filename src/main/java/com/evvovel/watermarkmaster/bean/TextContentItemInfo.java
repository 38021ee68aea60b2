/*
 * One content entry in a text slot: its type selects which EXIF value to show, and its text is
 * either shown verbatim or used as the fallback.
 */
package com.evvovel.watermarkmaster.bean;

import java.io.Serializable;
import java.util.Objects;

public class TextContentItemInfo implements DeepCloneable<TextContentItemInfo>, Serializable {
    public String mContentText;
    /**
     * The user-custom default means a new item renders mContentText as-is; mContentText itself
     * starts null.
     */
    public int mContentType = EXIFType.EXIT_USER_CUSTOM;

    @Override
    public void copyfrom(TextContentItemInfo cloneFrom) {
        mContentType = cloneFrom.mContentType;
        mContentText = cloneFrom.mContentText;
    }

    @Override
    public boolean compare(TextContentItemInfo icompare) {
        return Objects.equals(mContentText,icompare.mContentText) && mContentType == icompare.mContentType;
    }

}
