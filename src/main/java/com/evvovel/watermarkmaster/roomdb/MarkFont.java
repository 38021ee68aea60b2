/*
 * Room entity for mark_fonts rows, storing id, type and path, plus a display name and a Typeface
 * that are not persisted. After a row is loaded or built from a type and path, init must be called
 * to fill both. The switch on type picks a built-in typeface, an asset or a file; a failed load is
 * logged and leaves mFace null.
 */
package com.evvovel.watermarkmaster.roomdb;

import android.content.Context;
import android.graphics.Typeface;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.utils.LogUtil;

import java.io.File;

/**
 * 水印文字字体：内建字体(sans/serif/monospace)、assets中的字体或导入的字体文件
 */
@Entity(tableName = "mark_fonts")
public class MarkFont
{
    /**
     * id，内建字体使用负数id(Constants.FONT_DBID_*)
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int mDBId;

    /**
     * 字体类型：Constants.FONT_BUILT_* / FONT_IN_ASSETS / FONT_IN_FILE
     */
    @ColumnInfo(name = "type")
    public int mType;

    /**
     * FONT_IN_ASSETS时为assets下的相对路径，FONT_IN_FILE时为文件路径
     */
    @ColumnInfo(name = "path")
    public String mPath;

    /**
     * 显示用名称，由init()生成
     */
    @Ignore
    public String mName;

    /**
     * 字体，由init()加载，加载失败时为null
     */
    @Ignore
    public Typeface mFace;

    public MarkFont() {
    }

    /**
     * mDBId stays 0, which Room's autoGenerate treats as unset, so inserting this object gets a
     * new id.
     */
    @Ignore
    public MarkFont(int type, String path) {
        mType = type;
        mPath = path;
    }

    /**
     * 加载字体并生成显示名称
     * @param context 用于访问assets
     */
    public void init(Context context) {
        // Cleared first so a failed or unknown load never keeps a typeface from an earlier init
        // call.
        mFace = null;
        switch (mType) {
            case Constants.FONT_BUILT_SANS:
                mFace = Typeface.SANS_SERIF;
                mName = "Sans Serif";
                break;
            case Constants.FONT_BUILT_SERIF:
                mFace = Typeface.SERIF;
                mName = "Serif";
                break;
            case Constants.FONT_BUILT_MONOSPACE:
                mFace = Typeface.MONOSPACE;
                mName = "Monospace";
                break;
            case Constants.FONT_IN_ASSETS:
                mName = getFileName();
                try {
                    mFace = Typeface.createFromAsset(context.getAssets(), mPath);
                } catch (Exception e) {
                    LogUtil.e("load font from assets failed: %s, %s", mPath, e.toString());
                }
                break;
            case Constants.FONT_IN_FILE:
                mName = getFileName();
                try {
                    mFace = Typeface.createFromFile(mPath);
                } catch (Exception e) {
                    LogUtil.e("load font from file failed: %s, %s", mPath, e.toString());
                }
                break;
            // An unrecognised type still gets a name from its path, but mFace stays null.
            default:
                mName = getFileName();
                break;
        }
    }

    /**
     * @return 是否为导入的字体文件
     */
    public boolean isPhyPath() {
        return mType == Constants.FONT_IN_FILE;
    }

    /**
     * Example: "fonts/Foo.ttf" gives "Foo.ttf"; a null or empty path gives "".
     */
    private String getFileName() {
        if (mPath == null || mPath.isEmpty()) {
            return "";
        }
        return new File(mPath).getName();
    }
}
