/*
 * A bottom-sheet dialog that keeps one ARGB color in step across four decimal channel fields, a
 * hex field and a color bar. A channel edit, a hex edit, a color-bar move or a setColor call all
 * go through setEditHexValue. That method rewrites the other controls with their watchers switched
 * off, stores mCurrentColor, pushes the color to the bar and reports it to the change listener.
 * onCreateView reads the title, start color and listeners from the shared view model, and confirm
 * hands mCurrentColor to the confirm listener and dismisses. setColor writes to the bound views,
 * so onCreateView must have run first.
 */
package com.evvovel.watermarkmaster.ui.widgets;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.evvovel.watermarkmaster.bean.ColorPickDialogData;
import com.evvovel.watermarkmaster.databinding.DialogColorPickerBinding;
import com.evvovel.watermarkmaster.ui.widgets.colorseekbar.ColorBarManager;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.ConvertUtil;
import com.evvovel.watermarkmaster.utils.StringUtil;

public class ColorPickerDialog extends BottomSheetDialogFragment {

    /**
     * The type code tells setEditHexValue which control the change came from, so that control is
     * not rewritten. TYPE_FRESH_ALL makes it rewrite every control even when the color is
     * unchanged.
     */
    public static final int TYPE_FRESH_ALL = 0;
    public static final int TYPE_ALPHA = 1;
    public static final int TYPE_RED = 2;
    public static final int TYPE_GREEN = 3;
    public static final int TYPE_BLUE = 4;
    public static final int TYPE_HEX = 5;
    public static final int TYPE_COLOR_BAR = 6;

    private DialogColorPickerBinding mBinding;

    private ColorBarManager mColorManager;

    private ColorPickDialogData.ColorChangeListener mChangeListener;

    /**
     * Channel edits splice their byte into this value, so it must already hold the shown color
     * before any watcher fires.
     */
    private int mCurrentColor= Color.BLACK;

    private final ColorEditWatcher mAlphaEditWatcher = new ColorEditWatcher(TYPE_ALPHA);
    private final ColorEditWatcher mRedEditWatcher = new ColorEditWatcher(TYPE_RED);
    private final ColorEditWatcher mGreenEditWatcher = new ColorEditWatcher(TYPE_GREEN);
    private final ColorEditWatcher mBlueEditWatcher = new ColorEditWatcher(TYPE_BLUE);
    private final ColorEditWatcher mHexEditWatcher = new ColorEditWatcher(TYPE_HEX);

    /**
     * Each watcher writes one channel, chosen by mType. mEnableListener is turned off around
     * code-driven setText calls, so those writes are not handled as user input.
     */
    private class ColorEditWatcher implements TextWatcher{

        private final int mType;
        private boolean mEnableListener = true;

        public ColorEditWatcher(int type){
            mType = type;
        }

