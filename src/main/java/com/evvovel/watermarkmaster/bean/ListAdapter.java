/*
 * A base RecyclerView adapter over a caller-supplied list, with subclasses providing one
 * ViewBinding per row, which is wrapped in a ListViewHolder. Each mutating method changes the list
 * and then fires the matching notify call, so RecyclerView can animate the change. While the list
 * is null the count is zero and most mutators do nothing. The click listener is only stored here,
 * for subclasses to invoke.
 */
package com.evvovel.watermarkmaster.bean;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.Collection;
import java.util.List;

public abstract class ListAdapter<T> extends RecyclerView.Adapter<ListViewHolder> {
    protected Context mContext;
    protected List<T> mList;
    protected ItemClickListener<T> mItemClickListener;

    public ListAdapter(final Context context) {
        mContext = context;
    }

    public ListAdapter(final Context context, final List<T> dataList) {
        // The list is kept by reference, so changes made to it directly skip the notify calls.
        mList = dataList;
        mContext = context;
    }

    public abstract ViewBinding onCreateViewBinding(ViewGroup parent);

    public T getItem(final int position) {
        if (validPosition(position)) {
            return mList.get(position);
        }
        return null;
    }

    public void add(final int position, final T data) {
        if (data == null) return;
        // position may equal the size, which appends; null data is ignored.
        if (mList == null || position < 0 || position > mList.size()) return;
        mList.add(position, data);
        notifyItemInserted(position);
    }

    public void add(final T data) {
        if (mList == null || data == null) {
            return;
        }
        mList.add(data);
        notifyItemInserted(mList.size() - 1);
    }

    public void addWithoutNotify(final T data) {
        // Callers must notify RecyclerView themselves afterwards, or its item count goes stale;
        // unlike add, null is accepted.
        if (mList == null) return;
        mList.add(data);
    }

    public void addAll(final Collection<? extends T> newData) {
        if (newData == null || mList == null) return;
        int oldSize = mList.size();
        mList.addAll(newData);
        // The insert range starts at the old size: with 3 items, adding 2 notifies the range (3,
        // 2).
        notifyItemRangeInserted(oldSize, newData.size());
    }

    public T remove(int position) {
        if (!validPosition(position)) {
            return null;
        }
        // The size is read before removal so the changed range reaches the old end and rows that
        // shifted up get rebound.
        int count = mList.size();
        T ret = mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, count - position);
        return ret;
    }

    public void clear() {
        // getItemCount is 0 for a null list, so clear does nothing then and never touches mList.
        int count = getItemCount();
        if (count > 0) {
            mList.clear();
            notifyItemRangeRemoved(0, count);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListViewHolder(onCreateViewBinding(parent));
    }

    public boolean validPosition(int index) {
        return index > -1 && index < getItemCount();
    }

    public interface ItemClickListener<T> {
        void OnItemClicked(int position);
    }

    public void setOnItemClickListener(final ItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    public void setList(final List<T> list) {
        if (mList != null) {
            // Removal of the old rows is announced before the swap, while their count is still
            // known.
            notifyItemRangeRemoved(0, mList.size());
        }
        mList = list;
        notifyItemRangeInserted(0, getItemCount());
    }

    public List<T> getList() {
        return mList;
    }
}
