/*
 * Inflates or wraps the fragment_keyboard layout and exposes its root ConstraintLayout and the
 * btnOpenKeyboard image as final fields. Both inflate overloads end in bind, which is the single
 * place that looks the child up and builds the instance, so a binding either holds every view or
 * is never created.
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

import com.evvovel.watermarkmaster.R;

/**
 * Instances are immutable holders, and the private constructor means callers get one only through
 * inflate or bind.
 */
public final class FragmentKeyboardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnOpenKeyboard;

    private FragmentKeyboardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnOpenKeyboard) {
        this.rootView = rootView;
        this.btnOpenKeyboard = btnOpenKeyboard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root from it, while false
        // keeps the root detached so that attaching is decided just below.
        View root = inflater.inflate(R.layout.fragment_keyboard, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKeyboardBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the error message.
        int id;
        missingId: {
            id = R.id.btn_open_keyboard;
            ImageView btnOpenKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenKeyboard == null) {
                break missingId;
            }

            return new FragmentKeyboardBinding((ConstraintLayout) rootView, btnOpenKeyboard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
