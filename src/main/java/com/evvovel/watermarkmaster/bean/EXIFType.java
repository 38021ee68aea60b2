/*
 * Lint-checked int codes for EXIF field types, numbered 0x00 to 0x0d in the same order as
 * Constants.EXIF_TYPE_NAMES, so a type value indexes its label resource. EXIF_MAX_NUM, 0x0e (14),
 * is one past the last type and equals the length of that array, so it can serve as a loop or
 * array bound.
 */
package com.evvovel.watermarkmaster.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({EXIFType.EXIT_USER_CUSTOM,
        EXIFType.EXIF_MAKE,
        EXIFType.EXIF_MODEL,
        EXIFType.EXIF_F_NUMBER,
        EXIFType.EXIF_FOCAL,
        EXIFType.EXIF_FOCAL_IN_35MM,
        EXIFType.EXIF_EXPOSURE_TIME,
        EXIFType.EXIF_ISO,
        EXIFType.EXIF_DATETIME,
        EXIFType.EXIF_LOCATION,
        EXIFType.EXIF_DATETIME_ORIG,
        EXIFType.EXIF_DATETIME_DIGIT,
        EXIFType.EXIF_LENS_MAKE,
        EXIFType.EXIF_LENS_MODEL,
        EXIFType.EXIF_MAX_NUM
})
@SuppressWarnings("unused")
public @interface EXIFType {
    int EXIT_USER_CUSTOM = 0x00;
    int EXIF_MAKE = 0x01;
    int EXIF_MODEL = 0x02;
    int EXIF_F_NUMBER = 0x03;
    int EXIF_FOCAL = 0x04;
    int EXIF_FOCAL_IN_35MM = 0x05;
    int EXIF_EXPOSURE_TIME = 0x06;
    int EXIF_ISO = 0x07;
    int EXIF_DATETIME = 0x08;
    int EXIF_LOCATION = 0x09;
    int EXIF_DATETIME_ORIG = 0x0a;
    int EXIF_DATETIME_DIGIT = 0x0b;
    int EXIF_LENS_MAKE = 0x0c;
    int EXIF_LENS_MODEL = 0x0d;
    int EXIF_MAX_NUM = 0x0e;
}
