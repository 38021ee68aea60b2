/*
 * Grid-list adapter for watermark icons, each carrying its own editing flag that controls its
 * remove button. Icons load through GraphicUtil from a stored file path or from a resource id; any
 * other icon gets an empty image. Images picked from the system chooser are copied into the app's
 * CustomIcons folder, inserted through the icon DAO on an io thread, and appended on the main
 * thread. A removal deletes the database row before the copied file.
 */
package com.evvovel.watermarkmaster.marksetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.bean.ListAdapter;
import com.evvovel.watermarkmaster.bean.ListViewHolder;
import com.evvovel.watermarkmaster.databinding.ItemMarkIconBinding;
import com.evvovel.watermarkmaster.roomdb.MarkIcon;
import com.evvovel.watermarkmaster.ui.widgets.ProgressBarDialog;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.FileSystemUtil;
import com.evvovel.watermarkmaster.utils.GraphicUtil;
import com.evvovel.watermarkmaster.utils.LogUtil;
import com.evvovel.watermarkmaster.utils.UIUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class MarkIconAdapter extends ListAdapter<MarkIcon> {

    public MarkIconAdapter(Context context, List<MarkIcon> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        //DataBinding
        if (!(holder.mBinding instanceof ItemMarkIconBinding)) {
            return;
        }

        ItemMarkIconBinding binding = (ItemMarkIconBinding) holder.mBinding;
        final MarkIcon iconItem = getItem(position);
        if (iconItem == null) {
            return;
        }

        if (mItemClickListener != null) {
            // The bind-time position is reported, and the listener handles the selection itself.
            binding.imgIcon.setOnClickListener(view -> mItemClickListener.OnItemClicked(position));
        }

        // Editing state lives on each icon rather than in the adapter, so editIcons must set every
        // item before rebinding.
        binding.imgRemove.setVisibility(iconItem.mEditing ? View.VISIBLE : View.GONE);
        // File paths are checked before resource ids, so an icon for which both checks pass is
        // loaded from the file.
        if (iconItem.isPhyPath()) {
            GraphicUtil.loadImage(iconItem.mPhyPath, binding.imgIcon, true, null);
        } else if (iconItem.isResPath()) {
            GraphicUtil.loadImage(iconItem.mResId, binding.imgIcon, true, null);
        } else {
            // Clears any image left over from a recycled row.
            binding.imgIcon.setImageDrawable(null);
        }

        // The remove listener is wired for every icon, including resource-backed ones; only the
        // button's visibility depends on the editing flag.
        binding.imgRemove.setOnClickListener(view -> {
            ProgressBarDialog progressBarDialog = new ProgressBarDialog(mContext);
            progressBarDialog.setCancelable(false);
            progressBarDialog.setContentText(mContext.getString(R.string.txt_progress_dialog_title));
            progressBarDialog.show();
            @SuppressLint("CheckResult") Disposable d = ContextUtil.mDB.markIconDao().delete(iconItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        // Only file-backed icons own a copied file to delete, and it is deleted
                        // only after the database delete succeeds.
                        if (iconItem.isPhyPath()) {
                            FileSystemUtil.deleteFile(iconItem.mPhyPath);
                        }
                        progressBarDialog.dismiss();
                        remove(position);
                    }, throwable -> {
                        throwable.printStackTrace();
                        progressBarDialog.dismiss();
                        String text = String.format(mContext.getString(R.string.tip_db_error), throwable);
                        UIUtil.showErrorMessage(mContext, text);
                    });
        });
    }


    @Override
    public ViewBinding onCreateViewBinding(ViewGroup parent) {
        return ItemMarkIconBinding.inflate(LayoutInflater.from(mContext), parent, false);
    }

    /**
     * Counts picked images whose copy succeeded, or returns 0 for a null result, missing data or a
     * result code other than RESULT_OK. Multi-select results arrive in ClipData and single picks
     * in getData().
     */
    public int addActivityResult(ActivityResult result) {
        if (result == null) {
            return 0;
        }

        if (result.getData() == null) {
            return 0;
        }

        if (result.getResultCode() != Activity.RESULT_OK) {
            return 0;
        }
        int ret;
        Intent data = result.getData();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            ret = 0;
            int itemCount = clipData.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri imgUri = item.getUri();
                if (addSingleData(imgUri)) {
                    ret++;
                }
            }
        } else {
            Uri imgUri = data.getData();
            ret = addSingleData(imgUri) ? 1 : 0;
        }

        return ret;
    }


    /**
     * Returns true as soon as the copy succeeds; the insert finishes later, so its failure is only
     * reported as an error message.
     */
    private boolean addSingleData(Uri imgUri) {
        if (mList == null) {
            return false;
        }

        if (imgUri == null) {
            return false;
        }

        String fileName = FileSystemUtil.generateFilename("WM_ICON_",
                FileSystemUtil.getExtensionName(mContext.getContentResolver(), imgUri));
        String targetPath = mContext.getFilesDir().getAbsolutePath()
                + File.separator + "CustomIcons"
                + File.separator + fileName;

        if (FileSystemUtil.copyFile(mContext.getContentResolver(), imgUri, targetPath)) {
            MarkIcon icon = new MarkIcon(targetPath);
            // New icons start in editing mode, matching the activity, which offers adding only
            // while editing.
            icon.mEditing = true;
            @SuppressLint("CheckResult") Disposable d = ContextUtil.mDB.markIconDao().add(icon)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(id -> {
                        // The id from the insert is stored before the icon is appended, so a later
                        // delete targets the right row.
                        icon.mDBId = id.intValue();
                        mList.add(icon);
                        notifyItemInserted(mList.size() - 1);
                        LogUtil.d("icon data insert ok : dbId:%d", icon.mDBId);
                    }, throwable -> {
                        throwable.printStackTrace();
                        String text = String.format(mContext.getString(R.string.tip_db_error), throwable);
                        UIUtil.showErrorMessage(mContext, text);
                    });
            return true;
        }

        return false;
    }

    /**
     * Empties the list immediately; the database clear runs afterwards, and a failure does not
     * bring the rows back.
     */
    public void removeAllIcons() {
        clear();
        @SuppressLint("CheckResult") Disposable d = ContextUtil.mDB.markIconDao().clear()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { }, throwable -> {
                    throwable.printStackTrace();
                    String text = String.format(mContext.getString(R.string.tip_db_error), throwable);
                    UIUtil.showErrorMessage(mContext, text);
                });
    }

    /**
     * Sets the flag on each icon and rebinds all rows; with an empty list the range notify covers
     * zero items.
     */
    public void editIcons(boolean isEditing) {
        if (mList == null) {
            return;
        }

        int itemCount = mList.size();
        for (MarkIcon icon : mList) {
            icon.mEditing = isEditing;
        }
        notifyItemRangeChanged(0, itemCount);
    }
}
