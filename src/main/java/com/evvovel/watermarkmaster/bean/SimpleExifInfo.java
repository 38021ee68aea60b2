/*
 * Reads camera EXIF metadata from a picture Uri into plain fields, and turns a text slot's content
 * items into display text. init fills a field only when its tag is present; otherwise the field
 * keeps its "unknown" sentinel, which is MAX_VALUE for numbers, 0 for dates and
 * Constants.STRING_INVALID_VALUE for strings. getTextFromMarkInfo checks each sentinel and falls
 * back to the item's own text when a value is unknown, and otherwise formats the value with a
 * pattern from the global app settings. copyfrom and compare cover the same field set that init
 * fills.
 */
package com.evvovel.watermarkmaster.bean;

import android.net.Uri;

import com.evvovel.watermarkmaster.R;
import it.sephiroth.android.library.exif2.ExifInterface;
import it.sephiroth.android.library.exif2.ExifTag;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.ConvertUtil;
import com.evvovel.watermarkmaster.utils.FileSystemUtil;
import com.evvovel.watermarkmaster.utils.LogUtil;
import com.evvovel.watermarkmaster.utils.StringUtil;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Objects;

public class SimpleExifInfo implements DeepCloneable<SimpleExifInfo>, Serializable {
    public String mMake = Constants.STRING_INVALID_VALUE;
    public String mModel = Constants.STRING_INVALID_VALUE;
    public String mLocation = Constants.STRING_INVALID_VALUE;
    public int mOrientation = 0;
    public long mDatetime = 0;

    /**
     * Integer and float fields start at MAX_VALUE, and getTextFromMarkInfo treats exactly that
     * value as "unknown".
     */
    public int m35mmFocal = Integer.MAX_VALUE;
    public float mFocal = Float.MAX_VALUE;
    public int mISO = Integer.MAX_VALUE;
    public String mExposureTime = Constants.STRING_INVALID_VALUE;
    public float mFNumber = Float.MAX_VALUE;
    public long mDatetimeOriginal = 0;
    public long mDatetimeDigitized = 0;
    public String mLensMake = Constants.STRING_INVALID_VALUE;
    public String mLensModel = Constants.STRING_INVALID_VALUE;


    /**
     * Returns false for a null Uri or when reading fails, in both cases before any field is
     * touched. Tags that are absent leave their fields unchanged, so reusing an instance keeps
     * values from an earlier read.
     */
    public boolean init(Uri pathUri) {
        if (pathUri == null) {
            return false;
        }

        ExifInterface exifInterface = new ExifInterface();
        InputStream inputStream = FileSystemUtil.getInputStream(pathUri);

        try {
            exifInterface.readExif(inputStream, ExifInterface.Options.OPTION_ALL);
        } catch (Exception e) {
            e.printStackTrace();
            FileSystemUtil.closeQuietly(inputStream);
            return false;
        }
        // All tags are held by exifInterface once readExif returns, so the stream can be closed
        // before the fields are read.
        FileSystemUtil.closeQuietly(inputStream);

        ExifTag tag = exifInterface.getTag(ExifInterface.TAG_FOCAL_LENGTH_IN_35_MM_FILE);
        if (tag != null) {
            // The default passed to getValueAsInt equals the sentinel, so an unreadable value
            // still counts as unknown.
            m35mmFocal = tag.getValueAsInt(Integer.MAX_VALUE);
        }

        tag = exifInterface.getTag(ExifInterface.TAG_ORIENTATION);
        if (tag != null) {
            mOrientation = tag.getValueAsInt(0);

            LogUtil.e("Exif Orientation:%d", mOrientation);
        }

        tag = exifInterface.getTag(ExifInterface.TAG_DATE_TIME);
        if (tag != null) {
            // The datetime tags become long values through ConvertUtil; getTextFromMarkInfo treats
            // any result <= 0 as unknown.
            mDatetime = ConvertUtil.datetime2value(tag.getValueAsString(Constants.STRING_INVALID_VALUE));
        }

        tag = exifInterface.getTag(ExifInterface.TAG_DATE_TIME_ORIGINAL);
        if (tag != null) {
            mDatetimeOriginal = ConvertUtil.datetime2value(tag.getValueAsString(Constants.STRING_INVALID_VALUE));
        }

        tag = exifInterface.getTag(ExifInterface.TAG_DATE_TIME_DIGITIZED);
        if (tag != null) {
            mDatetimeDigitized = ConvertUtil.datetime2value(tag.getValueAsString(Constants.STRING_INVALID_VALUE));
        }

        tag = exifInterface.getTag(ExifInterface.TAG_MAKE);
        if (tag != null) {
            mMake = tag.getValueAsString(Constants.STRING_INVALID_VALUE);
        }

        tag = exifInterface.getTag(ExifInterface.TAG_MODEL);
        if (tag != null) {
            mModel = tag.getValueAsString(Constants.STRING_INVALID_VALUE);
        }

        tag = exifInterface.getTag(ExifInterface.TAG_LENS_MAKE);
        if (tag != null) {
            mLensMake = tag.getValueAsString(Constants.STRING_INVALID_VALUE);
        }

        tag = exifInterface.getTag(ExifInterface.TAG_LENS_MODEL);
        if (tag != null) {
            mLensModel = tag.getValueAsString(Constants.STRING_INVALID_VALUE);
        }

        tag = exifInterface.getTag(ExifInterface.TAG_FOCAL_LENGTH);
        if (tag != null) {
            //a missing value comes back as Integer.MAX_VALUE
            double result = tag.getValueAsRational(Integer.MAX_VALUE).toDouble();

            if (result != Integer.MAX_VALUE) {
                mFocal = (float) result;
            }
        }

        tag = exifInterface.getTag(ExifInterface.TAG_EXPOSURE_TIME);
        if (tag != null) {
            //a missing value comes back as Integer.MAX_VALUE
            double result = tag.getValueAsRational(Integer.MAX_VALUE).toDouble();

            if (result != Integer.MAX_VALUE) {
                // Exposure time is stored as a string, so its "unknown" check later is
                // StringUtil.isEmpty rather than a numeric sentinel.
                mExposureTime = ConvertUtil.decimal2SFraction(result);
            }
        }

        tag = exifInterface.getTag(ExifInterface.TAG_F_NUMBER);
        if (tag != null) {
            //a missing value comes back as Integer.MAX_VALUE
            double result = tag.getValueAsRational(Integer.MAX_VALUE).toDouble();

            if (result != Integer.MAX_VALUE) {
                mFNumber = (float) result;
            }
        }


        tag = exifInterface.getTag(ExifInterface.TAG_ISO_SPEED_RATINGS);
        if (tag != null) {
            mISO = tag.getValueAsInt(Integer.MAX_VALUE);
        }



        String latitude = exifInterface.getLatitude();
        String longitude = exifInterface.getLongitude();

        // A location is set only when both coordinates are non-empty, joined by one space; for
        // example, latitude "A" and longitude "B" give "A B".
        if (!StringUtil.isEmpty(latitude) && !StringUtil.isEmpty(longitude)) {
            mLocation = String.format("%s %s", latitude, longitude);
        }

        // Returns true even when no tag was found, because only a failed read counts as failure.
        return true;
    }

