/*
 * Room entity for a saved watermark template. Its settings exist as a PictureBaseData object in
 * memory and as a byte blob in the table, and fillSettingBlob and fillSettingData convert between
 * the two. Because Room writes and reads only the blob, fillSettingBlob must run before a row is
 * saved and fillSettingData after one is loaded.
 */
package com.evvovel.watermarkmaster.roomdb;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.evvovel.watermarkmaster.bean.PictureBaseData;
import com.evvovel.watermarkmaster.utils.ConvertUtil;

/**
 * 水印模板，设置内容序列化后以blob形式保存
 */
@Entity(tableName = "templates")
public class TemplateInfo
{
    /**
     * id
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int mDBId;

    /**
     * 模板名称
     */
    @ColumnInfo(name = "name")
    public String mName;

    /**
     * 序列化后的设置数据(PictureBaseData)
     */
    @ColumnInfo(name = "setting_blob")
    public byte[] mSettingBlob;

    /**
     * 是否为默认模板
     */
    public boolean mIsDefault;

    /**
     * 反序列化后的设置数据，不保存进数据库
     */
    @Ignore
    public PictureBaseData mSettingData;

    /**
     * 列表中是否选中
     */
    @Ignore
    public boolean mIsChecked;

    public TemplateInfo() {
        // A new template starts with default settings, so fillSettingBlob has data to serialize
        // even if nothing was set.
        mSettingData = new PictureBaseData();
    }

    /**
     * 把mSettingData序列化到mSettingBlob，保存进数据库之前调用
     */
    public void fillSettingBlob() {
        mSettingBlob = mSettingData == null ? null : ConvertUtil.object2Bytes(mSettingData);
    }

    /**
     * 从mSettingBlob反序列化出mSettingData，从数据库读取之后调用；无法读取时mSettingData为null
     */
    public void fillSettingData() {
        // Cleared first so that a missing, empty or unreadable blob leaves null rather than
        // settings from an earlier call.
        mSettingData = null;
        if (mSettingBlob == null || mSettingBlob.length <= 0) {
            return;
        }

        Object obj = ConvertUtil.bytes2Object(mSettingBlob);
        // A blob that deserializes to any other type is dropped, and mSettingData stays null.
        if (obj instanceof PictureBaseData) {
            mSettingData = (PictureBaseData) obj;
        }
    }
}
