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
        MaterialRadioButton[] buttons = {binding.radioUserCustom, binding.radioMake, binding.radioModel, binding.radioFnumber,
            binding.radioFocal, binding.radioFocalIn35mm, binding.radioExposureTime, binding.radioIso, binding.radioDatetime,
            binding.radioLocation, binding.radioDatetimeOrig, binding.radioDatetimeDigit, binding.radioLensMake, binding.radioLensModel};
        MaterialRadioButton checkedButton = buttons[item.mContentType];
        checkedButton.setChecked(true);
        // 将checkedButton的距离顶部的值作为滚动的初始位置
        binding.nestedScroll.post(()-> binding.nestedScroll.scrollTo(0, checkedButton.getTop()));
        binding.textinputExifSelect.setHint(item.mContentType == 0 ? R.string.txt_exif_user_custom_hint : R.string.txt_exif_fail_hint);
        binding.exitExifSelect.setText(item.mContentText);
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId)-> {
            binding.exitExifSelect.clearFocus();
            binding.textinputExifSelect.setHint((checkedId == R.id.radio_user_custom ? R.string.txt_exif_user_custom_hint : R.string.txt_exif_fail_hint));
        });
        binding.imgExifSelectConfirm.setOnClickListener(view -> {
            item.mContentType = getExifType(binding.radioGroup.getCheckedRadioButtonId());
            Editable editable = binding.exitExifSelect.getText();
            item.mContentText = editable == null ? null : editable.toString();
            gViewModel.mTextContentItem.postNotify(this);
            dismiss();
        });
        ViewGroup.LayoutParams lParams = binding.coordinatorLayout.getLayoutParams();
        lParams.height = (int)(ConvertUtil.getScreenWidth() * 0.618f);
        binding.coordinatorLayout.setLayoutParams(lParams);
        return binding.getRoot();
    }

    public int getExifType(int resId) {
        if (resId == R.id.radio_user_custom) return 0;
        else if (resId == R.id.radio_make) return 1;
        else if (resId == R.id.radio_model) return 2;
        else if (resId == R.id.radio_fnumber) return 3;
        else if (resId == R.id.radio_focal) return 4;
        else if (resId == R.id.radio_focal_in_35mm) return 5;
        else if (resId == R.id.radio_exposure_time) return 6;
        else if (resId == R.id.radio_iso) return 7;
        else if (resId == R.id.radio_datetime) return 8;
        else if (resId == R.id.radio_location) return 9;
        else if (resId == R.id.radio_lens_make) return 12;
        else if (resId == R.id.radio_lens_model) return 13;
        else if (resId == R.id.radio_datetime_orig) return 10;
        else if (resId == R.id.radio_datetime_digit) return 11;
        else
            return 0;
    }
}
