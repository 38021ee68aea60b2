/*
 * Ties the fragment_font_style layout to typed references: six MaterialButtons, a font size text
 * entry, a font size seek bar and the root. inflate builds the tree and passes its root to bind.
 * bind looks up the views in order and throws on the first one it cannot find. The root
 * ConstraintLayout fills two fields, rootView and layoutMainShell, so getRoot and layoutMainShell
 * give the same object.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.evvovel.watermarkmaster.R;

public final class FragmentFontStyleBinding implements ViewBinding {
    public final MaterialButton btn11;
    public final MaterialButton btn12;
    public final MaterialButton btn13;
    public final MaterialButton btn21;
    public final MaterialButton btn22;
    public final MaterialButton btn23;
    public final TextInputEditText editFontSize;
    /**
     * Not looked up by ID: bind fills it with the root view itself, so it is always the same
     * object as getRoot().
     */
    public final ConstraintLayout layoutMainShell;
    public final AppCompatSeekBar seekFontSize;
    private final ConstraintLayout rootView;

    /**
     * Receives the same ConstraintLayout twice, once as rootView and once as layoutMainShell.
     */
    private FragmentFontStyleBinding(ConstraintLayout rootView, MaterialButton btn11, MaterialButton btn12, MaterialButton btn13, MaterialButton btn21, MaterialButton btn22, MaterialButton btn23, TextInputEditText editFontSize, ConstraintLayout layoutMainShell, AppCompatSeekBar seekFontSize) {
        this.rootView = rootView;
        this.btn11 = btn11;
        this.btn12 = btn12;
        this.btn13 = btn13;
        this.btn21 = btn21;
        this.btn22 = btn22;
        this.btn23 = btn23;
        this.editFontSize = editFontSize;
        this.layoutMainShell = layoutMainShell;
        this.seekFontSize = seekFontSize;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentFontStyleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and then adds the root to parent only when asked; a true attachToParent
     * needs a non-null parent, or addView throws.
     */
    public static FragmentFontStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_font_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Declared up front because it is assigned only once the button and text lookups have passed.
     */
    public static FragmentFontStyleBinding bind(View rootView) {
        ConstraintLayout layoutMainShell;
        // id tracks the lookup in progress; a missing btn_22 leaves id at R.id.btn_22, skips the
        // remaining lookups and leads to the throw at the end.
        int id = R.id.btn_11;
        MaterialButton btn11 = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_11);
        if (btn11 != null) {
            id = R.id.btn_12;
            MaterialButton btn12 = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_12);
            if (btn12 != null) {
                id = R.id.btn_13;
                MaterialButton btn13 = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_13);
                if (btn13 != null) {
                    id = R.id.btn_21;
                    MaterialButton btn21 = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_21);
                    if (btn21 != null) {
                        id = R.id.btn_22;
                        MaterialButton btn22 = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_22);
                        if (btn22 != null) {
                            id = R.id.btn_23;
                            MaterialButton btn23 = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_23);
                            if (btn23 != null) {
                                id = R.id.edit_font_size;
                                TextInputEditText editFontSize = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.edit_font_size);
                                if (editFontSize != null) {
                                    // The root is cast here, after edit_font_size is found, so a
                                    // root that is not a ConstraintLayout throws
                                    // ClassCastException before seek_font_size is searched.
                                    layoutMainShell = (ConstraintLayout) rootView;
                                    id = R.id.seek_font_size;
                                    AppCompatSeekBar seekFontSize = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, R.id.seek_font_size);
                                    if (seekFontSize != null) {
                                        // layoutMainShell is passed both as the root and as the
                                        // shell field.
                                        return new FragmentFontStyleBinding(layoutMainShell, btn11, btn12, btn13, btn21, btn22, btn23, editFontSize, layoutMainShell, seekFontSize);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names only the first missing view in the message, since later lookups never ran.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