        public void setEnableListener(boolean enable){
            mEnableListener = enable;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // When a write is code-driven the watcher stops here, which breaks the loop that
            // setEditHexValue would otherwise start.
            if(!mEnableListener) return;
            final String value = StringUtil.replaceIfEmpty(editable.toString(), "0");

            if(mType != TYPE_HEX) {
                int argb;
                try{
                    argb = Integer.parseInt(value);
                }catch (Exception e){
                    e.printStackTrace();
                    // A number that fails to parse falls back to 255 for alpha and 0 for a color
                    // channel, so bad alpha text gives an opaque color.
                    argb = (mType == TYPE_ALPHA ? 255 : 0);
                }

                int color;
                switch (mType){
                    case TYPE_ALPHA:
                        // Each case shifts the channel value into its byte and masks the other
                        // three bytes of mCurrentColor. Example: current 0xFF102030 with red 64,
                        // if correctValue leaves 64 as is, gives 0x00400000 | 0xFF002030 =
                        // 0xFF402030.
                        color = ConvertUtil.correctValue(argb) << 24 | (mCurrentColor & 0x00ffffff);
                        break;
                    case TYPE_RED:
                        color = ConvertUtil.correctValue(argb) << 16 | (mCurrentColor & 0xff00ffff);
                        break;
                    case TYPE_GREEN:
                        color = ConvertUtil.correctValue(argb) << 8 | (mCurrentColor & 0xffff00ff);
                        break;
                    case TYPE_BLUE:
                        color = ConvertUtil.correctValue(argb) | (mCurrentColor & 0xffffff00);
                        break;
                    default:
                        return;
                }

                setEditHexValue(color, mType);
            }else{
                try{
                    // Color.parseColor throws on text that is not a complete color, so partial
                    // typing is ignored and the fields keep their last values.
                    int hex = Color.parseColor(editable.toString());
                    setEditHexValue(hex, mType);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DialogColorPickerBinding.inflate(inflater, container, false);

        // Bar changes arrive as TYPE_COLOR_BAR, so setEditHexValue does not push the same color
        // back to the bar.
        mColorManager = new ColorBarManager(mBinding.colorbar, mBinding.alphabar,
                newColor -> setEditHexValue(newColor, TYPE_COLOR_BAR));

        mBinding.editMarkValueA.addTextChangedListener(mAlphaEditWatcher);
        mBinding.editMarkValueR.addTextChangedListener(mRedEditWatcher);
        mBinding.editMarkValueG.addTextChangedListener(mGreenEditWatcher);
        mBinding.editMarkValueB.addTextChangedListener(mBlueEditWatcher);
        mBinding.editColorHex.addTextChangedListener(mHexEditWatcher);

        // The dialog data is used with no null check, so the view model must hold it before the
        // dialog is shown.
        final ColorPickDialogData dialogData = ContextUtil.getGlobalViewModel().mColorPickDialogData;
        mBinding.toolbar.setTitle(dialogData.mTitle);
        // This runs after the watchers are attached. Because setColor uses TYPE_FRESH_ALL, every
        // field is written even when the start color is the default black.
        setColor(dialogData.mInitialColor, false);
        mChangeListener = dialogData.mChangeListener;

        mBinding.imgColorPickerDlgConfirm.setOnClickListener(view -> {
            if(dialogData.mConfirmListener != null)
                dialogData.mConfirmListener.OnColorConfirm(mCurrentColor);

            dismiss();
        });

        return mBinding.getRoot();
    }

    public void setColor(int color){
        setColor(color, true);
    }

    public void setColor(int color, boolean refreshAll){
        setEditHexValue(color, ColorPickerDialog.TYPE_FRESH_ALL);
    }

    /**
     * All updates meet here; type names the source control, which is left alone.
     */
    @SuppressLint("DefaultLocale")
    private void setEditHexValue(final int color, final int type) {
        // A change that leaves the color as it was does nothing, unless it is a forced refresh.
        if(color == mCurrentColor && type != TYPE_FRESH_ALL) return;

        final int alpha = Color.alpha(color);
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        // The last argument is true for every field except the source one. The source field is
        // rewritten only if its text differs from the plain decimal value, for example "007"
        // becomes "7".
        checkColorValue(alpha, mBinding.editMarkValueA, mAlphaEditWatcher, type != TYPE_ALPHA);
        checkColorValue(red, mBinding.editMarkValueR, mRedEditWatcher, type != TYPE_RED);
        checkColorValue(green, mBinding.editMarkValueG, mGreenEditWatcher, type != TYPE_GREEN);
        checkColorValue(blue, mBinding.editMarkValueB, mBlueEditWatcher, type != TYPE_BLUE);

        if(type != TYPE_HEX) {
            mHexEditWatcher.setEnableListener(false);
            // This writes #AARRGGBB in upper case, for example alpha 255, red 64, green 32, blue
            // 48 gives "#FF402030". It is skipped for hex edits so the user's own text stays.
            mBinding.editColorHex.setText(String.format("#%02X%02X%02X%02X", alpha, red, green, blue));
            mHexEditWatcher.setEnableListener(true);
        }

        mCurrentColor = color;
        if(type != TYPE_COLOR_BAR) mColorManager.setColor(color, false);
        if(mChangeListener != null) mChangeListener.OnColorChange(color);
    }

    private void checkColorValue(int value, final TextInputEditText edit, final ColorEditWatcher watcher, boolean check) {
        final String newValue = Integer.toString(value);
        Editable editable = edit.getText();
        String oldValue;
        // A field with no Editable counts as "0" for the comparison.
        if(editable == null) oldValue = "0";
        else oldValue = editable.toString();

        if(check || !oldValue.equals(newValue)){
            watcher.setEnableListener(false);
            edit.setText(newValue);
            watcher.setEnableListener(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