    @Override
    public void copyfrom(SimpleExifInfo cloneFrom) {
        mMake = cloneFrom.mMake;
        mModel = cloneFrom.mModel;
        mLocation = cloneFrom.mLocation;
        mOrientation = cloneFrom.mOrientation;
        mDatetime = cloneFrom.mDatetime;

        mDatetimeDigitized = cloneFrom.mDatetimeDigitized;
        mDatetimeOriginal = cloneFrom.mDatetimeOriginal;
        mLensModel = cloneFrom.mLensModel;
        mLensMake = cloneFrom.mLensMake;

        m35mmFocal = cloneFrom.m35mmFocal;
        mFocal = cloneFrom.mFocal;
        mISO = cloneFrom.mISO;
        mExposureTime = cloneFrom.mExposureTime;
        mFNumber = cloneFrom.mFNumber;
    }

    @Override
    public boolean compare(SimpleExifInfo icompare) {
        return Objects.equals(mMake,icompare.mMake) && Objects.equals(mModel,icompare.mModel) &&
                Objects.equals(mLocation,icompare.mLocation) && mOrientation == icompare.mOrientation &&
                mDatetime == icompare.mDatetime && m35mmFocal == icompare.m35mmFocal &&
                mFocal == icompare.mFocal && mISO == icompare.mISO &&
                mDatetimeDigitized == icompare.mDatetimeDigitized && mDatetimeOriginal == icompare.mDatetimeOriginal &&
                Objects.equals(mLensModel,icompare.mLensModel) && Objects.equals(mLensMake,icompare.mLensMake) &&
                Objects.equals(mExposureTime,icompare.mExposureTime) && mFNumber == icompare.mFNumber;
    }

