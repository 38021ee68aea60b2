/*
 * Ties the fragment_font_typeface layout to typed references: three ImageButtons, a RecyclerView
 * for fonts, a tips TextView and the CoordinatorLayout root. inflate builds the tree and delegates
 * to bind. bind finds the five child views in order and throws on the first one that is absent.
 * The root is stored twice, as rootView and as typefaceLayoutMainShell, so both refer to one view.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvovel.watermarkmaster.R;

public final class FragmentFontTypefaceBinding implements ViewBinding {
    public final ImageButton addBtn;
    public final ImageButton editBtn;
    public final ImageButton okBtn;
    public final RecyclerView rvFonts;
    private final CoordinatorLayout rootView;
    public final TextView tipsTxt;
    /**
     * Same object as rootView; bind sets both from the root without any ID lookup.
     */
    public final CoordinatorLayout typefaceLayoutMainShell;

    /**
     * Private, so instances come only from bind, after all five child lookups succeed.
     */
    private FragmentFontTypefaceBinding(CoordinatorLayout rootView, ImageButton addBtn, ImageButton editBtn, ImageButton okBtn, RecyclerView rvFonts, TextView tipsTxt, CoordinatorLayout typefaceLayoutMainShell) {
        this.rootView = rootView;
        this.addBtn = addBtn;
        this.editBtn = editBtn;
        this.okBtn = okBtn;
        this.rvFonts = rvFonts;
        this.tipsTxt = tipsTxt;
        this.typefaceLayoutMainShell = typefaceLayoutMainShell;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static FragmentFontTypefaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done by addView after inflation, so a null parent is allowed only when
     * attachToParent is false.
     */
    public static FragmentFontTypefaceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_font_typeface, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Holds the cast root; it is assigned only after the last lookup (tips_txt) succeeds.
     */
    public static FragmentFontTypefaceBinding bind(View rootView) {
        CoordinatorLayout typefaceLayoutMainShell;
        // id is set before each lookup so that a failure reports that view; for example, an absent
        // rv_fonts leaves id at R.id.rv_fonts and tips_txt is never searched.
        int id = R.id.add_btn;
        ImageButton addBtn = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.add_btn);
        if (addBtn != null) {
            id = R.id.edit_btn;
            ImageButton editBtn = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.edit_btn);
            if (editBtn != null) {
                id = R.id.ok_btn;
                ImageButton okBtn = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.ok_btn);
                if (okBtn != null) {
                    id = R.id.rv_fonts;
                    RecyclerView rvFonts = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_fonts);
                    if (rvFonts != null) {
                        id = R.id.tips_txt;
                        TextView tipsTxt = (TextView) ViewBindings.findChildViewById(rootView, R.id.tips_txt);
                        if (tipsTxt != null) {
                            // A root of any other type than CoordinatorLayout throws
                            // ClassCastException here, not the missing-view error.
                            typefaceLayoutMainShell = (CoordinatorLayout) rootView;
                            return new FragmentFontTypefaceBinding(typefaceLayoutMainShell, addBtn, editBtn, okBtn, rvFonts, tipsTxt, typefaceLayoutMainShell);
                        }
                    }
                }
            }
        }
        // Builds the message from the resource name of the ID left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
