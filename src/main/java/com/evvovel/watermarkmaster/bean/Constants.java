/*
 * Shared static constants: handler message codes for file saving, file name prefixes and folder
 * names, item limits, sentinel invalid values, settings codes stored as strings, EXIF label
 * resources, font sources and IDs, and text style bit flags.
 */
package com.evvovel.watermarkmaster.bean;

import android.content.Context;

import androidx.annotation.IntDef;

import com.evvovel.watermarkmaster.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {

    // 程序标识
    public static final String TAG = "!!!WatermarkMaster!!!";

    /**
     * Hex message codes that tell a receiver how a file save ended.
     */
    public static final int MSG_SAVE_FILE_DONE = 0x8000;
    public static final int MSG_SAVE_FILE_SUCCESS = 0x8001;
    public static final int MSG_SAVE_FILE_FAILED = 0x8002;

    // 默认文件名前缀
    public static final String DEFAULT_FILE_PREFIX = "WM_";
    /**
     * Built by concatenation, giving "WM_CAMERA_", "WM_FONT_" and "WM_ICON_".
     */
    public static final String DEFAULT_CAMERA_PICTURE_PREFIX = DEFAULT_FILE_PREFIX + "CAMERA_";
    public static final String DEFAULT_FONT_PREFIX = DEFAULT_FILE_PREFIX + "FONT_";
    public static final String DEFAULT_ICON_PREFIX = DEFAULT_FILE_PREFIX + "ICON_";

    // 字体和图标相关常量
    public static final String PATH_CUSTOM_FONTS = "CustomFonts";
    public static final String PATH_CUSTOM_ICONS = "CustomIcons";

    // 相机生成图片相关常量
    public static final String PATH_CAMERA_PICTURES = "Images";

    // TextSpan可以接受的文本项目内容最大数量
    public static final int MAX_CONTENT_ITEM_NUM = 10;
    // 模板的最大数量
    public static final int MAX_TEMPLATE_ITEM_NUM = 64;

    // Float和String的无效值，出现该值说明错误发生
    public static final float FLOAT_INVALID_VALUE = Float.MAX_VALUE;
    /**
     * The string sentinel is null, so it has to be detected with a null check rather than equals.
     */
    public static final int INT_INVALID_VALUE = Integer.MAX_VALUE;
    public static final String STRING_INVALID_VALUE = null;

    // 软件设置用压缩图片格式
    public static final String CODE_FORMAT_JPG = "0";
    public static final String CODE_FORMAT_PNG = "1";
    public static final String CODE_FORMAT_WEBP = "2";
    public static final String CODE_FORMAT_WEBP_LOSSY = "3";
    public static final String CODE_FORMAT_WEBP_LOSSLESS = "4";

    // 夜间模式
    public static final String CODE_NIGHT_MODE_SYSTEM = "-1";
    public static final String CODE_NIGHT_MODE_NO = "1";
    public static final String CODE_NIGHT_MODE_YES = "2";

    // 保留EXIF时间格式化样式
    public static final String RESERVE_DATETIME_PATTERN = "yyyy:MM:dd HH:mm:ss";

    // 预设EXIF
    public static final @EXIFType
    int[] EXIF_TYPE_NAMES =
            {
                    R.string.txt_custom,
                    R.string.txt_device_make,
                    R.string.txt_device_model,
                    R.string.txt_f_number,
                    R.string.txt_focal,
                    R.string.txt_focal_in_35mm,
                    R.string.txt_exposure_time,
                    R.string.txt_ISO,
                    R.string.txt_datetime,
                    R.string.txt_location,
                    R.string.txt_datetime_orig,
                    R.string.txt_datetime_digit,
                    R.string.txt_lens_make,
                    R.string.txt_lens_model,
            };

    // 加载字体类型
    public static final int FONT_IN_FILE = 4;   //文件状态加载，此时参数filePath为文件路径
    public static final int FONT_IN_ASSETS = 3; //Asset目录中加载，此时参数filePath中为assets下的相对路径

    // 数据库字体ID
    public static final int FONT_DBID_SANS = -3;
    public static final int FONT_DBID_SERIF = -2;
    public static final int FONT_DBID_MONOSPACE = -1;

    // 内建字体，与Android Typeface的三种字体一致
    public static final int FONT_BUILT_SANS = 0;
    public static final int FONT_BUILT_SERIF = 1;
    public static final int FONT_BUILT_MONOSPACE = 2;

    // 标准字体样式
    public static final int FLAG_NORMAL = 0;
    public static final int FLAG_BOLD = 1;
    public static final int FLAG_STROKE = 2;
    public static final int FLAG_SHADOW = 4;
    public static final int FLAG_ITALICS = 8;
    public static final int FLAG_UNDERLINE = 16;
    public static final int FLAG_THRULINE = 32;

    /**
     * flag = true lets lint accept OR-combined values where FontStyleFlag is used; SOURCE
     * retention keeps the annotation out of the compiled class.
     */
    @IntDef(flag = true, value = {
            FLAG_NORMAL,
            FLAG_BOLD,
            FLAG_STROKE,
            FLAG_SHADOW,
            FLAG_ITALICS,
            FLAG_UNDERLINE,
            FLAG_THRULINE,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontStyleFlag {
    }

    // 文件路径类型
    public static final int FILE_PATH_RESID = 0x01;
    public static final int FILE_PATH_PHY = 0x02;

    public static void init(Context context) {
    }

}