    /**
     * Walks the slot's items in list order and appends one piece of text plus a space for each, so
     * the result ends with a trailing space. For example, MAKE then MODEL, with mMake "X", mModel
     * unknown and the model item's text "Y", gives "X Y ". An item whose type matches no case adds
     * only the space.
     */
    public String getTextFromMarkInfo(final MarkTextInfo ptextinfo) {
        StringBuilder finalInfoText = new StringBuilder();
        // The settings are fetched once per call and supply every format pattern used below.
        AppSettingInfo setinfo = ContextUtil.getGlobalViewModel().mAppsettingInfo.getData();

        for (TextContentItemInfo item : ptextinfo.mContentList) {
            switch (item.mContentType) {
                case EXIFType.EXIT_USER_CUSTOM:
                    finalInfoText.append(item.mContentText);
                    break;
                case EXIFType.EXIF_MAKE:
                    if (StringUtil.isEmpty(mMake)) {
                        //use default
                        finalInfoText.append(item.mContentText);
                    } else {
                        finalInfoText.append(mMake);
                    }
                    break;
                case EXIFType.EXIF_MODEL:
                    if (StringUtil.isEmpty(mModel)) {
                        //use default
                        finalInfoText.append(item.mContentText);
                    } else {
                        finalInfoText.append(mModel);
                    }
                    break;
                case EXIFType.EXIF_F_NUMBER:
                    // Float.MAX_VALUE is the sentinel left when init found no F-number tag.
                    if (mFNumber == Float.MAX_VALUE) {
                        finalInfoText.append(item.mContentText);
                    } else {
                        finalInfoText.append(tryFormat(setinfo.mFNumberPattern, mFNumber));
                    }
                    break;
                case EXIFType.EXIF_FOCAL:
                    if (mFocal == Float.MAX_VALUE) {
                        finalInfoText.append(item.mContentText);
                    } else {
                        finalInfoText.append(tryFormat(setinfo.mFocalPattern, mFocal));
                    }
                    break;
                case EXIFType.EXIF_FOCAL_IN_35MM:
                    if (m35mmFocal == Integer.MAX_VALUE) {
                        finalInfoText.append(item.mContentText);
                    } else {
                        finalInfoText.append(tryFormat(setinfo.m35mmFocalPattern, m35mmFocal));
                    }
                    break;
                case EXIFType.EXIF_EXPOSURE_TIME:
                    if (StringUtil.isEmpty(mExposureTime)) {
                        finalInfoText.append(item.mContentText);
                    } else {
                        // The exposure string is passed as the format argument, so the pattern
                        // needs a string conversion such as %s.
                        finalInfoText.append(tryFormat(setinfo.mExposurePattern, mExposureTime));
                    }
                    break;
                case EXIFType.EXIF_ISO:
                    if (mISO == Integer.MAX_VALUE) {
                        finalInfoText.append(item.mContentText);
                    } else {
                        finalInfoText.append(tryFormat(setinfo.mISOPattern, mISO));
                    }
                    break;
                case EXIFType.EXIF_DATETIME:
                    // A date stays 0 when its tag was missing, so <= 0 means no usable timestamp.
                    if (mDatetime <= 0) {
                        finalInfoText.append(item.mContentText);
                    } else {
                        finalInfoText.append(tryFormatDatetime(setinfo.mDatetimestampPattern, mDatetime));
                    }
                    break;
                case EXIFType.EXIF_LOCATION:
                    if (StringUtil.isEmpty(mLocation)) {
                        finalInfoText.append(item.mContentText);
                    } else {
                        finalInfoText.append(mLocation);
                    }
                    break;
                case EXIFType.EXIF_DATETIME_ORIG:
                    if (mDatetimeOriginal <= 0) {
                        finalInfoText.append(item.mContentText);
                    } else {
                        finalInfoText.append(tryFormatDatetime(setinfo.mDatetimestampPattern, mDatetimeOriginal));
                    }
                    break;
                case EXIFType.EXIF_DATETIME_DIGIT:
                    if (mDatetimeDigitized <= 0) {
                        finalInfoText.append(item.mContentText);
                    } else {
                        finalInfoText.append(tryFormatDatetime(setinfo.mDatetimestampPattern, mDatetimeDigitized));
                    }
                    break;
                case EXIFType.EXIF_LENS_MAKE:
                    if (StringUtil.isEmpty(mLensMake)) {
                        finalInfoText.append(item.mContentText);
                    } else {
                        finalInfoText.append(mLensMake);
                    }
                    break;
                case EXIFType.EXIF_LENS_MODEL:
                    if (StringUtil.isEmpty(mLensModel)) {
                        finalInfoText.append(item.mContentText);
                    } else {
                        finalInfoText.append(mLensModel);
                    }
                    break;
            }

            finalInfoText.append(" ");

        }

        return finalInfoText.toString();
    }


    /**
     * Starts from the error text from resources and replaces it only when formatting succeeds. Any
     * exception is caught, including an invalid pattern or a null one. For example, "f/%.1f" with
     * 2.8f gives "f/2.8", while "%d" with a Float argument throws an
     * IllegalFormatConversionException and yields the error text. Because mISO and m35mmFocal are
     * boxed as Integer, they need %d rather than %f.
     */
    private String tryFormat(final String patternStr, Object... args) {
        //at here because the pattern can be load from outside
        //we must avoid crush

        String formatResult = ContextUtil.mAppContext.getString(R.string.txt_pattern_format_error);
        try {
            formatResult = String.format(patternStr, args);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return formatResult;
    }

    /**
     * Uses the same fallback as tryFormat: the error text is returned when
     * ConvertUtil.datetimeFormat throws for this pattern.
     */
    private String tryFormatDatetime(final String patternStr, long datetimeval) {
        String formatResult = ContextUtil.mAppContext.getString(R.string.txt_pattern_format_error);
        try {
            formatResult = ConvertUtil.datetimeFormat(datetimeval, patternStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return formatResult;
    }
}
