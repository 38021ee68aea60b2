/*
 * A bottom-sheet dialog that builds one filled text field for each entry in the shared
 * CustomTextInputData and stacks them with a ConstraintSet. init stores each new edit on its
 * entry. On confirm, every entry reads its edit before the listener is called and the dialog is
 * dismissed.
 */
package com.evvovel.watermarkmaster.ui.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvovel.watermarkmaster.bean.CustomTextInputData;
import com.evvovel.watermarkmaster.databinding.DialogCustomTextInputBinding;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.ConvertUtil;

public class CustomTextInputDialog extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogCustomTextInputBinding binding = DialogCustomTextInputBinding.inflate(inflater, container, false);
        // This data is used with no null check, and its first mCount entries must all exist.
        final CustomTextInputData inputData = ContextUtil.getGlobalViewModel().mCustomTextInputData;
        init(binding, inputData);

        binding.imgTextInputConfirm.setOnClickListener((v) -> {
            // Every entry reads its edit before the listener runs, so the listener sees all the
            // new texts together.
            for (int i = 0; i < inputData.mCount; i++) {
                inputData.mInputDatas[i].readEdit();
            }

            if (inputData.mListener != null) {
                inputData.mListener.onTextChange(inputData);
            }

            dismiss();
        });

        return binding.getRoot();
    }

    private void init(final DialogCustomTextInputBinding binding, final CustomTextInputData data) {
        final Context context = requireContext();
        binding.toolbarTextInput.setTitle(data.getTitle(context));

        final ConstraintSet set = new ConstraintSet();

        // The 16dp gap above each field is turned into pixels here, since ConstraintSet margins
        // are in pixels.
        final int px16 = ConvertUtil.dp2px(16f);
        int upperId = 0;
        for (int i = 0; i < data.mCount; i++) {
            // The ConstraintSet links views by id, so each layout needs a generated id.
            final int layout_id = View.generateViewId();
            TextInputLayout layout = new TextInputLayout(context);
            layout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_FILLED);
            layout.setBoxCornerRadii(5, 5, 5, 5);
            layout.setId(layout_id);

            // each field sits below the previous one, the first one below the parent's top
            if (i == 0) set.connect(layout_id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, px16);
            else set.connect(layout_id, ConstraintSet.TOP, upperId, ConstraintSet.BOTTOM, px16);
            set.connect(layout_id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(layout_id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

            TextInputEditText edit = new TextInputEditText(layout.getContext());
            edit.setId(View.generateViewId());
            // The edit is kept on the entry so that readEdit can collect its text on confirm.
            data.mInputDatas[i].mInputEdit = edit;
            layout.addView(edit, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // A match-constraint width combined with the start and end links makes each field fill
            // the parent's width.
            set.constrainWidth(layout_id, ConstraintSet.MATCH_CONSTRAINT);
            set.constrainHeight(layout_id, ConstraintSet.WRAP_CONTENT);

            binding.customMainShell.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setHint(data.mInputDatas[i].mHint);
            edit.setSelectAllOnFocus(true);
            edit.setInputType(data.mInputDatas[i].mInputType);
            edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            edit.setText(data.mInputDatas[i].mText);

            upperId = layout_id;
        }

        // This runs after every field has been added, so the constraints can find each id among
        // the children.
        set.applyTo(binding.customMainShell);
    }
}
