/*
 * RecyclerView holder that keeps the view binding whose root view it wraps, so an adapter reaches
 * child views through mBinding.
 */
package com.evvovel.watermarkmaster.bean;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public class ListViewHolder extends RecyclerView.ViewHolder {
    public ViewBinding mBinding;

    public ListViewHolder(final ViewBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }
}
