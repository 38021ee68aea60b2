/*
 * Fragment page holding a single button that asks the enclosing text editing dialog to show the
 * soft keyboard. The view binding exists only between onCreateView and onDestroyView.
 */
package com.evvovel.watermarkmaster.texteditmodule.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evvovel.watermarkmaster.databinding.FragmentKeyboardBinding;
import com.evvovel.watermarkmaster.texteditmodule.ui.TextEditModuleDialog;

public class KeyboardFragment extends Fragment {

    /**
     * Valid only while the view exists; it is set in onCreateView and cleared in onDestroyView.
     */
    private FragmentKeyboardBinding mBinding;

    public static KeyboardFragment newInstance() {
        return new KeyboardFragment();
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
        mBinding = FragmentKeyboardBinding.inflate(inflater, container, false);
        mBinding.btnOpenKeyboard.setOnClickListener(view -> {
            // 通过所在的文本编辑对话框打开软键盘
            Fragment parent = getParentFragment();
            // Only a TextEditModuleDialog parent is handled, so with any other host the click does
            // nothing.
            if (parent instanceof TextEditModuleDialog) {
                ((TextEditModuleDialog) parent).showSoftInput(view);
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // object itself may still be alive.
        mBinding = null;
    }
}
