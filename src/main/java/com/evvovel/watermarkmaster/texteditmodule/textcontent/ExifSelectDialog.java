/*
 * Shows a bottom sheet where the user picks which EXIF field a text content item displays, or a
 * custom text, and edits the text stored with it. It reads the shared item from the global view
 * model and pre-checks the matching radio button. It scrolls that button into view and picks the
 * input hint from whether the custom option is selected. On confirm it writes the selected type
 * and the typed text back into the same item object, posts a notification on the view model field
 * and dismisses itself.
 */
package com.evvovel.watermarkmaster.texteditmodule.textcontent;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.evvovel.watermarkmaster.GlobalViewModel;
import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.bean.EXIFType;
import com.evvovel.watermarkmaster.bean.TextContentItemInfo;
import com.evvovel.watermarkmaster.databinding.DialogExifSelectBinding;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.ConvertUtil;

public class ExifSelectDialog extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogExifSelectBinding binding = DialogExifSelectBinding.inflate(inflater, container, false);
        GlobalViewModel gViewModel = ContextUtil.getGlobalViewModel();
        TextContentItemInfo item = gViewModel.mTextContentItem.getData();
        // mContentType is used directly as an index into this array, so each position must hold
        // the button for the type value equal to that index; a value outside 0 to 13 throws
        // ArrayIndexOutOfBoundsException.
        MaterialRadioButton[] buttons = {binding.radioUserCustom, binding.radioMake, binding.radioModel, binding.radioFnumber,
            binding.radioFocal, binding.radioFocalIn35mm, binding.radioExposureTime, binding.radioIso, binding.radioDatetime,
            binding.radioLocation, binding.radioDatetimeOrig, binding.radioDatetimeDigit, binding.radioLensMake, binding.radioLensModel};
        MaterialRadioButton checkedButton = buttons[item.mContentType];
        checkedButton.setChecked(true);
        // 将checkedButton的距离顶部的值作为滚动的初始位置
        binding.nestedScroll.post(()-> binding.nestedScroll.scrollTo(0, checkedButton.getTop()));
        binding.textinputExifSelect.setHint(item.mContentType == EXIFType.EXIT_USER_CUSTOM ? R.string.txt_exif_user_custom_hint : R.string.txt_exif_fail_hint);
        binding.exitExifSelect.setText(item.mContentText);
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId)-> {
            binding.exitExifSelect.clearFocus();
            // Keeps the hint in step with the current choice: only the custom option gets the
            // custom hint, and every EXIF option shares the other hint.
            binding.textinputExifSelect.setHint((checkedId == R.id.radio_user_custom ? R.string.txt_exif_user_custom_hint : R.string.txt_exif_fail_hint));
        });
        binding.imgExifSelectConfirm.setOnClickListener(view -> {
            // The type comes from the checked button id rather than the array index, so the array
            // order and getExifType's branch order do not need to match.
            item.mContentType = getExifType(binding.radioGroup.getCheckedRadioButtonId());
            Editable editable = binding.exitExifSelect.getText();
            // Stores null rather than an empty string when the field has no Editable.
            item.mContentText = editable == null ? null : editable.toString();
            gViewModel.mTextContentItem.postNotify(this);
            dismiss();
        });
        ViewGroup.LayoutParams lParams = binding.coordinatorLayout.getLayoutParams();
        // Sets the sheet height to 0.618 of the screen width, truncated; for a 1080 px wide screen
        // that is 667 px.
        lParams.height = (int)(ConvertUtil.getScreenWidth() * 0.618f);
        binding.coordinatorLayout.setLayoutParams(lParams);
        return binding.getRoot();
    }

    /**
     * Maps a radio button id back to its EXIF type constant; any unmatched id, including -1 when
     * nothing is checked, falls back to the custom type.
     */
    public int getExifType(int resId) {
        if (resId == R.id.radio_user_custom) return EXIFType.EXIT_USER_CUSTOM;
        else if (resId == R.id.radio_make) return EXIFType.EXIF_MAKE;
        else if (resId == R.id.radio_model) return EXIFType.EXIF_MODEL;
        else if (resId == R.id.radio_fnumber) return EXIFType.EXIF_F_NUMBER;
        else if (resId == R.id.radio_focal) return EXIFType.EXIF_FOCAL;
        else if (resId == R.id.radio_focal_in_35mm) return EXIFType.EXIF_FOCAL_IN_35MM;
        else if (resId == R.id.radio_exposure_time) return EXIFType.EXIF_EXPOSURE_TIME;
        else if (resId == R.id.radio_iso) return EXIFType.EXIF_ISO;
        else if (resId == R.id.radio_datetime) return EXIFType.EXIF_DATETIME;
        else if (resId == R.id.radio_location) return EXIFType.EXIF_LOCATION;
        else if (resId == R.id.radio_lens_make) return EXIFType.EXIF_LENS_MAKE;
        else if (resId == R.id.radio_lens_model) return EXIFType.EXIF_LENS_MODEL;
        else if (resId == R.id.radio_datetime_orig) return EXIFType.EXIF_DATETIME_ORIG;
        else if (resId == R.id.radio_datetime_digit) return EXIFType.EXIF_DATETIME_DIGIT;
        else
            return EXIFType.EXIT_USER_CUSTOM;
    }
}
