/*
 * Static conversion helpers: EXIF GPS and date strings to text or epoch milliseconds, exposure
 * values to fractions, dp/sp/px through cached display metrics, string parsing with fallbacks,
 * clamping, and Java serialization to and from bytes. Display-based methods call init first, which
 * caches the app's DisplayMetrics once. Parse and I/O failures are logged and become a default, 0
 * or null rather than being thrown.
 */
package com.evvovel.watermarkmaster.utils;

import android.graphics.Point;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.evvovel.watermarkmaster.bean.Fraction;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Blob;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ConvertUtil {

    /**
     * Filled lazily by init and never refreshed, so every conversion uses the metrics read on
     * first use.
     */
    private static DisplayMetrics mDisplayMetrics;

    public static void init() {
        if (mDisplayMetrics == null) {
            mDisplayMetrics = ContextUtil.mAppContext.getResources().getDisplayMetrics();
        }
    }

    /**
     * Splits the comma-separated EXIF triple into degrees, minutes and seconds. Degrees and
     * minutes are truncated to whole numbers, seconds keep two decimals, and absent parts stay 0.
     * An empty gps with ref "N" gives "0°0′0.00″N", and a null ref adds nothing.
     */
    public static String convertGPS(final String gps, final String ref) {
        int deg = 0;
        int min = 0;
        double sec = 0;
        if (!StringUtil.isEmpty(gps)) {
            String[] array = gps.split(",");
            if (array.length >= 1) {
                Fraction degF = new Fraction(array[0]);
                deg = (int) degF.calculate();
            }
            if (array.length >= 2) {
                Fraction minF = new Fraction(array[1]);
                min = (int) minF.calculate();
            }
            if(array.length >= 3) {
                Fraction secF = new Fraction(array[2]);
                sec = secF.calculate();
            }
        }
        // Locale.US keeps the decimal separator a period whatever the device locale.
        return String.format(Locale.US, "%1$d°%2$d′%3$.2f″%4$s", deg, min, sec, StringUtil.emptyIfNull(ref));
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> obj2List(Object obj, Class<T> clazz) {
        if (!(obj instanceof List)) {
            return null;
        }
        List<?> rawList = (List<?>) obj;
        if (rawList.isEmpty()) {
            return null;
        }
        Object firstItem = rawList.get(0);
        // Only the first element is checked, and only for an exact class match, so a list of
        // subclass instances yields null. The same list is returned through an unchecked cast, not
        // a copy.
        if (!firstItem.getClass().equals(clazz)) {
            return null;
        }
        return (List<T>) rawList;
    }

    public static long datetime2value(final String datetime) {
        if (StringUtil.isEmpty(datetime)) {
            return 0;
        }

        // EXIF layout uses colons in the date part. It is parsed in the device's default time
        // zone, and a parse failure leaves the result at 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
        long value = 0;
        try {
            value = format.parse(datetime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String datetimeFormat(final long datetime, final String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        return format.format(datetime);
    }

    /**
     * Values of 1 or more are truncated to an integer, so 2.7 gives "2". Values of 0 or below give
     * "0". Anything between becomes 1 over the truncated reciprocal, so 0.25 gives "1/4" and 0.3
     * gives "1/3".
     */
    public static String decimal2SFraction(final double value) {
        if (value >= 1) {
            return Integer.toString((int)value);
        } else if (value <= 0) {
            return "0";
        }
        return "1/" + (int)(1.0 / value);
    }
    
    public static int dp2px(final float value) {
        init();
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.75
        // is 27.5 + 0.5, which gives 28px.
        return (int) (value * mDisplayMetrics.density + 0.5f);
    }

    public static int dp2px(final @NonNull String value, final int defaultValue) {
        try {
            return dp2px(Float.parseFloat(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static float px2dp(final float value) {
        init();
        return (value / mDisplayMetrics.density);
    }

    public static float px2sp(final float value) {
        init();
        return  (value / mDisplayMetrics.scaledDensity);
    }

    public static int sp2px(float value) {
        init();
        return (int) (value * mDisplayMetrics.scaledDensity + 0.5f);
    }

    public static @NonNull Point getScreenSize() {
        init();
        return new Point(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
    }

    public static int getScreenWidth() {
        return getScreenSize().x;
    }

    public static int getScreenHeight() {
        return getScreenSize().y;
    }

    public static int string2Int(final @NonNull String value, final int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static float string2Float(final @NonNull String value, final float defaultValue) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static int correctValue(int value) {
        // Clamps to 0..255, so 300 gives 255 and -5 gives 0.
        return correctValue(value, 0, 255);
    }

    public static float correctValue(float value, float min, float max) {
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }
        return value;
    }


    public static int correctValue(int value, int min, int max) {
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }
        return value;
    }

    // Maps an EXIF orientation tag value to its rotation in degrees.
    public static int exifOrientationToDegrees(final int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Uses Java object serialization. Any IOException, including the one thrown for a
     * non-serializable object, is logged and null is returned.
     */
    public static byte[] object2Bytes(Object obj) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream objectOut;
        byte[] bytes = null;
        try {
            objectOut = new ObjectOutputStream(byteOut);
            objectOut.writeObject(obj);
            objectOut.flush();
            bytes = byteOut.toByteArray();

            objectOut.close();
            byteOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Reverses object2Bytes. Any failure, such as malformed bytes or an unknown class, is logged
     * and null is returned, so callers must check for null and cast the result themselves.
     */
    public static Object bytes2Object(final byte[] bytes) {
        Object obj = null;
        try {
            ObjectInputStream objectIn;
            ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
            objectIn = new ObjectInputStream(byteIn);
            obj = objectIn.readObject();

            objectIn.close();
            byteIn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static byte[] blob2Bytes(Blob sqlBlob) {
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(sqlBlob.getBinaryStream());

            // The blob length is narrowed to int and the whole blob is read into one array of that
            // size.
            int lengthSqlBlob = (int) sqlBlob.length();

            byte[] bytesSqlBlob = new byte[lengthSqlBlob];

            // read may return fewer bytes than asked, so offset advances by each chunk until the
            // array is full. At end of stream the loop stops early and the remaining bytes stay
            // zero.
            for (int offset =0, length = 0; offset < lengthSqlBlob; offset += length) {
                length = in.read(bytesSqlBlob, offset, lengthSqlBlob - offset);
                if (length < 0) {
                    break;
                }
            }
            return bytesSqlBlob;
        } catch (Exception e) {
            // Any exception yields null, and the finally block still closes the stream.
            return null;
        } finally {
            FileSystemUtil.closeQuietly(in);
        }
    }
}
