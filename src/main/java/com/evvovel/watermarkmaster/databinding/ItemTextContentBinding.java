/*
 * Binds the item_text_content layout, a ConstraintLayout root with a single textContent text view,
 * and returns an immutable holder for both. inflate creates the tree and forwards it to bind,
 * which throws a NullPointerException naming text_content if that child is absent.
 */
package com.evvovel.watermarkmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.evvovel.watermarkmaster.R;

public final class ItemTextContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView textContent;

    private ItemTextContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView textContent) {
        this.rootView = rootView;
        this.textContent = textContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTextContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params for the root here, while attachment waits for the
        // explicit check below.
        View root = inflater.inflate(R.layout.item_text_content, parent, false);
        if (attachToParent) {
            // parent has to be non-null when attachToParent is true, because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTextContentBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the error message.
        int id;
        missingId: {
            id = R.id.text_content;
            MaterialTextView textContent = ViewBindings.findChildViewById(rootView, id);
            if (textContent == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
            // for any other root view.
            return new ItemTextContentBinding((ConstraintLayout) rootView, textContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
