/*
 * Lists the mark text's content items vertically, with touch gestures handled by
 * TextContentItemTouchCallback and a button that adds custom items. Tapping an item puts it into
 * the view model's mTextContentItem along with its position range, then opens ExifSelectDialog.
 * When mTextContentItem changes, the observer refreshes that range of rows and posts the mark
 * text. A switch shows or hides the list and add button and stores the choice in mVisible.
 */
package com.evvovel.watermarkmaster.texteditmodule.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.evvovel.watermarkmaster.GlobalViewModel;
import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.bean.EXIFType;
import com.evvovel.watermarkmaster.bean.ItemPosition;
import com.evvovel.watermarkmaster.bean.MarkTextInfo;
import com.evvovel.watermarkmaster.bean.TextContentItemInfo;
import com.evvovel.watermarkmaster.databinding.FragmentTextContentBinding;
import com.evvovel.watermarkmaster.texteditmodule.textcontent.ExifSelectDialog;
import com.evvovel.watermarkmaster.texteditmodule.textcontent.TextContentAdapter;
import com.evvovel.watermarkmaster.texteditmodule.textcontent.TextContentItemTouchCallback;
import com.evvovel.watermarkmaster.utils.ContextUtil;

import java.util.List;

public class TextContentFragment extends Fragment {

    private FragmentTextContentBinding mBinding;

    public static TextContentFragment newInstance() {
        return new TextContentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        mBinding = FragmentTextContentBinding.inflate(inflater, container, false);
        final GlobalViewModel globalViewModel = ContextUtil.getGlobalViewModel();
        final MarkTextInfo markTextInfo = globalViewModel.mMarkText.getData();
        final LinearLayoutManager manager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        // The adapter is built on the mark text's own mContentList.
        final TextContentAdapter adapter = new TextContentAdapter(requireContext(), markTextInfo.mContentList);
        final TextContentItemTouchCallback itemTouchCallback = new TextContentItemTouchCallback(adapter);
        // Attaching the helper makes the recycler view pass drag and swipe gestures to the
        // callback, which wraps the same adapter.
        new ItemTouchHelper(itemTouchCallback).attachToRecyclerView(mBinding.rvContents);

        adapter.setOnItemClickListener(position -> {
            globalViewModel.mTextContentItem.setData(adapter.getItem(position));
            // The extra data records which rows the dialog edit covers: one row at the tapped
            // index. The observer reads it back.
            final ItemPosition pos = globalViewModel.mTextContentItem.getExtraData();
            pos.mCount = 1;
            pos.mStartIndex = position;
            final DialogFragment dialog = new ExifSelectDialog();
            dialog.show(getChildFragmentManager(), null);
        });

        // Any gesture reported by the adapter is posted as a mark text change.
        adapter.setGestureListener(
                () -> globalViewModel.mMarkText.postNotify(this)
        );

        globalViewModel.mTextContentItem.observe(getViewLifecycleOwner(), content -> {
            final ItemPosition pos = globalViewModel.mTextContentItem.getExtraData();
            // Only the recorded range is redrawn; a tap on row 2 gives start 2 and count 1.
            adapter.notifyItemRangeChanged(pos.mStartIndex, pos.mCount);
            globalViewModel.mMarkText.postNotify(this);
        });

        mBinding.rvContents.setLayoutManager(manager);
        mBinding.rvContents.setAdapter(adapter);

        mBinding.switchSystemstyle.setChecked(markTextInfo.mVisible);
        mBinding.btnAddContentItem.setVisibility(markTextInfo.mVisible ? View.VISIBLE : View.GONE);
        // List visibility follows the switch, which has just been set from mVisible.
        mBinding.rvContents.setVisibility(mBinding.switchSystemstyle.isChecked() ? View.VISIBLE : View.GONE);

        // The switch listener is attached after the initial setChecked, so that first write does
        // not post.
        mBinding.switchSystemstyle.setOnCheckedChangeListener(
                (compoundButton, bChecked) -> {
                    mBinding.rvContents.setVisibility(bChecked ? View.VISIBLE : View.GONE);
                    mBinding.btnAddContentItem.setVisibility(bChecked ? View.VISIBLE : View.GONE);
                    markTextInfo.mVisible = bChecked;
                    globalViewModel.mMarkText.postNotify(this);
                });

        mBinding.btnAddContentItem.setOnClickListener(view -> {
            // A new item of type EXIT_USER_CUSTOM, with the hint string as its text, is added only
            // while the count is below MAX_CONTENT_ITEM_NUM. Otherwise a short Snackbar is shown.
            if (adapter.getItemCount() < Constants.MAX_CONTENT_ITEM_NUM) {
                final TextContentItemInfo item = new TextContentItemInfo();
                item.mContentText = getString(R.string.txt_exif_user_custom_hint);
                item.mContentType = EXIFType.EXIT_USER_CUSTOM;
                adapter.add(item);
                globalViewModel.mMarkText.postNotify(this);
            } else {
                Snackbar.make(mBinding.layoutMain, R.string.tip_item_count_limit, Snackbar.LENGTH_SHORT)
                        .show();
            }
        });
        return mBinding.getRoot();
    }

    /**
     * Clears dst, then appends a new TextContentItemInfo filled through copyfrom for each src
     * item. If src and dst are the same list, the clear empties src first and dst ends up empty.
     */
    public void copyList(List<TextContentItemInfo> src, List<TextContentItemInfo> dst) {
        dst.clear();
        for (TextContentItemInfo info : src) {
            final TextContentItemInfo item = new TextContentItemInfo();
            item.copyfrom(info);
            dst.add(item);
        }

    }

}
