/*
 * Ties the fragment_font_color layout to typed references: an AlphaSeekBar, a ColorSeekBar, five
 * TextInputEditTexts for hex and per-channel values, and eight LinearLayouts. inflate builds the
 * tree and passes the root to bind. bind makes fifteen lookups in a fixed order under the
 * ConstraintLayout root. If every lookup succeeds, bind passes the views to the private
 * constructor; the first missing view ends the chain with a NullPointerException naming it.
 * Callers reach the views through the public final fields and the root through getRoot.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.evvovel.watermarkmaster.R;
import com.evvovel.watermarkmaster.ui.widgets.colorseekbar.AlphaSeekBar;
import com.evvovel.watermarkmaster.ui.widgets.colorseekbar.ColorSeekBar;

public final class FragmentFontColorBinding implements ViewBinding {
    /**
     * Alpha slider, found under R.id.alphabar; it is the first lookup, so a layout missing it
     * fails before anything else is searched.
     */
    public final AlphaSeekBar alphabar;
    public final ColorSeekBar colorbar;
    /**
     * Field for the hex text entry; editMarkValueA, B, G and R below hold the four channel
     * entries.
     */
    public final TextInputEditText editColorHex;
    public final TextInputEditText editMarkValueA;
    public final TextInputEditText editMarkValueB;
    public final TextInputEditText editMarkValueG;
    public final TextInputEditText editMarkValueR;
    /**
     * The eight LinearLayout fields are looked up by ID like the other views; none of them is the
     * root.
     */
    public final LinearLayout llayoutA;
    public final LinearLayout llayoutAlphabarShell;
    public final LinearLayout llayoutB;
    public final LinearLayout llayoutColorbarShell;
    public final LinearLayout llayoutG;
    public final LinearLayout llayoutHex;
    public final LinearLayout llayoutR;
    public final LinearLayout llayoutValueShell;
    /**
     * Private, and set from the view passed to bind cast to ConstraintLayout, so that view must be
     * one.
     */
    private final ConstraintLayout rootView;

    /**
     * Private, so a binding can only come from bind, which passes only non-null views; argument
     * order matches the field declarations.
     */
    private FragmentFontColorBinding(ConstraintLayout rootView, AlphaSeekBar alphabar, ColorSeekBar colorbar, TextInputEditText editColorHex, TextInputEditText editMarkValueA, TextInputEditText editMarkValueB, TextInputEditText editMarkValueG, TextInputEditText editMarkValueR, LinearLayout llayoutA, LinearLayout llayoutAlphabarShell, LinearLayout llayoutB, LinearLayout llayoutColorbarShell, LinearLayout llayoutG, LinearLayout llayoutHex, LinearLayout llayoutR, LinearLayout llayoutValueShell) {
        this.rootView = rootView;
        this.alphabar = alphabar;
        this.colorbar = colorbar;
        this.editColorHex = editColorHex;
        this.editMarkValueA = editMarkValueA;
        this.editMarkValueB = editMarkValueB;
        this.editMarkValueG = editMarkValueG;
        this.editMarkValueR = editMarkValueR;
        this.llayoutA = llayoutA;
        this.llayoutAlphabarShell = llayoutAlphabarShell;
        this.llayoutB = llayoutB;
        this.llayoutColorbarShell = llayoutColorbarShell;
        this.llayoutG = llayoutG;
        this.llayoutHex = llayoutHex;
        this.llayoutR = llayoutR;
        this.llayoutValueShell = llayoutValueShell;
    }

    /**
     * Returns the same ConstraintLayout object that was handed to bind.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentFontColorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches; when attachToParent is true, the root is added to parent
     * afterwards, so parent must then be non-null.
     */
    public static FragmentFontColorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_font_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before each lookup so that, once any check fails, control falls through every
     * enclosing if to the throw with id naming the failed view; for example, if the first three
     * views are found but edit_mark_value_a is not, id is R.id.edit_mark_value_a and none of the
     * later eleven lookups run.
     */
    public static FragmentFontColorBinding bind(View rootView) {
        int id = R.id.alphabar;
        AlphaSeekBar alphabar = (AlphaSeekBar) ViewBindings.findChildViewById(rootView, R.id.alphabar);
        if (alphabar != null) {
            id = R.id.colorbar;
            ColorSeekBar colorbar = (ColorSeekBar) ViewBindings.findChildViewById(rootView, R.id.colorbar);
            if (colorbar != null) {
                id = R.id.edit_color_hex;
                TextInputEditText editColorHex = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.edit_color_hex);
                if (editColorHex != null) {
                    id = R.id.edit_mark_value_a;
                    // Channel entries are searched in the order a, B, g, r.
                    TextInputEditText editMarkValueA = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.edit_mark_value_a);
                    if (editMarkValueA != null) {
                        id = R.id.edit_mark_value_B;
                        TextInputEditText editMarkValueB = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.edit_mark_value_B);
                        if (editMarkValueB != null) {
                            id = R.id.edit_mark_value_g;
                            TextInputEditText editMarkValueG = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.edit_mark_value_g);
                            if (editMarkValueG != null) {
                                id = R.id.edit_mark_value_r;
                                TextInputEditText editMarkValueR = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.edit_mark_value_r);
                                if (editMarkValueR != null) {
                                    id = R.id.llayout_a;
                                    // From here the LinearLayout lookups follow alphabetical order
                                    // of their IDs, not the order of the channel entries above.
                                    LinearLayout llayoutA = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llayout_a);
                                    if (llayoutA != null) {
                                        id = R.id.llayout_alphabar_shell;
                                        LinearLayout llayoutAlphabarShell = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llayout_alphabar_shell);
                                        if (llayoutAlphabarShell != null) {
                                            id = R.id.llayout_b;
                                            LinearLayout llayoutB = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llayout_b);
                                            if (llayoutB != null) {
                                                id = R.id.llayout_colorbar_shell;
                                                LinearLayout llayoutColorbarShell = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llayout_colorbar_shell);
                                                if (llayoutColorbarShell != null) {
                                                    id = R.id.llayout_g;
                                                    LinearLayout llayoutG = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llayout_g);
                                                    if (llayoutG != null) {
                                                        id = R.id.llayout_hex;
                                                        LinearLayout llayoutHex = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llayout_hex);
                                                        if (llayoutHex != null) {
                                                            id = R.id.llayout_r;
                                                            LinearLayout llayoutR = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llayout_r);
                                                            if (llayoutR != null) {
                                                                id = R.id.llayout_value_shell;
                                                                LinearLayout llayoutValueShell = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llayout_value_shell);
                                                                if (llayoutValueShell != null) {
                                                                    // Reached only after all fifteen lookups returned
                                                                    // non-null.
                                                                    return new FragmentFontColorBinding((ConstraintLayout) rootView, alphabar, colorbar, editColorHex, editMarkValueA, editMarkValueB, editMarkValueG, editMarkValueR, llayoutA, llayoutAlphabarShell, llayoutB, llayoutColorbarShell, llayoutG, llayoutHex, llayoutR, llayoutValueShell);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the ID left in id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
