/*
 * Keeps the watermark text color in sync across four ARGB number fields, a hex field and a color
 * bar with alpha bar, all tied to the shared mark text in GlobalViewModel. Every change goes
 * through setEditHexValue. It splits the color into channels, rewrites the other inputs with their
 * watchers muted so those writes do not re-enter, and records the result in mCurrentColor. Edits
 * made by the user are written into the mark text and posted. Refreshes from the observer
 * (TYPE_FRESH_ALL) only update the views. mBinding, mGlobalViewModel and mColorManager are
 * assigned in onCreateView, and setEditHexValue uses all three.
 */
package com.evvovel.watermarkmaster.texteditmodule.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.evvovel.watermarkmaster.GlobalViewModel;
import com.evvovel.watermarkmaster.databinding.FragmentFontColorBinding;
import com.evvovel.watermarkmaster.ui.widgets.colorseekbar.ColorBarManager;
import com.evvovel.watermarkmaster.utils.ContextUtil;
import com.evvovel.watermarkmaster.utils.ConvertUtil;
import com.evvovel.watermarkmaster.utils.StringUtil;

public class FontColorFragment extends Fragment {

    /**
     * These constants name where a color change came from. setEditHexValue leaves the source input
     * alone, and it treats TYPE_FRESH_ALL as a refresh from outside that is never posted back.
     */
    public static final int TYPE_FRESH_ALL = 0;
    public static final int TYPE_ALPHA = 1;
    public static final int TYPE_RED = 2;
    public static final int TYPE_GREEN = 3;
    public static final int TYPE_BLUE = 4;
    public static final int TYPE_HEX = 5;
    public static final int TYPE_COLOR_BAR = 6;

    // data
    private GlobalViewModel mGlobalViewModel;
    private FragmentFontColorBinding mBinding;
    /**
     * Last color applied. setEditHexValue uses it to drop repeated updates, and each channel
     * watcher merges its one edited byte with the other three bytes of this value.
     */
    private int mCurrentColor = Color.BLACK;

    // listener
    private ColorBarManager mColorManager;
    /**
     * There is one watcher per field, each tagged with its channel type. They are kept as fields
     * so setEditHexValue can mute exactly the watcher of the field it is rewriting.
     */
    private final ColorEditWatcher mAlphaEditWatcher = new ColorEditWatcher(TYPE_ALPHA);
    private final ColorEditWatcher mRedEditWatcher = new ColorEditWatcher(TYPE_RED);
    private final ColorEditWatcher mGreenEditWatcher = new ColorEditWatcher(TYPE_GREEN);
    private final ColorEditWatcher mBlueEditWatcher = new ColorEditWatcher(TYPE_BLUE);
    private final ColorEditWatcher mHexEditWatcher = new ColorEditWatcher(TYPE_HEX);

    public static FontColorFragment newInstance() {
        return new FontColorFragment();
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
        mBinding = FragmentFontColorBinding.inflate(inflater, container, false);
        mGlobalViewModel = ContextUtil.getGlobalViewModel();
        // Observer updates arrive as TYPE_FRESH_ALL. This skips the same-color check, rewrites
        // every input, and does not write to the model.
        mGlobalViewModel.mMarkText.observe(getViewLifecycleOwner(), markText ->
                setEditHexValue(markText.mTextColor, TYPE_FRESH_ALL)
        );

        // The bar callback reports TYPE_COLOR_BAR, so setEditHexValue does not push the color back
        // into the bar that produced it.
        mColorManager = new ColorBarManager(
                mBinding.colorbar,
                mBinding.alphabar,
                color -> setEditHexValue(color, TYPE_COLOR_BAR)
        );
        mBinding.editMarkValueA.addTextChangedListener(mAlphaEditWatcher);
        mBinding.editMarkValueR.addTextChangedListener(mRedEditWatcher);
        mBinding.editMarkValueG.addTextChangedListener(mGreenEditWatcher);
        mBinding.editMarkValueB.addTextChangedListener(mBlueEditWatcher);
        mBinding.editColorHex.addTextChangedListener(mHexEditWatcher);
        return mBinding.getRoot();
    }

