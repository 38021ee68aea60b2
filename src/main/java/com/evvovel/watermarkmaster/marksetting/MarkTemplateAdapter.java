/*
 * Adapter for saved templates that tracks one selection by list position. Tapping a row selects it
 * and redraws only the previous one. Removing a non-default template deletes it through the
 * template DAO, then shifts the stored selection to match the shorter list. Callers can read, set
 * or clear the selection from outside.
 */
package com.evvovel.watermarkmaster.marksetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.bean.ListAdapter;
import com.evvovel.watermarkmaster.bean.ListViewHolder;
import com.evvovel.watermarkmaster.databinding.ItemSettingTemplateBinding;
import com.evvovel.watermarkmaster.roomdb.TemplateInfo;
import com.evvovel.watermarkmaster.ui.widgets.ProgressBarDialog;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.UIUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class MarkTemplateAdapter extends ListAdapter<TemplateInfo> {

    /**
     * -1 means nothing is selected; any other value is an index into the list.
     */
    private int mCurrentSelectedPosition = -1;

    public MarkTemplateAdapter(Context context, List<TemplateInfo> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        //DataBinding
        if (!(holder.mBinding instanceof ItemSettingTemplateBinding)) {
            return;
        }

        // The item is looked up by the holder's adapter position, which is also used for clicks
        // and removal.
        final int thisPosition = holder.getAdapterPosition();
        ItemSettingTemplateBinding binding = (ItemSettingTemplateBinding) holder.mBinding;
        TemplateInfo item = getItem(thisPosition);
        if (item == null) {
            return;
        }

        binding.btnTemplateMain.setText(item.mName);
        // Default templates keep their layout slot but hide the remove button, so they cannot be
        // deleted from this row.
        binding.imgTemplateRemove.setVisibility(item.mIsDefault ? View.INVISIBLE : View.VISIBLE);
        binding.btnTemplateMain.setChecked(mCurrentSelectedPosition == position);

        if (mItemClickListener != null) {
            binding.btnTemplateMain.setOnClickListener(view -> {
                // Only the old row is notified; the tapped row is checked directly rather than
                // rebound.
                int oldPosition = mCurrentSelectedPosition;
                if (oldPosition != thisPosition) {
                    mCurrentSelectedPosition = thisPosition;
                    if (oldPosition >= 0) {
                        notifyItemChanged(oldPosition);
                    }
                }
                binding.btnTemplateMain.setChecked(true);
                mItemClickListener.OnItemClicked(thisPosition);
            });
        }

        binding.imgTemplateRemove.setOnClickListener(view -> {
            ProgressBarDialog progressBarDialog = new ProgressBarDialog(mContext);
            progressBarDialog.setCancelable(false);
            progressBarDialog.setContentText(mContext.getString(R.string.txt_progress_dialog_title));
            progressBarDialog.show();
            @SuppressLint("CheckResult") Disposable d = ContextUtil.mDB.templateDao().delete(item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        progressBarDialog.dismiss();
                        remove(thisPosition);
                        // Keeps the selection on the same template. With selection 3, removing row
                        // 1 leaves it at 2, and removing the selected row clears it to -1.
                        if (mCurrentSelectedPosition == thisPosition) mCurrentSelectedPosition = -1;
                        else if (mCurrentSelectedPosition > thisPosition) mCurrentSelectedPosition--;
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
        return ItemSettingTemplateBinding.inflate(LayoutInflater.from(mContext), parent, false);
    }

    /**
     * Besides dropping the position, resets the item's mIsChecked flag and redraws the old row;
     * does nothing when no row is selected.
     */
    public void clearSelected() {
        int oldPosition = mCurrentSelectedPosition;
        if (oldPosition >= 0) {
            TemplateInfo item = getItem(mCurrentSelectedPosition);
            if (item != null) {
                item.mIsChecked = false;
            }
            mCurrentSelectedPosition = -1;
            notifyItemChanged(oldPosition);
        }
    }

    public int getCurrentSelectPosition() {
        return mCurrentSelectedPosition;
    }

    /**
     * Both the old and the new row are redrawn; a negative position just clears the selection.
     */
    public void setCurrentSelectPosition(int position) {
        int oldPosition = mCurrentSelectedPosition;
        if (oldPosition != position) {
            mCurrentSelectedPosition = position;
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition);
            }

            if (mCurrentSelectedPosition >= 0) {
                notifyItemChanged(mCurrentSelectedPosition);
            }
        }
    }

    public TemplateInfo getCurrentSelectedItem() {
        return getItem(mCurrentSelectedPosition);
    }

}
