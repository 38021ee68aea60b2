/*
 * Room entity for a watermark icon whose source is either a resource id or a file path, chosen by
 * mType. Width, height and the editing flag are marked @Ignore, so they are not stored as columns,
 * and mEditing is also transient. copyFromIcon takes the id and the source fields but keeps the
 * current size, while copyfrom also takes the size. compare checks those same six fields, so two
 * icons that differ only in mEditing compare equal.
 */
package com.evvovel.watermarkmaster.roomdb;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.bean.DeepCloneable;

import java.io.Serializable;

/**
 * 水印图标：数据库中保存图标来源(资源id或文件路径)，尺寸属于每张图片的设置，不保存进数据库
 */
@Entity(tableName = "mark_icons")
public class MarkIcon implements DeepCloneable<MarkIcon>, Serializable
{
    /**
     * id
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int mDBId;

    /**
     * 图标来源类型：Constants.FILE_PATH_RESID / Constants.FILE_PATH_PHY，0为无图标
     */
    @ColumnInfo(name = "type")
    public int mType;

    /**
     * 资源id
     */
    @ColumnInfo(name = "resId")
    public int mResId;

    /**
     * 文件路径
     */
    @ColumnInfo(name = "path")
    public String mPhyPath;

    /**
     * 显示宽度(dp)
     */
    @Ignore
    public float mWidth = 32;

    /**
     * 显示高度(dp)
     */
    @Ignore
    public float mHeight = 32;

    /**
     * 图标列表是否处于编辑状态
     */
    @Ignore
    public transient boolean mEditing;

    public MarkIcon() {
    }

    @Ignore
    public MarkIcon(final String path) {
        // A path-based icon gets the file type here, and its resource id stays 0.
        mType = Constants.FILE_PATH_PHY;
        mPhyPath = path;
    }

    /**
     * True only when the type marks a resource source and a non-zero id is set, so a resource type
     * with mResId 0 is not treated as a resource path.
     */
    public boolean isResPath() {
        return mType == Constants.FILE_PATH_RESID && mResId != 0;
    }

    /**
     * Checks the path only for null, so an empty path with the file type still passes.
     */
    public boolean isPhyPath() {
        return mType == Constants.FILE_PATH_PHY && mPhyPath != null;
    }

    /**
     * 使用选中图标的来源，保留当前的尺寸
     * @param icon 选中的图标
     */
    public void copyFromIcon(final MarkIcon icon) {
        if (icon == null) {
            return;
        }
        // The database id is copied as well, so afterwards this object refers to the same row as
        // the chosen icon.
        mDBId = icon.mDBId;
        mType = icon.mType;
        mResId = icon.mResId;
        mPhyPath = icon.mPhyPath;
    }

    @Override
    public void copyfrom(MarkIcon src) {
        // src must not be null: copyFromIcon ignores null, but the size lines below dereference
        // it.
        copyFromIcon(src);
        mWidth = src.mWidth;
        mHeight = src.mHeight;
    }

    @Override
    public boolean compare(MarkIcon dst) {
        return mDBId == dst.mDBId &&
                mType == dst.mType &&
                mResId == dst.mResId &&
                (mPhyPath == null ? dst.mPhyPath == null : mPhyPath.equals(dst.mPhyPath)) &&
                mWidth == dst.mWidth &&
                mHeight == dst.mHeight;
    }
}
