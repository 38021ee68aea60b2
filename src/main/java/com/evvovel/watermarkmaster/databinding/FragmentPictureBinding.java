/*
 * Wraps the fragment_picture layout, a ConstraintLayout holding an imgEmpty image and the
 * rvPicture list, in a binding whose fields are fixed at construction. The inflate overloads
 * delegate to bind, which resolves the children in order and either returns a complete binding or
 * throws, so callers never receive a partly filled one.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvovel.watermarkmaster.R;

public final class FragmentPictureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgEmpty;

    @NonNull
    public final RecyclerView rvPicture;

    private FragmentPictureBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imgEmpty, @NonNull RecyclerView rvPicture) {
        this.rootView = rootView;
        this.imgEmpty = imgEmpty;
        this.rvPicture = rvPicture;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only supplies layout params for the root here; the root is attached
        // afterwards, and only if attachToParent asks for it.
        View root = inflater.inflate(R.layout.fragment_picture, parent, false);
        if (attachToParent) {
            // This call requires parent to be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPictureBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the error message.
        int id;
        missingId: {
            id = R.id.img_empty;
            ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
            if (imgEmpty == null) {
                break missingId;
            }

            // Reached only when imgEmpty was found. Reassigning id before each lookup is what
            // makes the error name the view that actually failed: a missing rv_picture reports
            // that id, not img_empty.
            id = R.id.rv_picture;
            RecyclerView rvPicture = ViewBindings.findChildViewById(rootView, id);
            if (rvPicture == null) {
                break missingId;
            }

            return new FragmentPictureBinding((ConstraintLayout) rootView, imgEmpty, rvPicture);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
