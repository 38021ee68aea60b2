/*
 * Binds the item_mark_font layout, a ConstraintLayout row with a faceButton and an imgRemove
 * image. Callers either inflate a new row, optionally attaching it to a parent, or bind an
 * existing root. Both routes pass through bind, which resolves faceButton before imgRemove and
 * throws on the first view it cannot find.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evvovel.watermarkmaster.R;

public final class ItemMarkFontBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton faceButton;

    @NonNull
    public final ImageView imgRemove;

    private ItemMarkFontBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton faceButton, @NonNull ImageView imgRemove) {
        this.rootView = rootView;
        this.faceButton = faceButton;
        this.imgRemove = imgRemove;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMarkFontBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMarkFontBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent with false gives the root layout params from that parent without
        // attaching it; attachment is handled separately below.
        View root = inflater.inflate(R.layout.item_mark_font, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMarkFontBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the error message.
        int id;
        // The labeled block acts as a single exit for failed lookups. Each break skips the
        // constructor and lands on the throw below, with id still holding the last id tried.
        missingId: {
            id = R.id.face_button;
            MaterialButton faceButton = ViewBindings.findChildViewById(rootView, id);
            if (faceButton == null) {
                break missingId;
            }

            id = R.id.img_remove;
            ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
            if (imgRemove == null) {
                break missingId;
            }

            // Both children were found. The cast assumes the layout root is a ConstraintLayout and
            // throws ClassCastException otherwise.
            return new ItemMarkFontBinding((ConstraintLayout) rootView, faceButton, imgRemove);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
