/*
 * Logging wrapper that formats messages with String.format under a fixed US locale and writes them
 * to Logcat at error or debug level under Constants.TAG.
 */
package com.evvovel.watermarkmaster.utils;

import android.util.Log;

import com.evvovel.watermarkmaster.bean.Constants;

import java.util.Locale;

/**
 * 统一的日志输出，TAG 为 Constants.TAG
 */
public class LogUtil {

    public static void e(final String format, final Object... args) {
        Log.e(Constants.TAG, formatText(format, args));
    }

    public static void d(final String format, final Object... args) {
        Log.d(Constants.TAG, formatText(format, args));
    }

    private static String formatText(final String format, final Object... args) {
        if (format == null) {
            return "null";
        }
        // Without arguments the text is logged as is, so a literal % in it cannot cause a format
        // error.
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            // Locale.US keeps number formatting, such as the decimal point, the same whatever the
            // device language.
            return String.format(Locale.US, format, args);
        } catch (Exception e) {
            // 格式与参数不匹配时，输出原始格式串，不影响调用者
            return format;
        }
    }
}
