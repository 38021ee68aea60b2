/*
 * Binds text content items into list rows and applies drag and swipe gestures to the shared list.
 * Custom items show their text as is. Other items show the EXIF type name, a fixed label and the
 * stored text, with an extra leading icon. Reordering and swiping both edit the base class list in
 * place, notify RecyclerView, then fire the optional gesture listener.
 */
package com.evvovel.watermarkmaster.texteditmodule.textcontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.bean.EXIFType;
import com.evvovel.watermarkmaster.bean.ListAdapter;
import com.evvovel.watermarkmaster.bean.ListViewHolder;
import com.evvovel.watermarkmaster.bean.RecyclerViewItemTouchListener;
import com.evvovel.watermarkmaster.bean.TextContentItemInfo;
import com.evvovel.watermarkmaster.databinding.ItemTextContentBinding;

import java.util.List;

public class TextContentAdapter extends ListAdapter<TextContentItemInfo> implements RecyclerViewItemTouchListener {
    private OnGestureListener mGestureListener;

    public TextContentAdapter(Context context, List<TextContentItemInfo> infos) {
        // Mutable List
        super(context, infos);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        if (!(holder.mBinding instanceof ItemTextContentBinding)) return;
        ItemTextContentBinding binding = (ItemTextContentBinding)holder.mBinding;
        TextContentItemInfo item = getItem(position);
        if (item == null) return;

        if (item.mContentType != EXIFType.EXIT_USER_CUSTOM) {
            binding.textContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_exif_16dp,0 ,R.drawable.ic_angle_right_thin,0);
            // Looks up the display name by using mContentType as an index into EXIF_TYPE_NAMES,
            // then joins the name, the label and the stored text with single spaces.
            String finalText = String.format("%s %s %s", mContext.getString(Constants.EXIF_TYPE_NAMES[item.mContentType]), mContext.getString(R.string.txt_exif_fail_on_item), item.mContentText);
            binding.textContent.setText(finalText);
        } else {
            // Drawables are set on both branches because rows are recycled; without this, a custom
            // row reusing an EXIF row would keep the EXIF icon.
            binding.textContent.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_angle_right_thin,0);
            binding.textContent.setText(item.mContentText);
        }
        binding.textContent.setOnClickListener(v -> {
            // The position is read at click time because the bound position goes stale after moves
            // or removals; it can be -1 if the row is no longer in the adapter.
            if (mItemClickListener != null) mItemClickListener.OnItemClicked(holder.getAdapterPosition());
        });
    }

    @Override
    public ViewBinding onCreateViewBinding(ViewGroup parent) {
        return ItemTextContentBinding.inflate(LayoutInflater.from(mContext), parent, false);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (mList == null) return;
        int size = mList.size();
        // Out-of-range positions are ignored without notifying or firing the listener.
        if (fromPosition >= size || fromPosition < 0 || toPosition >= size || toPosition < 0) return;
        // Remove then insert shifts the items in between; for [A, B, C] moving 0 to 2, removing A
        // gives [B, C] and inserting at 2 gives [B, C, A].
        TextContentItemInfo info = mList.remove(fromPosition);
        if (info == null) return;
        mList.add(toPosition, info);
        notifyItemMoved(fromPosition, toPosition);
        if (mGestureListener != null) mGestureListener.onGestured();
    }

    @Override
    public void onItemSwiped(int position) {
        remove(position);
        if (mGestureListener != null) mGestureListener.onGestured();
    }

    /**
     * Fired after every completed reorder or swipe removal, but not when a move is rejected.
     */
    public interface OnGestureListener {
        void onGestured();
    }

    public void setGestureListener(OnGestureListener listener) {
        this.mGestureListener = listener;
    }
}
