/*
 * Edits the font size and style flags of the shared mark text. Size has two linked inputs:
 * dragging the seek bar writes the number into the text field, and the text watcher corrects it
 * with bounds 1 and 64, moves the bar, stores the size and posts. Six checkable buttons each map
 * to one style flag bit. A click sets or clears that bit, and the observer re-checks every button
 * from the flags whenever the mark text changes.
 */
package com.evvovel.watermarkmaster.texteditmodule.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.evvovel.watermarkmaster.GlobalViewModel;
import com.evvovel.watermarkmaster.bean.Constants;
import com.evvovel.watermarkmaster.bean.MarkTextInfo;
import com.evvovel.watermarkmaster.databinding.FragmentFontStyleBinding;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.ConvertUtil;

public class FontStyleFragment extends Fragment {

    private GlobalViewModel mGlobalViewModel;

    public static FontStyleFragment newInstance() {
        return new FontStyleFragment();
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
        final FragmentFontStyleBinding binding = FragmentFontStyleBinding.inflate(inflater, container, false);
        // Decimal input lets fractional sizes such as 12.5 be typed, while the seek bar can only
        // show the integer part.
        binding.editFontSize.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mGlobalViewModel = ContextUtil.getGlobalViewModel();
        final MarkTextInfo markTextInfo = mGlobalViewModel.mMarkText.getData();
        // The initial size is set before any listener is attached, so these two writes neither
        // trigger the watcher nor post.
        binding.seekFontSize.setProgress((int) markTextInfo.mTextSize);
        binding.editFontSize.setText(String.valueOf(markTextInfo.mTextSize));
        // The observer refreshes only the button checked states; the size views are not updated
        // here.
        mGlobalViewModel.mMarkText.observe(getViewLifecycleOwner(), markText -> {
            binding.btn11.setChecked(markText.checkFlag(Constants.FLAG_BOLD));
            binding.btn12.setChecked(markText.checkFlag(Constants.FLAG_ITALICS));
            binding.btn13.setChecked(markText.checkFlag(Constants.FLAG_SHADOW));
            binding.btn21.setChecked(markText.checkFlag(Constants.FLAG_STROKE));
            binding.btn22.setChecked(markText.checkFlag(Constants.FLAG_UNDERLINE));
            binding.btn23.setChecked(markText.checkFlag(Constants.FLAG_THRULINE));
        });

        binding.seekFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag by the user writes to the field. The watcher's own setProgress
                // reports fromUser false, which prevents a loop between bar and field.
                if (fromUser) {
                    binding.editFontSize.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                binding.editFontSize.clearFocus();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.editFontSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                float fontSize;
                try {
                    // Text that does not parse, such as an empty field or a lone dot, becomes 0
                    // before the bounds correction.
                    fontSize = Float.parseFloat(editable.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    fontSize = 0;
                }
                fontSize = ConvertUtil.correctValue(fontSize, 1, 64);
                // The bar gets the truncated integer, so 12.7 shows as 12. The model keeps the
                // float.
                binding.seekFontSize.setProgress((int) fontSize);
                mGlobalViewModel.mMarkText.getData().mTextSize = fontSize;
                // Inside this watcher, this refers to the anonymous TextWatcher, not the fragment.
                mGlobalViewModel.mMarkText.postNotify(this);
            }
        });

        initButton(binding.btn11, Constants.FLAG_BOLD);
        initButton(binding.btn12, Constants.FLAG_ITALICS);
        initButton(binding.btn13, Constants.FLAG_SHADOW);
        initButton(binding.btn21, Constants.FLAG_STROKE);
        initButton(binding.btn22, Constants.FLAG_UNDERLINE);
        initButton(binding.btn23, Constants.FLAG_THRULINE);

        return binding.getRoot();
    }

    /**
     * Binds one button to one flag bit and reads the button's checked state when it is clicked.
     * Checked ORs flg in; unchecked clears it with AND NOT, so flags 0b0011 with flg 0b0001
     * cleared become 0b0010.
     */
    private void initButton(MaterialButton button, int flg) {
        button.setOnClickListener(v -> {
            final MarkTextInfo markTextInfo = mGlobalViewModel.mMarkText.getData();
            if (button.isChecked()) {
                markTextInfo.mFontStyleFlag |= flg;
            } else {
                markTextInfo.mFontStyleFlag &= (~flg);
            }
            mGlobalViewModel.mMarkText.postNotify(this);
        });
    }
}
