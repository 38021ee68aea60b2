/*
 * Grid-list adapter for font entries that keeps one selected font by database id and one editing
 * mode for all rows. A click selects a font and refreshes only the row that was selected before.
 * In editing mode rows are disabled, and file-backed entries show a remove button. Fonts picked
 * from the system chooser are copied into the app's CustomFonts folder, inserted through the font
 * DAO on an io thread, and appended to the list on the main thread. A removal deletes the database
 * row first and the copied file after it.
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
import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.bean.ListAdapter;
import com.evvovel.watermarkmaster.bean.ListViewHolder;
import com.evvovel.watermarkmaster.databinding.ItemMarkFontBinding;
import com.evvovel.watermarkmaster.roomdb.MarkFont;
import com.evvovel.watermarkmaster.ui.widgets.ProgressBarDialog;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.FileSystemUtil;
import com.evvovel.watermarkmaster.utils.LogUtil;
import com.evvovel.watermarkmaster.utils.UIUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class MarkFontsAdapter extends ListAdapter<MarkFont> {

    /**
     * Selection is tracked by database id rather than list position, so it stays with the same
     * font when rows are added or removed.
     */
    private int mCurrentDBId = Constants.FONT_DBID_SANS;

    /**
     * Shared by every row: while true, buttons are disabled, nothing is shown checked and clicks
     * are ignored.
     */
    private boolean mIsEditing = false;

    public MarkFontsAdapter(Context context, List<MarkFont> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        //DataBinding
        if (!(holder.mBinding instanceof ItemMarkFontBinding)) {
            return;
        }

        ItemMarkFontBinding binding = (ItemMarkFontBinding) holder.mBinding;
        final MarkFont fontItem = getItem(position);
        if (fontItem == null) {
            return;
        }

        // Captured at bind time and reported to the click listener as the clicked position.
        final int thisPosition = holder.getAdapterPosition();

        if (mItemClickListener != null) {
            binding.faceButton.setOnClickListener(view -> {
                if (mIsEditing) {
                    return;
                }

                // The old id is kept before it is overwritten so that row can be redrawn
                // unchecked; the new row is checked directly below instead of through a notify.
                int oldDBId = mCurrentDBId;
                //避免更新多次
                if (mCurrentDBId != fontItem.mDBId) {
                    mCurrentDBId = fontItem.mDBId;
                    //只刷新之前选中的项
                    notifyDBItemChanged(oldDBId);
                }
                binding.faceButton.setChecked(true);
                mItemClickListener.OnItemClicked(thisPosition);
            });
        }

        // Only fonts stored as files can be removed, and only in editing mode; other fonts never
        // show the remove button.
        if (fontItem.isPhyPath()) {
            binding.imgRemove.setVisibility(mIsEditing ? View.VISIBLE : View.GONE);
        } else {
            binding.imgRemove.setVisibility(View.GONE);
        }

        binding.faceButton.setText(fontItem.mName);
        binding.faceButton.setTypeface(fontItem.mFace);
        binding.faceButton.setChecked(!mIsEditing && mCurrentDBId == fontItem.mDBId);
        binding.faceButton.setEnabled(!mIsEditing);

        binding.imgRemove.setOnClickListener(view -> {
            ProgressBarDialog progressBarDialog = new ProgressBarDialog(mContext);
            progressBarDialog.setCancelable(false);
            progressBarDialog.setContentText(mContext.getString(R.string.txt_progress_dialog_title));
            progressBarDialog.show();
            // The row is removed only after the database delete finishes; the non-cancelable
            // progress dialog stays up until the delete succeeds or fails.
            @SuppressLint("CheckResult") Disposable d = ContextUtil.mDB.markFontDao().delete(fontItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        // The copied font file is deleted only after its row is gone from the
                        // database, and only for file-backed fonts.
                        if (fontItem.isPhyPath()) {
                            FileSystemUtil.deleteFile(fontItem.mPath);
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
        return ItemMarkFontBinding.inflate(LayoutInflater.from(mContext), parent, false);
    }

    /**
     * Returns how many picked fonts were copied, or 0 for a null result, missing data or any
     * result code other than RESULT_OK. A multi-select pick fills ClipData and a single pick fills
     * getData(), so both are read.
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
                Uri fontUri = item.getUri();
                if (addSingleData(fontUri)) {
                    ret++;
                }
            }
        } else {
            Uri fontUri = data.getData();
            ret = addSingleData(fontUri) ? 1 : 0;
        }

        return ret;
    }


    /**
     * True means the file copy succeeded. The database insert runs asynchronously afterwards, so a
     * later insert failure is still counted and only shows an error message.
     */
    private boolean addSingleData(Uri fontUri) {
        if (mList == null) {
            return false;
        }

        if (fontUri == null) {
            return false;
        }

        // The copy gets a WM_FONT_ prefixed name with the source's extension, under the app's
        // private files directory.
        String fileName = FileSystemUtil.generateFilename("WM_FONT_",
                FileSystemUtil.getExtensionName(mContext.getContentResolver(), fontUri));
        String targetPath = mContext.getFilesDir().getAbsolutePath()
                + File.separator + "CustomFonts"
                + File.separator + fileName;

        if (FileSystemUtil.copyFile(mContext.getContentResolver(), fontUri, targetPath)) {

            MarkFont font = new MarkFont(Constants.FONT_IN_FILE, targetPath);
            font.init(mContext);
            @SuppressLint("CheckResult") Disposable d = ContextUtil.mDB.markFontDao().add(font)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(id -> {
                        // The entry is appended only after the insert returns its id, so the new
                        // font carries its database id when it is listed.
                        font.mDBId = id.intValue();
                        mList.add(font);
                        notifyItemInserted(mList.size() - 1);
                        LogUtil.d("font data insert ok : dbId:%d", font.mDBId);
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
     * The list is emptied at once, before the DAO clear runs; a failure only shows an error and
     * does not restore the rows.
     */
    public void removeAllFonts() {
        clear();
        @SuppressLint("CheckResult") Disposable d = ContextUtil.mDB.markFontDao().clear()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { }, throwable -> {
                    throwable.printStackTrace();
                    String text = String.format(mContext.getString(R.string.tip_db_error), throwable);
                    UIUtil.showErrorMessage(mContext, text);
                });
    }

    /**
     * Rebinds every row so the disabled state, checked state and remove buttons follow the new
     * mode.
     */
    public void editFont(boolean isEditing) {
        mIsEditing = isEditing;
        int itemCount = mList.size();
        if (itemCount > 0) {
            notifyItemRangeChanged(0, itemCount);
        }
    }

    /**
     * Only the previously selected row is refreshed; the newly selected row is not notified here.
     */
    public void setCurrentDBId(int dbID) {
        int oldDBId = mCurrentDBId;
        if (mCurrentDBId != dbID) {
            mCurrentDBId = dbID;

            //只刷新之前选中的项
            notifyDBItemChanged(oldDBId);
        }
    }

    /**
     * Linear scan for the first row with that id; nothing is notified if no row has it.
     */
    private void notifyDBItemChanged(int dbId) {
        for (int i = 0; i < mList.size(); i++) {
            MarkFont item = mList.get(i);
            if (item.mDBId == dbId) {
                notifyItemChanged(i);
                break;
            }
        }
    }

}