    private void setEditHexValue(int color, int type) {
        // A color equal to the current one is ignored unless this is a full refresh. For example,
        // typing 255 into alpha when alpha is already 255 changes nothing.
        if (color == mCurrentColor && type != TYPE_FRESH_ALL) {
            return;
        }
        final int a = Color.alpha(color);
        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);
        // The last argument is true for every field except the one that started the change, so the
        // other fields are always rewritten. The source field is rewritten only if its text
        // differs from the decimal value: typing 007 in red gives value 7, and the field becomes
        // 7.
        checkColorValue(a, mBinding.editMarkValueA, mAlphaEditWatcher, type != TYPE_ALPHA);
        checkColorValue(r, mBinding.editMarkValueR, mRedEditWatcher, type != TYPE_RED);
        checkColorValue(g, mBinding.editMarkValueG, mGreenEditWatcher, type != TYPE_GREEN);
        checkColorValue(b, mBinding.editMarkValueB, mBlueEditWatcher, type != TYPE_BLUE);
        if (type != TYPE_HEX) {
            mHexEditWatcher.setEnableListener(false);
            // Hex text is written as #AARRGGBB in uppercase, so opaque red 0xFFFF0000 becomes
            // #FFFF0000. The hex watcher is muted so this write is not parsed back.
            mBinding.editColorHex.setText(String.format("#%02X%02X%02X%02X", a, r, g, b));
            mHexEditWatcher.setEnableListener(true);
        }
        // Recorded before the bar and model calls, so any re-entrant call with this same color is
        // dropped by the equality check above.
        mCurrentColor = color;
        if (type != TYPE_COLOR_BAR) {
            mColorManager.setColor(color, false);
        }
        if (type != TYPE_FRESH_ALL) {
            // Only edits made by the user write to the shared mark text and post. This keeps an
            // observer refresh from posting again.
            mGlobalViewModel.mMarkText.getData().mTextColor = color;
            mGlobalViewModel.mMarkText.postNotify(this);
        }
    }

    /**
     * Writes the decimal value into editText with its watcher muted. When forceCheck is false and
     * the text already matches, nothing is written. A null Editable counts as the text 0.
     */
    private void checkColorValue(int value, TextInputEditText editText, ColorEditWatcher watcher, boolean forceCheck) {
        final String strColorValue = Integer.toString(value);
        final Editable editable = editText.getText();
        final String text = editable == null ? "0" : editable.toString();
        if (forceCheck || !text.equals(strColorValue)) {
            watcher.setEnableListener(false);
            editText.setText(strColorValue);
            watcher.setEnableListener(true);
        }
    }

    /**
     * Turns one field's text into a full ARGB color and passes it to setEditHexValue with the
     * watcher's own type as the source.
     */
    private class ColorEditWatcher implements TextWatcher {

        private final int mType;
        /**
         * Set to false around programmatic setText calls so those writes are not handled as user
         * edits.
         */
        private boolean mEnableListener = true;

        public ColorEditWatcher(int type) {
            mType = type;
        }

        public void setEnableListener(boolean bEnable) {
            mEnableListener = bEnable;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!mEnableListener) {
                return;
            }
            final String strEdit = StringUtil.replaceIfEmpty(editable.toString(), "0");
            if (mType != TYPE_HEX) {
                int value = 0;
                try {
                    // If the text cannot be parsed as a channel number, the value falls back to 0,
                    // or to 255 (fully opaque) for alpha.
                    value = Integer.parseInt(strEdit);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mType == TYPE_ALPHA) {
                        value = 255;
                    }
                }
                switch (mType) {
                    case TYPE_ALPHA:
                        // The corrected byte is shifted into its channel and merged with the rest
                        // of mCurrentColor. For example, red 128 with current 0xFF0000FF gives
                        // 0x80 << 16 | 0xFF0000FF = 0xFF8000FF.
                        value = ConvertUtil.correctValue(value) << 24 | (mCurrentColor & 0x00FFFFFF);
                        break;
                    case TYPE_RED:
                        value = ConvertUtil.correctValue(value) << 16 | (mCurrentColor & 0xFF00FFFF);
                        break;
                    case TYPE_GREEN:
                        value = ConvertUtil.correctValue(value) << 8 | (mCurrentColor & 0xFFFF00FF);
                        break;
                    case TYPE_BLUE:
                        value = ConvertUtil.correctValue(value) << 0 | (mCurrentColor & 0xFFFFFF00);
                        break;
                    default:
                        return;
                }
                setEditHexValue(value, mType);
            } else {
                try {
                    // Color.parseColor takes #RRGGBB, #AARRGGBB or a color name. Any other text
                    // throws, and the edit is ignored until the text becomes valid.
                    int color = Color.parseColor(editable.toString());
                    setEditHexValue(color, mType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
