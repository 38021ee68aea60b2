/*
 * Keeps app-wide state shared across screens: the template list and its default entry, the font
 * list, the picture list, and wrapper objects for dialog data, the selected item and received
 * images. MainActivity fills the template and font fields from the database and adds shared image
 * URIs to mRecvUriList. flushFontList rebuilds the font list with three built-in entries ahead of
 * the stored fonts. getTypeface then resolves a font id against that list and falls back to the
 * platform default typeface.
 */
package com.evvovel.watermarkmaster;

import android.app.Application;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;

import com.evvovel.watermarkmaster.bean.AppSettingInfo;
import com.evvovel.watermarkmaster.bean.ColorPickDialogData;
import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.bean.CustomTextInputData;
import com.evvovel.watermarkmaster.bean.ItemPosition;
import com.evvovel.watermarkmaster.bean.MarkTextInfo;
import com.evvovel.watermarkmaster.bean.MutableExtra;
import com.evvovel.watermarkmaster.bean.MutableFlag;
import com.evvovel.watermarkmaster.bean.PictureData;
import com.evvovel.watermarkmaster.bean.TextContentItemInfo;
import com.evvovel.watermarkmaster.roomdb.MarkFont;
import com.evvovel.watermarkmaster.roomdb.TemplateInfo;

import java.util.ArrayList;
import java.util.List;

public class GlobalViewModel extends AndroidViewModel {

    public List<TemplateInfo> mTemplateList;
    public TemplateInfo mDefaultTemplateInfo;


    public List<MarkFont> mFontList;

    public List<PictureData> mPictureList;

    public CustomTextInputData mCustomTextInputData;

    public ColorPickDialogData mColorPickDialogData;

    public MutableExtra<TextContentItemInfo, ItemPosition> mTextContentItem;

    public MutableFlag<MarkTextInfo> mMarkText;

    public MutableFlag<PictureData> mPictureItemCopy;
    public MutableExtra<PictureData, ItemPosition> mPictureItem;

    public MutableFlag<List<Uri>> mRecvUriList;

    public MutableFlag<AppSettingInfo> mAppsettingInfo;

    public GlobalViewModel(Application application) {
        super(application);
        mTemplateList = new ArrayList<>();
        mFontList = new ArrayList<>();
        mPictureList = new ArrayList<>();
        mCustomTextInputData = new CustomTextInputData();
        mColorPickDialogData = new ColorPickDialogData();
        // Both item wrappers start with null data but a fresh ItemPosition. The received-URI
        // wrapper starts with an empty mutable list, so a single shared image can be added to it
        // directly.
        mTextContentItem = new MutableExtra<>(null, new ItemPosition());
        mMarkText = new MutableFlag<>(null);
        mPictureItemCopy = new MutableFlag<>(new PictureData(null));
        mPictureItem = new MutableExtra<>(null, new ItemPosition());
        mRecvUriList = new MutableFlag<>(new ArrayList<>());
        mAppsettingInfo = new MutableFlag<>(new AppSettingInfo());
    }

    /**
     * Clears the list and rebuilds it with the three built-in fonts at indices 0, 1 and 2, then
     * appends datas in the given order. For example, two stored fonts give a list of five. Each
     * call therefore replaces any earlier contents rather than adding to them.
     */
    public void flushFontList(final List<MarkFont> datas) {
        mFontList.clear();
        MarkFont font = new MarkFont();
        font.mDBId = Constants.FONT_DBID_SANS;
        font.mType = Constants.FONT_BUILT_SANS;
        mFontList.add(font);
        font = new MarkFont();
        font.mDBId = Constants.FONT_DBID_SERIF;
        font.mType = Constants.FONT_BUILT_SERIF;
        mFontList.add(font);
        font = new MarkFont();
        font.mDBId = Constants.FONT_DBID_MONOSPACE;
        font.mType = Constants.FONT_BUILT_MONOSPACE;
        mFontList.add(font);
        mFontList.addAll(datas);
    }

    /**
     * Scans linearly and returns the face of the first font with a matching id and a non-null
     * face. A match whose face is null is skipped, and the scan goes on to any later entry with
     * the same id. With no usable match, for example an unknown id or a font not yet initialised,
     * it returns Typeface.DEFAULT.
     */
    public Typeface getTypeface(final int dbId) {
        for (MarkFont f : mFontList) {
            if (f.mDBId == dbId) {
                if (f.mFace != null) {
                    return f.mFace;
                }
            }
        }
        return Typeface.DEFAULT;
    }

}
