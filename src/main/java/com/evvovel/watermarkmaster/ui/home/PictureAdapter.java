/*
 * Supplies the RecyclerView with picture cards, each showing an image plus a watermark box drawn
 * either over the image or below it. An AppSettingInfo supplies the card margins and a switch that
 * hides every watermark. It must be set through setSettingInfo before any binding, because
 * onBindViewHolder reads it without a null check. Pictures arrive from a picker ActivityResult, a
 * Uri list or a single Uri, and every route goes through addSingleData. That method skips null
 * Uris, duplicates and pictures whose EXIF fails to load, and copies the default template settings
 * onto each new item. Drag and swipe callbacks reorder or delete entries in mList and notify the
 * view.
 */
package com.evvovel.watermarkmaster.ui.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.viewbinding.ViewBinding;

import com.evvovel.watermarkmaster.GlobalViewModel;
import com.evvovel.watermarkmaster.bean.AppSettingInfo;
import com.evvovel.watermarkmaster.bean.ListAdapter;
import com.evvovel.watermarkmaster.bean.ListViewHolder;
import com.evvovel.watermarkmaster.bean.PictureData;
import com.evvovel.watermarkmaster.bean.RecyclerViewItemTouchListener;
import com.evvovel.watermarkmaster.bean.WatermarkBox;
import com.evvovel.watermarkmaster.databinding.ItemPictureBinding;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.ConvertUtil;
import com.evvovel.watermarkmaster.utils.GraphicUtil;
import com.evvovel.watermarkmaster.utils.LogUtil;

import java.util.List;
import java.util.Objects;

public class PictureAdapter extends ListAdapter<PictureData> implements RecyclerViewItemTouchListener {

    /**
     * Receives the position of an item after a swipe has already removed it.
     */
    private OnItemSwipedListener mSwipeListener;
    /**
     * Must be assigned before the first bind, since onBindViewHolder reads its fields directly.
     */
    private AppSettingInfo mSettingInfo;

    public interface OnItemSwipedListener {
        void onSwiped(final int position);
    }

    public PictureAdapter(final Context context, final List<PictureData> list) {
        super(context, list);
    }

    public void setSwipeListener(final OnItemSwipedListener listener) {
        mSwipeListener = listener;
    }

    // 关联设置数据
    public void setSettingInfo(final AppSettingInfo settingInfo) {
        mSettingInfo = settingInfo;
    }

//  ----拖拽排序、左右滑动删除----

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if(mList == null) return;
        int lenth = mList.size();
        // Both positions must lie inside the list; for example, with 3 items a move from position
        // 3 is ignored.
        if(fromPosition >= lenth || fromPosition < 0) return;
        if(toPosition >= lenth || toPosition < 0) return;
        // The item is removed first and then inserted into the shortened list. For example, moving
        // 0 to 2 in [A,B,C] gives [B,C] and then [B,C,A], which is what notifyItemMoved expects.
        PictureData data = mList.remove(fromPosition);
        if(data == null) return;
        mList.add(toPosition, data);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        // remove runs before the callback, so the listener is told only after the item is out of
        // the adapter.
        remove(position);
        if(mSwipeListener != null)
            mSwipeListener.onSwiped(position);
    }

