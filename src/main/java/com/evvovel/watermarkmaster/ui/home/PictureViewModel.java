package com.evvovel.watermarkmaster.ui.home;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evvovel.watermarkmaster.bean.MarkTextInfo;
import com.evvovel.watermarkmaster.bean.PictureData;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片状态管理器，主要包含操作图片所需的状态
 */
public class PictureViewModel extends ViewModel {
    // 更新图片Uri
    public MutableLiveData<Uri> mLiveData = new MutableLiveData<>();

    // 更新正在编辑的图片对象
    public MutableLiveData<PictureData> mCurrentEditData = new MutableLiveData<>();

    // 存储所有图片的列表
    public List<PictureData> mItemList = new ArrayList<>();

    // 最后编辑的标记效果
    public MarkTextInfo mCurrentMarkTextInfo;

    // 实时更新标志效果对象
    public MutableLiveData<MarkTextInfo> mCurrentTextInfo = new MutableLiveData<>();
}
