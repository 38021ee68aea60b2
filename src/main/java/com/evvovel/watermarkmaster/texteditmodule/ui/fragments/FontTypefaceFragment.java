/*
 * Shows the font list from the shared view model in a three-column grid and lets the user pick the
 * font for the mark text. Picking stores the font's database id in the mark text and posts. In
 * edit mode, picks are ignored and the add and OK buttons appear. Adding fonts first goes through
 * a storage write permission check, then opens a multi-select document picker whose result is
 * passed straight to the adapter.
 */
package com.evvovel.watermarkmaster.texteditmodule.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evvovel.watermarkmaster.GlobalViewModel;
import com.evvovel.watermarkmaster.bean.MarkTextInfo;
import com.evvovel.watermarkmaster.databinding.FragmentFontTypefaceBinding;
import com.evvovel.watermarkmaster.marksetting.MarkFontsAdapter;
import com.evvovel.watermarkmaster.roomdb.MarkFont;
import com.evvovel.watermarkmaster.utils.CheckPermissionAdapter;
import com.evvovel.watermarkmaster.utils.ContextUtil;

public class FontTypefaceFragment extends Fragment {

    private GlobalViewModel mGlobalViewModel;
    private FragmentFontTypefaceBinding mBinding;
    private MarkFontsAdapter mAdapter;
    /**
     * True while edit mode is shown; the item click handler returns early while it is set.
     */
    private boolean mIsEditing = false;

    public static FontTypefaceFragment newInstance() {
        return new FontTypefaceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        mBinding = FragmentFontTypefaceBinding.inflate(inflater, container, false);
        mGlobalViewModel = ContextUtil.getGlobalViewModel();
        initAdapter();

        mBinding.editBtn.setOnClickListener(v -> editFont(true));
        mBinding.addBtn.setOnClickListener(v -> addFonts());
        mBinding.okBtn.setOnClickListener(v -> editFont(false));
        return mBinding.getRoot();
    }

    /**
     * Switches modes. In edit mode the edit button is hidden and the tips, add and OK views are
     * shown; leaving edit mode reverses this. The adapter is told as well.
     */
    private void editFont(boolean bEdit) {
        mIsEditing = bEdit;
        mBinding.editBtn.setVisibility(bEdit ? View.GONE : View.VISIBLE);
        mBinding.tipsTxt.setVisibility(bEdit ? View.VISIBLE : View.GONE);
        mBinding.addBtn.setVisibility(bEdit ? View.VISIBLE : View.GONE);
        mBinding.okBtn.setVisibility(bEdit ? View.VISIBLE : View.GONE);
        mAdapter.editFont(bEdit);
    }

    private void addFonts() {
        // The second argument refers back to this same method; the third builds and launches the
        // picker intent.
        CheckPermissionAdapter.runWithPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                this::addFonts,
                () -> {
                    final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    // The picker accepts any MIME type, allows multiple selection, and offers only
                    // openable documents.
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    mIntentLauncher.launch(intent);
                });
    }

    private void initAdapter() {
        final GridLayoutManager manager = new GridLayoutManager(requireContext(), 3);
        mAdapter = new MarkFontsAdapter(requireContext(), mGlobalViewModel.mFontList);
        final MarkTextInfo markTextInfo = mGlobalViewModel.mMarkText.getData();
        // The adapter is given the database id of the font currently set on the mark text.
        mAdapter.setCurrentDBId(markTextInfo.mFontDBId);
        mAdapter.setOnItemClickListener(position -> {
            if (mIsEditing) {
                return;
            }
            final MarkFont font = mAdapter.getItem(position);
            // Writes into the mark text object captured when the adapter was set up, then posts
            // the change.
            markTextInfo.mFontDBId = font.mDBId;
            mGlobalViewModel.mMarkText.postNotify(this);
        });
        mBinding.rvFonts.setAdapter(mAdapter);
        mBinding.rvFonts.setLayoutManager(manager);
    }

    //////////////////////////////////////////////////////////////////////////////
    // Font Import
    private final ActivityResultLauncher<Intent> mIntentLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::addActivityResult);

    /**
     * The launcher is registered in a field initializer, during construction, which the Activity
     * Result API requires to happen before the fragment is created. Its result goes to the adapter
     * unchanged.
     */
    private void addActivityResult(ActivityResult activityResult) {
        mAdapter.addActivityResult(activityResult);
    }

}
