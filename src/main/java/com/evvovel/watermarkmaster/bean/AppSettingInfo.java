/*
 * Holds the app's settings as public fields and refills them from SharedPreferences each time
 * flush is called, so the fields are stale until flush runs. Each value is looked up under a key
 * taken from string resources and falls back to a literal or resource default when missing. Some
 * values are converted on the way in: the stored format code becomes a Bitmap.CompressFormat and a
 * matching extension, a "W*H" string becomes minimum width and height, and a comma list of dp
 * margins becomes pixel margins. The EXIF display patterns are read as plain strings.
 */
package com.evvovel.watermarkmaster.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.utils.ConvertUtil;
import com.evvovel.watermarkmaster.utils.GraphicUtil;

/**
 * 保存程序设置信息
 */
public class AppSettingInfo {
    // 设置
    public int mQuality;
    // 输出图片格式名称，根据图片格式生成
    public String mExtName;
    public Bitmap.CompressFormat mFormat;
    public boolean mAutoRemove;
    public boolean mSaveEXIF;
    public boolean mDisableMark;
    public int mVectorMinWidth;
    public int mVectorMinHeight;
    public int mSpanCount;
    public int mItemMarginLeft;
    public int mItemMarginRight;
    public int mItemMarginTop;
    public int mItemMarginBottom;
    public String mDatetimestampPattern;
    public String m35mmFocalPattern;
    public String mFocalPattern;
    public String mISOPattern;
    public String mExposurePattern;
    public String mFNumberPattern;

    public void flush(SharedPreferences preferences, Context context) {
        mQuality = preferences.getInt(context.getString(R.string.KEY_COMPRESS_QUALITY), 90);
        mFormat = GraphicUtil.convertFormat(preferences.getString(context.getString(R.string.KEY_COMPRESS_FORMAT), Constants.CODE_FORMAT_JPG));
        // Derived from mFormat right after it is set, so the extension always matches the chosen
        // compress format.
        mExtName = GraphicUtil.getExtName(mFormat);
        mAutoRemove = preferences.getBoolean(context.getString(R.string.KEY_AUTO_REMOVE), false);
        mSaveEXIF = preferences.getBoolean(context.getString(R.string.KEY_SAVE_EXIF), true);
        mDisableMark = preferences.getBoolean(context.getString(R.string.KEY_DISABLE_MARK), false);
        // The asterisk is escaped because split takes a regex and a bare * is a quantifier;
        // "1920*1080" gives width 1920 and height 1080.
        String[] solution = preferences.getString(context.getString(R.string.KEY_VECTOR_MIN_SOLUTION), "1080*1080").split("\\*");
        if (solution.length >= 1) {
            mVectorMinWidth = ConvertUtil.string2Int(solution[0], 1080);
        } else {
            mVectorMinWidth = 1080;
        }
        if (solution.length >= 2) {
            // Height falls back to the parsed width, so a single value such as "1920" gives a 1920
            // by 1920 minimum.
            mVectorMinHeight = ConvertUtil.string2Int(solution[1], mVectorMinWidth);
        } else {
            mVectorMinHeight = mVectorMinWidth;
        }
        mSpanCount = preferences.getInt(context.getString(R.string.KEY_PICTURE_COLUMN), 1);
        // The margin string is ordered left, top, right, bottom in dp; "4,8" sets left 4dp and top
        // 8dp and leaves right and bottom at the 5dp default.
        String[] marginSets = preferences.getString(context.getString(R.string.KEY_ITEM_MARGIN), "5,5,5,5").split(",");
        int defaultMargin = ConvertUtil.dp2px(5.0f);
        // All four margins are preset to the 5dp default in pixels, so entries missing from a
        // short list keep it.
        mItemMarginTop = mItemMarginLeft = mItemMarginRight = mItemMarginBottom = defaultMargin;
        if (marginSets.length >= 4) {
            mItemMarginBottom = ConvertUtil.dp2px(marginSets[3], defaultMargin);
        }
        if (marginSets.length >= 3) {
            mItemMarginRight = ConvertUtil.dp2px(marginSets[2], defaultMargin);
        }
        if (marginSets.length >= 2) {
            mItemMarginTop = ConvertUtil.dp2px(marginSets[1], defaultMargin);
        }
        if (marginSets.length >= 1) {
            mItemMarginLeft = ConvertUtil.dp2px(marginSets[0], defaultMargin);
        }
        // EXIF格式化样式
        mDatetimestampPattern = preferences.getString(context.getString(R.string.KEY_DATETIME_STAMP_PATTERN), context.getString(R.string.DEFAULT_DATETIME_STAMP));
        m35mmFocalPattern = preferences.getString(context.getString(R.string.KEY_35MM_FOCAL_PATTERN), context.getString(R.string.DEFAULT_35MM_FOCAL));
        mFocalPattern = preferences.getString(context.getString(R.string.KEY_FOCAL_PATTERN), context.getString(R.string.DEFAULT_FOCAL));
        mISOPattern = preferences.getString(context.getString(R.string.KEY_ISO_PATTERN), context.getString(R.string.DEFAULT_ISO));
        mExposurePattern = preferences.getString(context.getString(R.string.KEY_EXPOSURE_TIME_PATTERN), context.getString(R.string.DEFAULT_EXPOSURE_TIME));
        mFNumberPattern = preferences.getString(context.getString(R.string.KEY_F_NUMBER_PATTERN), context.getString(R.string.DEFAULT_F_NUMBER));
    }
}