//  ----核心方法----

    @Override
    public void onBindViewHolder(final ListViewHolder holder, final int position) {
        // step0: 绑定ViewBinding、布局参数修改
        if(holder.mBinding instanceof ItemPictureBinding == false) return;
        final ItemPictureBinding binding = (ItemPictureBinding) holder.mBinding;
        // - 设定卡片边距
        final ViewGroup.LayoutParams cardLayoutParams = binding.cardviewPicture.getLayoutParams();
        // Card margins from the settings apply only when the parent gives the card margin-capable
        // layout params.
        if(cardLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) cardLayoutParams).setMargins(mSettingInfo.mItemMarginLeft,
                            mSettingInfo.mItemMarginTop,
                            mSettingInfo.mItemMarginRight,
                            mSettingInfo.mItemMarginBottom);
            binding.cardviewPicture.setLayoutParams(cardLayoutParams);
        }
        // step1: 根据对象数据设置item样式
        final PictureData data = getItem(position);
        // When there is no item at this position, binding stops after the card margins are set.
        if(data == null) return;
        // - 设置外框边距（View内外选择）
        final ViewGroup.LayoutParams boxLayoutParams = binding.layoutImgBox.getLayoutParams();
        if(boxLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            // Border margins are stored in dp and converted to pixels before being applied as the
            // image box's margins.
            int marginLeft = ConvertUtil.dp2px(data.mMarkBorder.mMarginLeft);
            int marginRight = ConvertUtil.dp2px(data.mMarkBorder.mMarginRight);
            int marginTop = ConvertUtil.dp2px(data.mMarkBorder.mMarginTop);
            int marginBottom = ConvertUtil.dp2px(data.mMarkBorder.mMarginBottom);
            ((ViewGroup.MarginLayoutParams) boxLayoutParams).setMargins(marginLeft,
                    marginTop,
                    marginRight,
                    marginBottom);
            binding.layoutImgBox.setLayoutParams(boxLayoutParams);
        }
        // Forces a new layout pass so the changed box margins take effect on a recycled view.
        binding.layoutImgBox.requestLayout();
        // - 设置item的背景色
        binding.cardviewPicture.setBackgroundColor(data.mMarkBorder.mColor);
        // - 设置外框位置 n方案：修改图片view和水印区view的layout_constraintTop_toBottomOf
        final int pictureId = View.generateViewId();
        final int markBoxId = View.generateViewId();
        binding.imgPicture.setId(pictureId);
        binding.watermarkBoxInclude.layoutMarkBox.setId(markBoxId);
        // The set starts empty instead of being cloned from the layout, so only the constraints
        // defined below apply to these two ids.
        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clear(pictureId);
        constraintSet.clear(markBoxId);
        // --- 设置imgPicture的左右上关联
        constraintSet.connect(pictureId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START); // 关联imgPicture
        constraintSet.connect(pictureId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(pictureId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        // --- 设置高宽自适应
        constraintSet.constrainWidth(pictureId, ConstraintSet.MATCH_CONSTRAINT); //0为match_constraint自适应
        constraintSet.constrainHeight(pictureId, ConstraintSet.WRAP_CONTENT);
        // --- 设置关联
        constraintSet.connect(markBoxId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START); // 关联watermarkBoxInclude
        constraintSet.connect(markBoxId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(markBoxId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.constrainWidth(markBoxId, ConstraintSet.MATCH_CONSTRAINT); //0为match_constraint自适应
        constraintSet.constrainHeight(markBoxId, ConstraintSet.WRAP_CONTENT);
        // Outside mode places the box top under the picture's bottom, so the box sits below the
        // image. Inside mode pins the picture to the parent's bottom too, and the box, anchored
        // only at the bottom, overlaps the lower part of the image.
        if(data.mIsOutside) {
            constraintSet.connect(markBoxId, ConstraintSet.TOP, pictureId, ConstraintSet.BOTTOM);
        } else {
            constraintSet.connect(pictureId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        // layoutImgBox must be the direct parent of both views for these parent-relative
        // constraints to apply.
        constraintSet.applyTo(binding.layoutImgBox);
        // - 设置是否全局隐藏遮罩
        binding.watermarkBoxInclude.layoutMarkBox.setVisibility(mSettingInfo.mDisableMark ? View.GONE:View.VISIBLE);
        // step2: 设置图片，做预处理
        data.resetSize();
        GraphicUtil.loadImage(data.mPictureUri, binding.imgPicture, true, null);
        if(mItemClickListener != null)
            binding.cardviewPicture.setOnClickListener(v -> mItemClickListener.OnItemClicked(holder.getAdapterPosition()));
        // step3: 最后依图片宽度尺寸生成遮罩水印
        binding.imgPicture.post(() -> {
            int imgWidth = binding.imgPicture.getWidth();
            data.setTargetSize(imgWidth, binding.imgPicture.getHeight());
            WatermarkBox box = new WatermarkBox(binding.watermarkBoxInclude, data);
            box.generate(imgWidth);
        });
    }

    @Override
    public ViewBinding onCreateViewBinding(final ViewGroup parent) {
        return ItemPictureBinding.inflate(LayoutInflater.from(mContext), parent, false);
    }

    public int addActivityResult(final ActivityResult result) {
        int localCounter = 0;
        // Returns 0 without touching the list for a null result, a result without data, or a
        // cancelled pick.
        if (result == null) return localCounter;
        if (result.getData() == null) return localCounter;
        if (result.getResultCode() != Activity.RESULT_OK) return localCounter;
        Intent intent = result.getData();
        // The start position is taken before anything is added, so the notified range covers the
        // appended block; with 5 items and 3 new ones, positions 5 to 7 are inserted.
        int position = getItemCount();
        ClipData clipData = intent.getClipData();
        // 多选的情况
        if (clipData != null) {
            for (int i=0; i<clipData.getItemCount(); i++) {
                if(addSingleData(clipData.getItemAt(i).getUri())) localCounter += 1;
            }
        } else { // 单选的情况
            if(addSingleData(intent.getData())) localCounter += 1;
        }
        // Notifying only when something was added avoids an empty insert notification when every
        // Uri was rejected.
        if(localCounter > 0) {
            notifyItemRangeInserted(position, localCounter);
        }
        return localCounter;
    }

    /**
     * uriList must not be null, since the for-each loop throws NullPointerException on null.
     */
    public int addUriList(final List<Uri> uriList) {
        int localCounter = 0;
        int position = getItemCount();
        for (Uri uri : uriList) {
            if(addSingleData(uri)) localCounter += 1;
        }
        if(localCounter > 0) {
            notifyItemRangeInserted(position, localCounter);
            LogUtil.d("input %d", localCounter);
        }
        return localCounter;
    }

    /**
     * Only changes mList; the caller is responsible for notifying the adapter about the insert.
     */
    private boolean addSingleData(Uri uri) {
        // 逐条添加数据，不刷新列表；重复的Uri不添加
        if (uri == null) return false;
        GlobalViewModel viewModel = ContextUtil.getGlobalViewModel();
        // A linear scan compares each existing Uri with Objects.equals, so a picture already in
        // the list is never added twice.
        for (PictureData item: mList) {
            if(Objects.equals(item.mPictureUri, uri)) return false;
        }
        PictureData data = new PictureData(uri);
        // A picture is kept only when loadExif succeeds; it then takes on a copy of the default
        // template's settings before being appended.
        if(data.loadExif()) {
            data.copyfrom(viewModel.mDefaultTemplateInfo.mSettingData);
            mList.add(data);
            return true;
        }
        return false;
    }

    public boolean addSingleFile(Uri uri) {
        boolean isOK = addSingleData(uri);
        if(isOK) {
            // A new item is always appended at the end, so its position is the last index.
            notifyItemInserted(mList.size() - 1);
        }
        return isOK;
    }

}
