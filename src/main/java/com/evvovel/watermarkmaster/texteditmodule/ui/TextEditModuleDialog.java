/*
 * Shows the text-editing tools as a bottom sheet. onCreateView gets the shared GlobalViewModel and
 * the input-method service, inflates the layout and builds the tabbed pager. The confirm button
 * notifies the shared mark text and then closes the sheet. The keyboard helpers depend on the
 * manager fetched in onCreateView, so they only work after the view exists.
 */
package com.evvovel.watermarkmaster.texteditmodule.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayoutMediator;
import com.evvovel.watermarkmaster.GlobalViewModel;
import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.databinding.DialogTextEditModuleBinding;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.ConvertUtil;

import java.util.Objects;

public class TextEditModuleDialog extends BottomSheetDialogFragment {

    private GlobalViewModel mGlobalViewModel;
    private DialogTextEditModuleBinding mBinding;
    private InputMethodManager mIMManager;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mGlobalViewModel = ContextUtil.getGlobalViewModel();
        mBinding = DialogTextEditModuleBinding.inflate(inflater, container, false);
        // This is fetched here, not in a field initializer, because requireContext throws until
        // the fragment is attached.
        mIMManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        initWindow();
        initListeners();
        return mBinding.getRoot();
    }

    private void initListeners() {
        mBinding.imgConfirm.setOnClickListener(view -> {
            // The shared mark text is notified first, with this dialog as the argument, and only
            // then is the sheet dismissed.
            mGlobalViewModel.mMarkText.postNotify(this);
            dismiss();
        });
    }

    private int getBottomHeight(WindowInsetsCompat insetsCompat) {
        if (insetsCompat == null) return 0;
        Insets imeInsets = insetsCompat.getInsets(WindowInsetsCompat.Type.ime());
        Insets navigationBarInsets = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        // Null insets give 0. Otherwise the result is how far the keyboard rises above the system
        // bars: an IME bottom of 900 px with bars of 120 px gives 780, and a hidden keyboard (0 -
        // 120) is clamped to 0.
        Insets max = Insets.max(Insets.subtract(imeInsets, navigationBarInsets), Insets.NONE);
        return max.bottom;
    }

    private void initWindow() {
        // Each requireNonNull throws NullPointerException if there is no dialog or window.
        View view = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).getDecorView());
        mBinding.viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        TextEditModuleAdapter adapter = new TextEditModuleAdapter(this);
        mBinding.viewPager.setAdapter(adapter);
        // Swiping is off, so pages change only through tab selection.
        mBinding.viewPager.setUserInputEnabled(false);
        TabLayoutMediator mediator = new TabLayoutMediator(mBinding.tabs, mBinding.viewPager, true, false, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText(getString(R.string.txt_content));
                    break;
                case 1:
                    tab.setText(getString(R.string.txt_style));
                    break;
                case 2:
                    tab.setText(getString(R.string.txt_fontface));
                    break;
                case 3:
                    tab.setText(getString(R.string.txt_color));
                    break;
                case 4:
                    tab.setText(getString(R.string.txt_keyboard));
                    break;
            }
        });
        // The adapter must be set before attach, which throws if the pager has none.
        mediator.attach();
        ViewGroup.LayoutParams lParams = mBinding.viewPager.getLayoutParams();
        int height = (int)(ConvertUtil.getScreenHeight() * 0.618f);
        // The height is 0.618 of the screen height but at least 300 dp. A 2000 px screen gives
        // 1236 px; an 800 px screen at density 3 gives 494, which is raised to 900.
        lParams.height = Math.max(height, ConvertUtil.dp2px(300f));
        mBinding.viewPager.setLayoutParams(lParams);
        mBinding.viewPager.setCurrentItem(0, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void showSoftInput(View view) {
        // Focus comes first because the input method opens for the focused view.
        view.requestFocus();
        mIMManager.showSoftInput(view, 0);
    }

    public void hideSoftInput(View view) {
        view.clearFocus();
        mIMManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Layout params are reapplied only when the height actually changes.
     */
    private void setViewHeight(int height) {
        ViewGroup.LayoutParams lParams = mBinding.viewPager.getLayoutParams();
        if (lParams.height != height) {
            lParams.height = height;
            mBinding.viewPager.setLayoutParams(lParams);
        }
    }

    private boolean isPlaceHolderVisible() {
        return mBinding.viewPager.getVisibility() == View.VISIBLE;
    }

    /**
     * GONE removes the pager from layout entirely, and an unchanged visibility is never reset.
     */
    private void setPlaceHolderVisibility(boolean visible) {
        if (visible) {
            if (mBinding.viewPager.getVisibility() != View.VISIBLE) {
                mBinding.viewPager.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBinding.viewPager.getVisibility() != View.GONE) {
                mBinding.viewPager.setVisibility(View.GONE);
            }
        }
    }
}
