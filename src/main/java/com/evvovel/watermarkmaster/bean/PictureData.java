/*
 * Extends the box settings with the picture's Uri and its parsed EXIF values, and resolves a text
 * slot into display text through those values.
 */
package com.evvovel.watermarkmaster.bean;

import android.net.Uri;

import java.util.Objects;

public class PictureData extends PictureBaseData {
    public Uri mPictureUri;
    public SimpleExifInfo mExitInfo = new SimpleExifInfo();

    public PictureData(Uri pic) {
        mPictureUri = pic;
    }

    /**
     * This overloads the base compare rather than overriding it, so a call made through a
     * PictureBaseData reference skips the Uri and EXIF checks.
     */
    public boolean compare(PictureData icompare) {
        if (!super.compare(icompare)) {
            return false;
        }

        return mExitInfo.compare(icompare.mExitInfo) && Objects.equals(mPictureUri,icompare.mPictureUri);
    }

    /**
     * Also an overload; cloneFrom must be non-null, since its fields are read directly after the
     * base copy.
     */
    public void copyfrom(PictureData cloneFrom) {
        super.copyfrom(cloneFrom);
        mPictureUri = cloneFrom.mPictureUri;
        mExitInfo.copyfrom(cloneFrom.mExitInfo);
    }

    /**
     * On failure, swaps in a fresh default instance so that values from an earlier successful load
     * do not linger.
     */
    public boolean reloadExif() {
        if (mExitInfo == null) {
            mExitInfo = new SimpleExifInfo();
        }
        boolean result = mExitInfo.init(mPictureUri);
        if (!result) {
            mExitInfo = new SimpleExifInfo();
            return false;
        }
        
        return true;
    }

    /**
     * Unlike reloadExif, a failed read here keeps whatever values mExitInfo already held.
     */
    public boolean loadExif() {
        if (mPictureUri == null) {
            return false;
        }

        return mExitInfo.init(mPictureUri) ? true : false;
    }

    public String getTextFromMarkInfo(final MarkTextInfo ptextinfo) {
        return mExitInfo.getTextFromMarkInfo(ptextinfo);
    }
}
